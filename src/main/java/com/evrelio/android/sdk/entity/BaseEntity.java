/*
 * Generic result envelope holding a result code, a result message and a payload of type T. All
 * three start null, and the setters store values without checks, so callers must test for null
 * before use.
 */
package com.evrelio.android.sdk.entity;

public class BaseEntity<T> {

    private String ResultCode;
    private String ResultMessage;
    private T Data;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

}
