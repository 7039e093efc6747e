package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class IntParamRequest extends BaseRequest {

    public IntParamRequest(int check, int platform, int menuFlag, int menuSize) {
        super();
        if (check == 0) {
            this.params.put(StringDecryptor.decrypt(""), String.valueOf(platform));
        } else if (check == 1) {
            this.params.put(StringDecryptor.decrypt(""), String.valueOf(platform));
        }
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(menuFlag));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(menuSize));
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

    @Override
    public int getMethod() {
        return 16;
    }
}
