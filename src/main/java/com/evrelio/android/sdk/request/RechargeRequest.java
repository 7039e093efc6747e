/*
 * Starts a recharge of a given amount through a payment channel, sending the channel type and id
 * with it; every value becomes a string in the signed parameters, tagged with the recharge action
 * code.
 */
package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class RechargeRequest extends BaseRequest {

    public RechargeRequest(int createOrderType, int amount, int channelType, int channelId) {
        super();
        // The order type decides which key the amount goes under, and types 0 and 1 each have
        // their own line; for any other type, such as 2, the amount is left out and only the
        // channel type and id are sent.
        if (createOrderType == 0) {
            this.params.put(StringDecryptor.decrypt(""), String.valueOf(amount));
        } else if (createOrderType == 1) {
            this.params.put(StringDecryptor.decrypt(""), String.valueOf(amount));
        }
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(channelType));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(channelId));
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
        return EvrelioConstants.GACT.GACT_RECHARGE;
    }
}
