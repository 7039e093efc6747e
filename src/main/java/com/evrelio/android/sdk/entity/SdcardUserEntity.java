package com.evrelio.android.sdk.entity;

/**
 * An account saved on the sdcard (SdcardUserHelper keeps a list of them as JSON):
 * the account name, its password when remembered, whether it logs in automatically,
 * and when it was last updated.
 */
public class SdcardUserEntity {

    private String user;
    private String passwd;
    private long userId;
    private boolean autoLogin;
    private long updatetime;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
