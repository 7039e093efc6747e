/*
 * Groups what a purchase screen needs: a gold value, an OrderAmount price breakdown, and lists of
 * VoucherInfoEntity and ChannelInfoEntity. The lists are stored and returned by reference, so
 * changes made through a getter's result are seen by every holder of this object.
 */
package com.welmerix.sdk.entity;

import java.util.ArrayList;

public class GameAssetsInfo {
    /**
     * 游戏充值金豆值
     */
    private double GoldValue;


    /**
     * 订单金额
     */
    private OrderAmount OrderAmount;
    /**
     * 玩家可用游戏代金券
     */
    private ArrayList<VoucherInfoEntity> VoucherInfo;

    /**
     * 支付方式
     */
    private ArrayList<ChannelInfoEntity> ChannelInfo;

    public double getGoldValue() {
        return GoldValue;
    }

    public void setGoldValue(double goldValue) {
        GoldValue = goldValue;
    }

    public GameAssetsInfo.OrderAmount getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(GameAssetsInfo.OrderAmount orderAmount) {
        OrderAmount = orderAmount;
    }

    public ArrayList<VoucherInfoEntity> getVoucherInfo() {
        return VoucherInfo;
    }

    public void setVoucherInfo(ArrayList<VoucherInfoEntity> voucherInfo) {
        VoucherInfo = voucherInfo;
    }

    public ArrayList<ChannelInfoEntity> getChannelInfo() {
        return ChannelInfo;
    }

    public void setChannelInfo(ArrayList<ChannelInfoEntity> channelInfo){
        ChannelInfo = channelInfo;
    }

    /**
     * OrderAmount is an inner, non-static class, so creating one needs an enclosing GameAssetsInfo
     * instance. It holds the original and total price plus a discount type and description.
     */
    public class OrderAmount {
        /**
         * 订单原价
         */
        private double OriginalPrice;

        /**
         * 订单总价
         */
        private double TotalPrice;
        /**
         * 订单折扣类型，0 表示不打折
         */
        private int DiscountType;
        /**
         * 订单折扣描述
         */
        private String DiscountDesc;

        /**
         * Discount type value for no discount. Compare getDiscountType() against this constant
         * rather than the literal 0.
         */
        public static final int DiscountType_None = 0;

        public double getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.OriginalPrice = originalPrice;
        }

        /**
         * Nothing ties TotalPrice to OriginalPrice or the discount; both are stored exactly as
         * given.
         */
        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.TotalPrice = totalPrice;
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
