/*
 * Holds the fields of a created order: channel id and type, trade number, merchant number,
 * provider id and code, and an untyped pay payload. Setters assign without checks, so the int
 * fields stay 0 and the strings stay null until set.
 */
package com.evrelio.android.sdk.entity;


public class CreateOrderEntity {

    private int ChannelID;
    private int ChannelType;
    private String TradeNo;
    private String MerchantNo;
    /**
     * Declared as Object, and nothing here records the payload's actual type, so readers need an
     * instanceof check before casting.
     */
    private Object PayData;
    private int ProviderID;
    private String ProviderCode;

    public int getChannelID() {
        return ChannelID;
    }

    public void setChannelID(int ChannelID) {
        this.ChannelID = ChannelID;
    }

    public int getChannelType() {
        return ChannelType;
    }

    public void setChannelType(int ChannelType) {
        this.ChannelType = ChannelType;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String TradeNo) {
        this.TradeNo = TradeNo;
    }

    public String getMerchantNo() {
        return MerchantNo;
    }

    public void setMerchantNo(String MerchantNo) {
        this.MerchantNo = MerchantNo;
    }

    public Object getPayData() {
        return PayData;
    }

    public void setPayData(Object PayData) {
        this.PayData = PayData;
    }

    public int getProviderID() {
        return ProviderID;
    }

    public void setProviderID(int ProviderID) {
        this.ProviderID = ProviderID;
    }

    public String getProviderCode() {
        return ProviderCode;
    }

    public void setProviderCode(String ProviderCode) {
        this.ProviderCode = ProviderCode;
    }
}
