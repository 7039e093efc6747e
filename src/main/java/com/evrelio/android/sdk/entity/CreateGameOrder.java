/*
 * Holds the result of creating an order: channel id and type, trade and merchant numbers, provider
 * id and code, plus a pay payload. It carries the same seven fields as CreateOrderEntity but is a
 * separate type, so moving values between the two means copying each field.
 */
package com.evrelio.android.sdk.entity;

public class CreateGameOrder {


    private int ChannelID;
    private int ChannelType;
    private String TradeNo;
    private String MerchantNo;
    /**
     * Typed as Object, so whatever was stored comes back unchecked, and callers must test and cast
     * it.
     */
    private Object PayData;
    private int ProviderID;
    private String ProviderCode;

    public int getChannelID() {
        return ChannelID;
    }

    public void setChannelID(int channelID) {
        ChannelID = channelID;
    }

    public int getChannelType() {
        return ChannelType;
    }

    public void setChannelType(int channelType) {
        ChannelType = channelType;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

    public String getMerchantNo() {
        return MerchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        MerchantNo = merchantNo;
    }

    public Object getPayData() {
        return PayData;
    }

    public void setPayData(Object payData) {
        PayData = payData;
    }

    public int getProviderID() {
        return ProviderID;
    }

    public void setProviderID(int providerID) {
        ProviderID = providerID;
    }

    public String getProviderCode() {
        return ProviderCode;
    }

    public void setProviderCode(String providerCode) {
        ProviderCode = providerCode;
    }
}
