/*
 * Plain holder for the channel's initialization response: an int update flag, an update URL, an
 * int SDK status, and a dialog title and content. No field has an initializer, so until they are
 * set the ints read 0 and the strings read null. Callers reading the text fields must therefore
 * handle null.
 */
package com.welmerix.sdk.model;

/**
 * 描述：渠道初始化返回信息
 */
public class TSInitInfo {

    /**
     * 升级配置
     */
    /***  是否强制更新*/
    private int IsUpdate;
    /***  更新地址*/
    private String UpdateUrl;
    /***  SDK状态*/
    private int SdkStatus;
    /***  弹框标题*/
    private String Title;
    /***  弹框内容描述*/
    private String Content;

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        UpdateUrl = updateUrl;
    }

    public int getSdkStatus() {
        return SdkStatus;
    }

    public void setSdkStatus(int sdkStatus) {
        SdkStatus = sdkStatus;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

}
