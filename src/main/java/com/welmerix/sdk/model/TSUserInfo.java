/*
 * Holds a channel user's account, nickname, phone, avatar URL, unique ID and login token, plus an
 * optional string map. The strings default to empty strings and ExpandInfo defaults to null.
 */
package com.welmerix.sdk.model;

import java.util.Map;

/**
 * 描述：渠道用户信息
 */
public class TSUserInfo {

    /***  渠道的账号*/
    private String Account = "";
    /***  渠道的用户名称*/
    private String NickName = "";
    /***  渠道用户的手机号*/
    private String Phone = "";
    /***  渠道用户的头像*/
    private String FaceUrl = "";
    /***  渠道用户的唯一标识*/
    private String ChannelUID = "";
    /***  渠道用户的登录凭证*/
    private String ChannelUserToken = "";

    /***  扩展字段*/
    private Map<String, String> ExpandInfo;

    /**
     * YunFengUtils.getUserInfo never sets Account or Phone, so the objects it builds return empty
     * strings here.
     */
    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getChannelUID() {
        return ChannelUID;
    }

    /**
     * YunFengUtils.getUserInfo fills this with the numeric channel user ID converted to text, so
     * 10086 becomes "10086".
     */
    public void setChannelUID(String channelUID) {
        ChannelUID = channelUID;
    }

    public String getChannelUserToken() {
        return ChannelUserToken;
    }

    public void setChannelUserToken(String channelUserToken) {
        ChannelUserToken = channelUserToken;
    }

    public Map<String, String> getExpandInfo() {
        return ExpandInfo;
    }

    public void setExpandInfo(Map<String, String> expandInfo) {
        ExpandInfo = expandInfo;
    }

}
