/*
 * Holds a user profile: account, phone, email, nick name, QQ, a gold balance, sex, Sign and face
 * url. Only Account has a non-null default. Every other string starts null, the double starts at
 * 0.0 and the int at 0.
 */
package com.evrelio.android.sdk.entity;

public class UserInfoEntity {


    /**
     * Defaults to an empty string, so getAccount returns null only after setAccount(null) has been
     * called.
     */
    private String Account = "";
    private String Phone;
    private String Email;
    private String NickName;
    private String QQ;
    private double GoldValue;
    private int Sex;
    private String Sign;
    private String FaceUrl;

    /**
     * Marked deprecated, yet the field is still stored and returned.
     */
    @Deprecated
    public String getAccount() {
        return Account;
    }

    @Deprecated
    public void setAccount(String account) {
        Account = account;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public double getGoldValue() {
        return GoldValue;
    }

    public void setGoldValue(double GoldValue) {
        this.GoldValue = GoldValue;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String qq) {
        QQ = qq;
    }
}
