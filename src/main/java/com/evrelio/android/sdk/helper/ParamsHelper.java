package com.evrelio.android.sdk.helper;

import android.os.Build;

import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.StringDecryptor;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.crypto.PasswordEncryptor;
import com.welmerix.sdk.device.DeviceInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed parameters of the SDK's requests: the device and account header,
 * the digest of a parameter set, and its query string. It follows
 * {@link DeviceInfo}, signing with the Evrelio app key.
 */
public class ParamsHelper {

    public static String getHttpHeader() {
        Evrelio evrelio = Evrelio.getInstance();
        Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        map.put(StringDecryptor.decrypt(""), evrelio.getPID());
        map.put(StringDecryptor.decrypt(""), evrelio.getCHID());
        map.put(StringDecryptor.decrypt(""), evrelio.getPromoteID());
        map.put(StringDecryptor.decrypt(""), evrelio.getAppVer());
        map.put(StringDecryptor.decrypt(""), evrelio.getPackageName());
        map.put(StringDecryptor.decrypt(""), String.valueOf(evrelio.getUserId()));
        map.put(StringDecryptor.decrypt(""), evrelio.getUserToken());
        map.put(StringDecryptor.decrypt(""), evrelio.getAreaCode());
        map.put(StringDecryptor.decrypt(""), evrelio.getRoleCode());
        map.put(StringDecryptor.decrypt(""), Build.MODEL);
        map.put(StringDecryptor.decrypt(""), Build.VERSION.RELEASE);
        map.put(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));
        return getRequestParams(map, getSignatureMD5(map));
    }

    /** The digest of the lower-cased key and value pairs, in key order, with the app key. */
    public static String getSignatureMD5(Map<String, String> params) {
        if (ValidationUtils.isEmpty(params)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append(StringDecryptor.decrypt(""));
            }
            String value = entry.getValue();
            sb.append(entry.getKey().toLowerCase()).append(StringDecryptor.decrypt(""))
                    .append(ValidationUtils.isNotEmpty(value) ? value.toLowerCase() : value);
        }
        sb.append(StringDecryptor.decrypt("")).append(Evrelio.getInstance().getAppKey());
        return PasswordEncryptor.encrypt(sb.toString());
    }

    public static String getRequestParams(Map<String, String> params, String sign) {
        return DeviceInfo.buildQueryString(params, sign);
    }
}
