/*
 * Carries one payment channel's ID, name, type, provider ID and provider code, and implements
 * Parcelable so it can be passed in an Intent or Bundle. writeToParcel and the Parcel constructor
 * must handle the five fields in the same order (int, String, int, int, String) because a Parcel
 * is read back by position. CREATOR calls that constructor to rebuild instances.
 */
package com.welmerix.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelInfoEntity implements Parcelable {
    /**
     * 支付通道ID
     */
    private int PayChannelID;

    /**
     * 支付通道名称
     */
    private String PayChannelName;

    /**
     * 支付通道类型
     */
    private int PayChannelType;

    /**
     * 支付服务商ID
     */
    private int ProviderID;
    /**
     * String provider code, kept alongside the numeric ProviderID and written last in the parcel.
     */
    private String ProviderCode;

    public ChannelInfoEntity() {
    }

    public int getPayChannelID() {
        return PayChannelID;
    }

    public void setPayChannelID(int payChannelID) {
        PayChannelID = payChannelID;
    }

    public String getPayChannelName() {
        return PayChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        PayChannelName = payChannelName;
    }

    public int getPayChannelType() {
        return PayChannelType;
    }

    public void setPayChannelType(int payChannelType) {
        PayChannelType = payChannelType;
    }

    public int getProviderID() {
        return ProviderID;
    }

    public void setProviderID(int providerID) {
        ProviderID = providerID;
    }

    public String getProviderCode() {
        return ProviderCode;
    }

    public void setProviderCode(String providerCode) {
        ProviderCode = providerCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.PayChannelID);
        dest.writeString(this.PayChannelName);
        dest.writeInt(this.PayChannelType);
        dest.writeInt(this.ProviderID);
        dest.writeString(this.ProviderCode);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding a field means changing
     * both places, or every later value would be read from the wrong slot.
     */
    protected ChannelInfoEntity(Parcel in) {
        this.PayChannelID = in.readInt();
        this.PayChannelName = in.readString();
        this.PayChannelType = in.readInt();
        this.ProviderID = in.readInt();
        this.ProviderCode = in.readString();
    }

    public static final Creator<ChannelInfoEntity> CREATOR = new Creator<ChannelInfoEntity>() {
        @Override
        public ChannelInfoEntity createFromParcel(Parcel source) {
            return new ChannelInfoEntity(source);
        }

        @Override
        public ChannelInfoEntity[] newArray(int size) {
            // Allocates a typed array of nulls for the framework to fill.
            return new ChannelInfoEntity[size];
        }
    };
}
