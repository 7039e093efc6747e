/*
 * Holds one recharge option: an id, a gold amount, a pay price and a hot flag.
 */
package com.evrelio.android.sdk.entity;

public class RechargeInfoEntity {


    private int RechargeID;
    /**
     * An int here, while GameAssetsInfo and UserInfoEntity store GoldValue as a double.
     */
    private int GoldValue;
    private double PayPrice;
    /**
     * An int rather than a boolean; this class only stores the value and gives it no meaning.
     */
    private int IsHot;

    public int getRechargeID() {
        return RechargeID;
    }

    public void setRechargeID(int RechargeID) {
        this.RechargeID = RechargeID;
    }

    public int getGoldValue() {
        return GoldValue;
    }

    public void setGoldValue(int GoldValue) {
        this.GoldValue = GoldValue;
    }

    public double getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(double PayPrice) {
        this.PayPrice = PayPrice;
    }

    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int IsHot) {
        this.IsHot = IsHot;
    }
}
