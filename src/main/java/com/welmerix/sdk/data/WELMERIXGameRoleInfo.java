/*
 * Request that reports a game role. The constructor copies the role's area, role, party, VIP and
 * gold fields, plus its expand info as JSON, into mParamsMap, passing each through
 * CryptoUtils.nullToEmpty. It keeps BaseApi's defaults for method, gact and getRequestParams, so
 * commit sends it by GET with the params fixed when the builder is first made.
 */
package com.welmerix.sdk.data;

import com.tandy.android.fw2.http.HttpRequest.HttpRequestBuilder;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.model.TSRoleInfo;
import com.welmerix.sdk.utils.CryptoUtils;
import com.welmerix.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class WELMERIXGameRoleInfo extends BaseApi {

    /**
     * gameRole must not be null, since getExpandInfo is called on it first. Because mParamsMap
     * compares keys ignoring case, any two keys equal apart from case keep only the later value.
     */
    public WELMERIXGameRoleInfo(TSRoleInfo gameRole) {
        super();
        // -- 属性( 申请参数 ) --
        final String expandInfo = JsonUtils.toJson(gameRole.getExpandInfo());
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getAreaCode()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getAreaName()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getRoleCode()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getRoleName()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getRoleLevel()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getRoleCreateDate()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getRoleSex()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getProCode()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getProName()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getProCode()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getPartyName()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getPartyLevel()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getPartyChairman()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getVipLevel()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(gameRole.getGoldValue()));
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
