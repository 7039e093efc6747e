/*
 * Collects app-level values into the case-insensitively sorted params map inherited from
 * BaseRequest and supplies the endpoint URL. The base class signs those params, and getExtraParams
 * wraps the signed string in a one-entry map, which makes RequestDispatcher apply the signed
 * params to the builder again before sending.
 */
package com.evrelio.android.sdk.request;

import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.Evrelio;

import java.util.HashMap;
import java.util.Map;

public class AppInfoRequest extends BaseRequest {

    /**
     * Fills params only here, so the stored values are read at the moment the request object is
     * created.
     */
    public AppInfoRequest() {
        super();

        this.params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        //版本
        String version = Evrelio.getInstance().getAppVer();
        //判断是否存在某个key的值（再装设备中存过）
        if (FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""), 0L) == 0L) {
            this.params.put(StringDecryptor.decrypt(""), String.valueOf(version));
        } else {
            this.params.put(StringDecryptor.decrypt(""), String.valueOf(FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""), 0L)));
        }

        // Defaults pass straight through, so a missing long is sent as "0" and a missing string as
        // an empty value.
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""), 0L)));

        this.params.put(StringDecryptor.decrypt(""), FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), ""));

        this.params.put(StringDecryptor.decrypt(""), FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), ""));

        this.params.put(StringDecryptor.decrypt(""), String.valueOf(FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""), 0L)));
    }

    @Override
    public String getUrl() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> map = new HashMap<>();
        // Each call runs getSignedParams, which puts the fixed secret entry into params again
        // before signing.
        map.put(StringDecryptor.decrypt(""), getSignedParams());
        return map;
    }
}
