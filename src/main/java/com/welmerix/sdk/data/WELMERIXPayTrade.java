/*
 * Request that pays an order by its number, with its own gact. Its getRequestParams is non-empty,
 * so commit sets the builder's params again from mParamsMap before sending by GET.
 */
package com.welmerix.sdk.data;

import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.WELMERIXConstants;

import java.util.HashMap;
import java.util.Map;

public class WELMERIXPayTrade extends BaseApi {

    /**
     * The order number goes in unchanged, with no null-to-empty conversion.
     */
    public WELMERIXPayTrade(String welmerixOrderNo) {
        super();
        // -- 属性( 申请参数 ) --
        super.mParamsMap.put(StringDecryptor.decrypt(""), welmerixOrderNo);
    }

    @Override
    public String getRequestUrl() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getRequestGact() {
        return WELMERIXConstants.GACT.GACT_PAY_TRADE;
    }

    @Override
    public Map<String,String> getRequestParams() {
        Map<String,String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decrypt(""), getParamsMapString());
        return params;
    }

}
