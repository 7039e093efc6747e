/*
 * Pairs the list of recharge options with the list of payment channels. The getters return the
 * stored lists themselves, so the caller's edits show through, and each list is null until set.
 */
package com.evrelio.android.sdk.entity;

import java.util.ArrayList;

public class RechargeListInfoEntity {

    private ArrayList<RechargeInfoEntity> RechargeInfo;
    private ArrayList<ChannelInfoEntity> ChannelInfo;

    public ArrayList<RechargeInfoEntity> getRechargeInfo() {
        return RechargeInfo;
    }

    public void setRechargeInfo(ArrayList<RechargeInfoEntity> rechargeInfo) {
        RechargeInfo = rechargeInfo;
    }

    public ArrayList<ChannelInfoEntity> getChannelInfo() {
        return ChannelInfo;
    }

    public void setChannelInfo(ArrayList<ChannelInfoEntity> channelInfo) {
        ChannelInfo = channelInfo;
    }

}
