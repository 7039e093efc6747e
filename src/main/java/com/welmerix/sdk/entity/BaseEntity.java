/*
 * Holds a result code, a result message and a payload of caller-chosen type T, read and written
 * through plain accessors with no checks, so each stays null until it is set.
 */
package com.welmerix.sdk.entity;

public class BaseEntity<T> {
    /**
     * 服务器返回结果码
     */

    private String ResultCode;


    /**
     * 服务器返回结果提示
     */

    private String ResultMessage;


    /**
     * 服务器返回存放数据的对象
     */

    private T Data;


    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        this.ResultCode = resultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.ResultMessage = resultMessage;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
