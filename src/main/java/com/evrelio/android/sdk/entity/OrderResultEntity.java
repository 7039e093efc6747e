/*
 * Holds a trade number with its status as an int code and a separate display name. Nothing links
 * the two, so setting TradeStatus leaves TradeStatusName unchanged. The int defaults to 0 and the
 * strings to null.
 */
package com.evrelio.android.sdk.entity;


public class OrderResultEntity {


    private String TradeNo;
    private int TradeStatus;
    private String TradeStatusName;

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String TradeNo) {
        this.TradeNo = TradeNo;
    }

    public int getTradeStatus() {
        return TradeStatus;
    }

    public void setTradeStatus(int TradeStatus) {
        this.TradeStatus = TradeStatus;
    }

    public String getTradeStatusName() {
        return TradeStatusName;
    }

    public void setTradeStatusName(String TradeStatusName) {
        this.TradeStatusName = TradeStatusName;
    }
}
