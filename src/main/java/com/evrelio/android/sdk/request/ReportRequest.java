package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class ReportRequest extends BaseRequest {

    public ReportRequest(String pkg_id, int pkg_type, int platform, String price, String title, String desc, double price_desc, double rate, long begin, double price_origin, double rate_desc, double ver_id, int ver_desc, String position_type) {
        super();
        this.params.put(StringDecryptor.decrypt(""), pkg_id);
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(pkg_type));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(platform));
        this.params.put(StringDecryptor.decrypt(""), price);
        this.params.put(StringDecryptor.decrypt(""), title);
        this.params.put(StringDecryptor.decrypt(""), desc);
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(price_desc));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(rate));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(begin));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(price_origin));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(rate_desc));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(ver_id));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(ver_desc));
        this.params.put(StringDecryptor.decrypt(""), position_type);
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
        return 11;
    }

}
