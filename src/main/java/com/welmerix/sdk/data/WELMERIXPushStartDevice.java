/*
 * Request with no parameters. mParamsMap stays empty, so getParamsMapString gives null and the
 * builder carries no params. getRequestUrlParams maps its one key to null, and only the common
 * headers are sent.
 */
package com.welmerix.sdk.data;

import com.tandy.android.fw2.http.HttpRequest.HttpRequestBuilder;
import com.welmerix.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class WELMERIXPushStartDevice extends BaseApi {

    @Override
    public String getRequestUrl() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected Map<String, String> getRequestUrlParams(HttpRequestBuilder builder) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decrypt(""), getParamsMapString());
        return params;
    }

}
