/*
 * Holds one channel record (id, name, type, provider id and provider code) and lets it cross
 * Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor work as a
 * pair: the int and String sequence written must be read back in exactly the same order. CREATOR
 * is what Android calls to rebuild instances.
 */
package com.evrelio.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelInfoEntity implements Parcelable {


    private int ChannelID;
    private String ChannelName;
    private int ChannelType;
    private int ProviderID;
    private String ProviderCode;

    public int getChannelID() {
        return ChannelID;
    }

    public void setChannelID(int channelID) {
        ChannelID = channelID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public int getChannelType() {
        return ChannelType;
    }

    public void setChannelType(int channelType) {
        ChannelType = channelType;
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

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five fields in the fixed order int, String, int, int, String. A new field must go at
     * the same position here and in the Parcel constructor, or every later read shifts and values
     * land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ChannelID);
        dest.writeString(ChannelName);
        dest.writeInt(ChannelType);
        dest.writeInt(ProviderID);
        dest.writeString(ProviderCode);
    }

    public ChannelInfoEntity() {
    }

    /**
     * Mirrors the order in writeToParcel exactly. A null name or code written with writeString
     * comes back as null.
     */
    protected ChannelInfoEntity(Parcel in) {
        ChannelID = in.readInt();
        ChannelName = in.readString();
        ChannelType = in.readInt();
        ProviderID = in.readInt();
        ProviderCode = in.readString();
    }

    /**
     * Android finds this by the exact name CREATOR, so it must stay public static final. newArray
     * only allocates an array of null slots.
     */
    public static final Parcelable.Creator<ChannelInfoEntity> CREATOR = new Parcelable.Creator<ChannelInfoEntity>() {
        @Override
        public ChannelInfoEntity createFromParcel(Parcel source) {
            return new ChannelInfoEntity(source);
        }

        @Override
        public ChannelInfoEntity[] newArray(int size) {
            return new ChannelInfoEntity[size];
        }
    };
}
