/*
 * Holds a user id, an auto code, a user token, a register count and two real-name values. The
 * numbers default to 0 and the strings to null. The class implements Serializable so it can be
 * written with Java object serialization.
 */
package com.evrelio.android.sdk.entity;

import java.io.Serializable;


/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that id and makes older serialized copies fail to load.
 */
public class UserRegisterEntity implements Serializable {

    private long UserID = 0;
    private String AutoCode;
    private String UserToken;
    private int RegisterCount = 0;
    /**
     * Both real-name values are longs starting at 0, and this class gives no meaning to other
     * numbers.
     */
    private long IsRealName = 0;
    private long RealNameProcess = 0;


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

    public int getRegisterCount() {
        return RegisterCount;
    }

    public void setRegisterCount(int registerCount) {
        RegisterCount = registerCount;
    }

    public long getIsRealName() {
        return IsRealName;
    }

    public void setIsRealName(long isRealName) {
        IsRealName = isRealName;
    }

    public long getRealNameProcess() {
        return RealNameProcess;
    }

    public void setRealNameProcess(long realNameProcess) {
        RealNameProcess = realNameProcess;
    }
}
