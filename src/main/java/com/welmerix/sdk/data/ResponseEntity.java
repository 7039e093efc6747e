/*
 * Generic holder for a server reply. It keeps a result code and message as strings plus a typed
 * data payload, exposed only through plain getters and setters with no checks or conversion.
 */
package com.welmerix.sdk.data;

public class ResponseEntity<T> {

    private String ResultCode;              // 返回码
    private String ResultMessage;           // 返回信息
    private T Data;                         // 返回对象

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode( String resultCode ) {
        ResultCode = resultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage( String resultMessage ) {
        ResultMessage = resultMessage;
    }

    public T getData() {
        return Data;
    }

    public void setData( T data ) {
        Data = data;
    }

}
