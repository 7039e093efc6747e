/*
 * Describes a game order (title, order number, item code and name, unit and total price) and is
 * Parcelable so it can be passed between components. Strings start as "" and prices as 0. Both
 * price setters round to two decimals, half-up, before storing. writeToParcel and the Parcel
 * constructor must keep the same field order: four Strings, then two doubles.
 */
package com.welmerix.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class GameOrderInfo implements Parcelable {

    /**
     * 游戏订单名称
     */
    private String OrderTitle = "";
    /**
     * 游戏开发者订单号
     */
    private String GameOrderNo = "";
    /**
     * 游戏物品code
     */
    private String ItemCode = "";
    /**
     * 游戏物品名称
     */
    private String ItemName = "";
    /**
     * 游戏物品单价
     */
    private double UnitPrice = 0;
    /**
     * 游戏物品总价
     */
    private double TotalPrice = 0;

    public GameOrderInfo() {
    }

    public String getOrderTitle() {
        return OrderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.OrderTitle = orderTitle;
    }

    public String getGameOrderNo() {
        return GameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.GameOrderNo = gameOrderNo;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        this.ItemCode = itemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        this.ItemName = itemName;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        // Rounds the exact binary value of the double. For example, 9.999 becomes 10.0 and 1.234
        // becomes 1.23, but 1.005 is stored in binary as slightly under 1.005 and becomes 1.0.
        this.UnitPrice = new BigDecimal(unitPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        // Same two-decimal rounding as setUnitPrice. The total is not computed from the unit price
        // here, so callers must set both.
        this.TotalPrice = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrderTitle);
        dest.writeString(this.GameOrderNo);
        dest.writeString(this.ItemCode);
        dest.writeString(this.ItemName);
        dest.writeDouble(this.UnitPrice);
        dest.writeDouble(this.TotalPrice);
    }

    /**
     * Assigns fields directly and bypasses the rounding setters, so values come back exactly as
     * they were written. A String is null here only if null was written.
     */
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
