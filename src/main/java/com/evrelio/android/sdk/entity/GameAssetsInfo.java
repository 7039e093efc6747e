/*
 * Groups a gold value, an order amount with discount details, and lists of vouchers and payment
 * channels. OrderAmount is an inner, non-static class, so an instance can only be created through
 * an existing GameAssetsInfo, as in assets.new OrderAmount().
 */
package com.evrelio.android.sdk.entity;

import java.util.ArrayList;


public class GameAssetsInfo {


    private double GoldValue;
    /**
     * The field shares its name with the inner type; Java tells them apart by context.
     */
    private OrderAmount OrderAmount;
    private ArrayList<VoucherInfoEntity> VoucherInfo;
    private ArrayList<ChannelInfoEntity> ChannelInfo;

    public double getGoldValue() {
        return GoldValue;
    }

    public void setGoldValue(double goldValue) {
        GoldValue = goldValue;
    }

    public OrderAmount getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(OrderAmount orderAmount) {
        OrderAmount = orderAmount;
    }

    /**
     * Returns the stored list itself, so changes the caller makes alter this object. The list is
     * null until set.
     */
    public ArrayList<VoucherInfoEntity> getVoucherInfo() {
        return VoucherInfo;
    }

    public void setVoucherInfo(ArrayList<VoucherInfoEntity> voucherInfo) {
        VoucherInfo = voucherInfo;
    }

    public ArrayList<ChannelInfoEntity> getChannelInfo() {
        return ChannelInfo;
    }

    public void setChannelInfo(ArrayList<ChannelInfoEntity> channelInfo) {
        ChannelInfo = channelInfo;
    }

    public class OrderAmount {
        /**
         * DiscountType's int default is also 0, so a fresh OrderAmount reads as DiscountType_None
         * until it is set.
         */
        public static final int DiscountType_None = 0;
        private double OriginalPrice;
        private double TotalPrice;
        private int DiscountType;
        private String DiscountDesc;

        public double getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            OriginalPrice = originalPrice;
        }

        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            TotalPrice = totalPrice;
        }

        public int getDiscountType() {
            return DiscountType;
        }

        public void setDiscountType(int discountType) {
            DiscountType = discountType;
        }

        public String getDiscountDesc() {
            return DiscountDesc;
        }

        public void setDiscountDesc(String discountDesc) {
            DiscountDesc = discountDesc;
        }
    }
}
