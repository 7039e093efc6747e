/*
 * Plain data holder for a version-update payload: a menu image, a nested VersionEntity, a notice
 * URL, a user-center URL, three long update stamps and a list of MenuEntity. It has no logic, and
 * each setter stores exactly the reference or value it is given.
 */
package com.evrelio.android.sdk.entity;

import java.util.ArrayList;

public class VersionUpdateEntity {
    private String MenuImage;
    private VersionEntity Version;
    private String NoticeUrl;
    private String UserCenterUrl;
    private long NoticeUdate;
    private long VerUdate;
    private long MenuUdate;
    /**
     * Stays null until setMenus is called, and getMenus hands back that same list, so callers that
     * change it change this object's state and must handle null.
     */
    private ArrayList<MenuEntity> Menus;

    public String getMenuImage() {
        return MenuImage;
    }

    public void setMenuImage(String _menuImage) {
        this.MenuImage = _menuImage;
    }

    public VersionEntity getVersion() {
        return Version;
    }

    public void setVersion(VersionEntity _version) {
        this.Version = _version;
    }

    public String getNoticeUrl() {
        return NoticeUrl;
    }

    public void setNoticeUrl(String _noticeUrl) {
        this.NoticeUrl = _noticeUrl;
    }

    public String getUserCenterUrl() {
        return UserCenterUrl;
    }

    public void setUserCenterUrl(String _userCenterUrl) {
        this.UserCenterUrl = _userCenterUrl;
    }

    public long getNoticeUdate() {
        return NoticeUdate;
    }

    public void setNoticeUdate(long _noticeUdate) {
        this.NoticeUdate = _noticeUdate;
    }

    public long getVerUdate() {
        return VerUdate;
    }

    public void setVerUdate(long _verUdate) {
        this.VerUdate = _verUdate;
    }

    public long getMenuUdate() {
        return MenuUdate;
    }

    public void setMenuUdate(long _menuUdate) {
        this.MenuUdate = _menuUdate;
    }

    public ArrayList<MenuEntity> getMenus() {
        return Menus;
    }

    public void setMenus(ArrayList<MenuEntity> _menus) {
        this.Menus = _menus;
    }
}
