/*
 * Holds the outcome of one trade: its number, a numeric status and that status's display name,
 * through plain accessors with no checks. TradeStatus defaults to 0 and the strings to null until
 * set.
 */
package com.welmerix.sdk.entity;

public class OrderResultEntity {
    /**
     * 订单编号
     */
    private String TradeNo;

    /**
     * 状态
     */
    private int TradeStatus;

    /**
     * 状态名称
     */
    private String TradeStatusName;

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }


    public int getTradeStatus() {
        return TradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        TradeStatus = tradeStatus;
    }

    public String getTradeStatusName() {
        return TradeStatusName;
    }

    public void setTradeStatusName(String tradeStatusName) {
        TradeStatusName = tradeStatusName;
    }
}
