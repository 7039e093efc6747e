/*
 * Holds the order a game passes to the bridge's pay method: order number, titles, item data,
 * prices and callback data, plus an optional string map. Every string starts as an empty string
 * and every number as 0, while ExpandInfo starts null. Setters store values as given, without
 * checks or derived updates.
 */
package com.welmerix.sdk.model;

import java.util.Map;

/**
 * 描述：渠道支付的订单信息
 */
public class TSOrderInfo {

    /***  你平台游戏自产生的订单号*/
    private String CpOrderNo = "";
    /***  订单标题*/
    private String OrderTitle = "";
    /***  支付描述*/
    private String OrderRemark = "";
    /***  商品编码*/
    private String ItemCode = "";
    /***  道具名称*/
    private String ItemName = "";
    /***  商品描述*/
    private String ItemDesc = "";
    /***  商品单价 单位：分*/
    private long UnitPrice = 0;
    /***  商品数量*/
    private int Amount = 0;
    /***  总支付价格 单位：分*/
    private long TotalPrice = 0;
    /***  支付成功回调附带游戏方的信息*/
    private String CallBackData = "";

    /***  扩展字段*/
    private Map<String, String> ExpandInfo;

    public String getCpOrderNo() {
        return CpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        CpOrderNo = cpOrderNo;
    }

    public String getOrderTitle() {
        return OrderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        OrderTitle = orderTitle;
    }

    public String getOrderRemark() {
        return OrderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        OrderRemark = orderRemark;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemDesc() {
        return ItemDesc;
    }

    public void setItemDesc(String itemDesc) {
        ItemDesc = itemDesc;
    }

    public long getUnitPrice() {
        return UnitPrice;
    }

    /**
     * The price is in fen; YunFengUtils.pay divides it by 100f, so 650 becomes 6.5.
     */
    public void setUnitPrice(long unitPrice) {
        UnitPrice = unitPrice;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public long getTotalPrice() {
        return TotalPrice;
    }

    /**
     * Stored independently of UnitPrice and Amount and never recomputed here, so the caller must
     * set it: a unit price of 600 fen and an amount of 2 needs setTotalPrice(1200), which
     * YunFengUtils.pay then sends as 12.0.
     */
    public void setTotalPrice(long totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getCallBackData() {
        return CallBackData;
    }

    public void setCallBackData(String callBackData) {
        CallBackData = callBackData;
    }

    public Map<String, String> getExpandInfo() {
        return ExpandInfo;
    }

    /**
     * Keeps the passed map reference itself, so later changes to that map show through
     * getExpandInfo.
     */
    public void setExpandInfo(Map<String, String> expandInfo) {
        ExpandInfo = expandInfo;
    }
}
