/*
 * Request describing an order from a TSOrderInfo. It holds the order number, title, remark, item
 * code, name and description, unit and total price, quantity, callback data and expand info. All
 * are stored as strings in mParamsMap and sent by GET with BaseApi's defaults.
 */
package com.welmerix.sdk.data;

import com.tandy.android.fw2.http.HttpRequest.HttpRequestBuilder;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.model.TSOrderInfo;
import com.welmerix.sdk.utils.CryptoUtils;
import com.welmerix.sdk.utils.JsonUtils;
import com.evrelio.android.sdk.utils.DecimalUtils;

import java.util.HashMap;
import java.util.Map;

public class WELMERIXOrderInfo extends BaseApi {

    public WELMERIXOrderInfo(TSOrderInfo orderInfo) {
        super();
        // -- 属性( 申请参数 ) --
        final String expandInfo = JsonUtils.toJson(orderInfo.getExpandInfo());
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(orderInfo.getCpOrderNo()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(orderInfo.getOrderTitle()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(orderInfo.getOrderRemark()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(orderInfo.getItemCode()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(orderInfo.getItemName()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(orderInfo.getItemDesc()));
        // The unit price is divided by 100 before sending, so 650 goes as 6.5.
        super.mParamsMap.put(StringDecryptor.decrypt(""), String.valueOf(DecimalUtils.divide(orderInfo.getUnitPrice(), 100D)));
        // The amount is sent without scaling, unlike the two prices around it.
        super.mParamsMap.put(StringDecryptor.decrypt(""), String.valueOf(orderInfo.getAmount()));
        // The total price gets the same division by 100, so 1300 becomes 13.
        super.mParamsMap.put(StringDecryptor.decrypt(""), String.valueOf(DecimalUtils.divide(orderInfo.getTotalPrice(), 100D)));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(orderInfo.getCallBackData()));
        super.mParamsMap.put(StringDecryptor.decrypt(""), CryptoUtils.nullToEmpty(expandInfo));
    }

    @Override
    public String getRequestUrl() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected Map<String, String> getRequestUrlParams(HttpRequestBuilder builder) {
        // One key maps to the signed query string; the builder argument is not read.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decrypt(""), getParamsMapString());
        return params;
    }

}
