/*
 * Asks for an automatically created account: the request adds no fields of its own, sends
 * BaseRequest's signed parameters under one key to a decrypted address, and tags itself with the
 * auto-account action code.
 */
package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class AutoAccountRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), getSignedParams());
        return map;
    }

    @Override
    public int getMethod() {
        return EvrelioConstants.GACT.GACT_AUTO_ACCOUNT;
    }
}
