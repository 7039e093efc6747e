/*
 * Pairs a user's profile with the menu counters. Both references are null until set, so readers
 * must check them before use.
 */
package com.evrelio.android.sdk.entity;

public class UserInfoDataEntity {


    private UserInfoEntity UserInfo;
    private MenuHotEntity MenuHot;

    public UserInfoEntity getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoEntity UserInfo) {
        this.UserInfo = UserInfo;
    }

    public MenuHotEntity getMenuHot() {
        return MenuHot;
    }

    public void setMenuHot(MenuHotEntity MenuHot) {
        this.MenuHot = MenuHot;
    }

}
