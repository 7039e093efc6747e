/*
 * Changes the account's password, sending the old and the new one as parameters; unlike most
 * requests here it keeps BaseRequest's getMethod, and it sends the signed parameters under one key
 * to a decrypted address.
 */
package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswdRequest extends BaseRequest {

    public ChangePasswdRequest(String oldPasswd, String newPasswd) {
        super();
        this.params.put(StringDecryptor.decrypt(""), oldPasswd);
        this.params.put(StringDecryptor.decrypt(""), newPasswd);
    }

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
}
