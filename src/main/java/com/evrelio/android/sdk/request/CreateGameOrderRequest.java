/*
 * Creates a payment order for an item sold in a game. The constructor turns every argument into a
 * string parameter, and getExtraParams sends them all signed under one key with the
 * create-game-order action code.
 */
package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class CreateGameOrderRequest extends BaseRequest {

    public CreateGameOrderRequest(String orderTitle, int payType, int channelID, String gameOrderNo, String itemCode, String itemName, double price, double discountPrice, long voucherId, double goldVoucher, double totalPrice, double originalPrice, int discountType, String discountName) {
        super();
        // String arguments such as the title, order number and item fields are put as given, null
        // included; only the numeric arguments are converted.
        this.params.put(StringDecryptor.decrypt(""), orderTitle);
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(payType));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(channelID));
        this.params.put(StringDecryptor.decrypt(""), gameOrderNo);
        this.params.put(StringDecryptor.decrypt(""), itemCode);
        this.params.put(StringDecryptor.decrypt(""), itemName);
        // Doubles are sent in Java's own text form: String.valueOf(6.0) gives "6.0" and
        // String.valueOf(0.1 + 0.2) gives "0.30000000000000004", so the server sees each price
        // exactly as Java prints it.
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(price));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(discountPrice));
        // voucherId is a long, so a value of 0 is sent as "0" rather than left out.
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(voucherId));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(goldVoucher));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(totalPrice));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(originalPrice));
        this.params.put(StringDecryptor.decrypt(""), String.valueOf(discountType));
        this.params.put(StringDecryptor.decrypt(""), discountName);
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
        return EvrelioConstants.GACT.GACT_CREATE_GAME_ORDER;
    }

}
