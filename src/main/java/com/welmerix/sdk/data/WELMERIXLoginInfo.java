/*
 * Request built from a user's login details: account, nickname, phone, face URL, channel user id
 * and token, and expand info as JSON. BaseApi signs them together, and the request is sent by GET
 * with the default gact.
 */
package com.welmerix.sdk.data;

import com.tandy.android.fw2.http.HttpRequest.HttpRequestBuilder;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.model.TSUserInfo;
import com.welmerix.sdk.utils.CryptoUtils;
import com.welmerix.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class WELMERIXLoginInfo extends BaseApi {

    public WELMERIXLoginInfo(TSUserInfo userInfo) {
        super();
        // -- 属性( 申请参数 ) --
        final String expandInfo = JsonUtils.toJson(userInfo.getExpandInfo());
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(userInfo.getAccount()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(userInfo.getNickName()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(userInfo.getPhone()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(userInfo.getFaceUrl()));
        // Unlike the other fields this one uses String.valueOf, so a numeric id is sent as its
        // digits. If the getter returns an object that is null, it is sent as the text "null"
        // rather than empty.
        super.mParamsMap.put(StringDecryptor.decrypt(""), String.valueOf(userInfo.getChannelUID()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(userInfo.getChannelUserToken()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(expandInfo));
    }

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
