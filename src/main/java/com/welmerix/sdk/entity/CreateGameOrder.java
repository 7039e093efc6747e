/*
 * Request body for creating an order. It holds channel ID and type, trade and merchant numbers,
 * provider ID and code, and a PayData payload passed through as-is. Fields are plain and
 * unvalidated: int fields default to 0 and references to null until set.
 */
package com.welmerix.sdk.entity;

/**
 * 请求参数：CreateGameOrder
 */

public class CreateGameOrder {
    /**
     * 支付通道ID
     */
    private int ChannelID;

    /**
     * 支付通道类型
     */
    private int ChannelType;

    /**
     * 交易流水号
     */
    private String TradeNo;

    /**
     * 订单商户号
     */
    private String MerchantNo;

    /**
     * 透传业务报文体结构
     */
    private Object PayData;

    /**
     * 支付服务商ID
     */
    private int ProviderID;
    /**
     * 第三方支付服务商Code
     */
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

    /**
     * PayData is typed Object, so any structure can be stored. The setter keeps the caller's
     * reference without copying it.
     */
    public void setPayData(Object payData) {
        PayData = payData;
    }

    public int getProviderID() {
        return ProviderID;
    }

    public void setProviderID(int providerID) {
        ProviderID = providerID;
    }

    /**
     * ProviderCode and ProviderID are separate fields, and nothing here checks that they agree.
     */
    public String getProviderCode() {
        return ProviderCode;
    }

    public void setProviderCode(String providerCode) {
        ProviderCode = providerCode;
    }
}
