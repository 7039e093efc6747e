/*
 * Bundles an SDK status, SDK info and a ConfigInfo into one object; each is null until set.
 */
package com.evrelio.android.sdk.entity;

public class PushStartDeviceEntity {

    private SDKStatus SDKStatus;
    private SDKInfo SDKInfo;
    private ConfigInfo ConfigInfo;

    public SDKInfo getSDKInfo() {
        return SDKInfo;
    }

    public void setSDKInfo(SDKInfo SDKInfo) {
        this.SDKInfo = SDKInfo;
    }

    public SDKStatus getSDKStatus() {
        return SDKStatus;
    }

    public void setSDKStatus(SDKStatus SDKStatus) {
        this.SDKStatus = SDKStatus;
    }

    /**
     * Named getInfo and setInfo, yet this pair reads and writes the ConfigInfo field.
     */
    public ConfigInfo getInfo() {
        return ConfigInfo;
    }

    public void setInfo(ConfigInfo info) {
        ConfigInfo = info;
    }

}
