/*
 * Describes one item purchase (title, game order number, item code and name, unit and total price)
 * and moves it between Android components as a Parcelable. The price setters round to two decimals
 * before storing. The Parcel constructor copies the raw doubles back, so values rebuilt from a
 * parcel keep whatever rounding they had when they were written.
 */
package com.evrelio.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;


public class GameOrderInfo implements Parcelable {

    /**
     * Strings default to empty and prices to 0, but the setters accept null, so a null can still
     * be parcelled and read back.
     */
    private String OrderTitle = "";
    private String GameOrderNo = "";
    private String ItemCode = "";
    private String ItemName = "";
    private double UnitPrice = 0;
    private double TotalPrice = 0;

    public GameOrderInfo() {

    }

    public String getOrderTitle() {
        return OrderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        OrderTitle = orderTitle;
    }

    public String getGameOrderNo() {
        return GameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        GameOrderNo = gameOrderNo;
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

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        // new BigDecimal(double) uses the exact binary value, so 1.005 (stored as 1.00499…) rounds
        // to 1.0, while 19.999 rounds to 20.0. A NaN or infinite input throws
        // NumberFormatException.
        UnitPrice = new BigDecimal(unitPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four Strings and then two doubles; this order must match the Parcel constructor
     * exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrderTitle);
        dest.writeString(this.GameOrderNo);
        dest.writeString(this.ItemCode);
        dest.writeString(this.ItemName);
        dest.writeDouble(this.UnitPrice);
        dest.writeDouble(this.TotalPrice);
    }

    protected GameOrderInfo(Parcel in) {
        this.OrderTitle = in.readString();
        this.GameOrderNo = in.readString();
        this.ItemCode = in.readString();
        this.ItemName = in.readString();
        this.UnitPrice = in.readDouble();
        this.TotalPrice = in.readDouble();
    }

    public static final Parcelable.Creator<GameOrderInfo> CREATOR = new Parcelable.Creator<GameOrderInfo>() {
        @Override
        public GameOrderInfo createFromParcel(Parcel source) {
            return new GameOrderInfo(source);
        }

        @Override
        public GameOrderInfo[] newArray(int size) {
            return new GameOrderInfo[size];
        }
    };
}
