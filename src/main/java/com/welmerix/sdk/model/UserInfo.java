/*
 * Login result passed to the login and account-switch listeners, with the same three fields as
 * TSLoginInfo; an unset ID reads 0 and unset strings read null.
 */
package com.welmerix.sdk.model;

/**
 * 描述：SDK登录返回信息
 */
public class UserInfo {

    /***  你平台用户编号*/
    private long UserID;

    /***  你平台账号授权码*/
    private String AutoCode;

    /***  渠道用户登录凭证*/
    private String UserToken;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public String getAutoCode() {
        return AutoCode;
    }

    public void setAutoCode(String autoCode) {
        AutoCode = autoCode;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }
}
