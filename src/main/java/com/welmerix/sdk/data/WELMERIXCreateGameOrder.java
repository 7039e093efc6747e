/*
 * Request that carries six order fields as strings. It has its own gact and is sent by GET through
 * the inherited method.
 */
package com.welmerix.sdk.data;

import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.WELMERIXConstants;

import java.util.HashMap;
import java.util.Map;

public class WELMERIXCreateGameOrder extends BaseApi {

    /**
     * Numbers are turned into text with String.valueOf, so a double 60 is sent as "60.0".
     * productCode is stored as given, null included.
     */
    public WELMERIXCreateGameOrder(int welmerixOrderType, int welmerixOrderID, String productCode, double rechargeGold, double amount, double exchangeRate) {
        super();
        // -- 属性( 申请参数 ) --
        super.mParamsMap.put(StringDecryptor.decrypt(""), String.valueOf(welmerixOrderType));
        super.mParamsMap.put(StringDecryptor.decrypt(""), String.valueOf(welmerixOrderID));
        super.mParamsMap.put(StringDecryptor.decrypt(""), productCode);
        super.mParamsMap.put(StringDecryptor.decrypt(""), String.valueOf(rechargeGold));
        super.mParamsMap.put(StringDecryptor.decrypt(""), String.valueOf(amount));
        super.mParamsMap.put(StringDecryptor.decrypt(""), String.valueOf(exchangeRate));
    }

    @Override
    public String getRequestUrl() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getRequestGact() {
        return WELMERIXConstants.GACT.GACT_CREATE_GAME_ORDER;
    }

    /**
     * A non-empty map here makes commit set the builder's params again, so the signed string is
     * rebuilt from mParamsMap at send time.
     */
    @Override
    public Map<String,String> getRequestParams() {
        Map<String,String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decrypt(""), getParamsMapString());
        return params;
    }

}
