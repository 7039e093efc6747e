/*
 * Holds a create-order response: a game order number string and an int flag named IsUP. Neither
 * field has an initializer, so they read null and 0 until set.
 */
package com.welmerix.sdk.model;

/**
 * 描述：创建用户订单接口返回的参数
 */
public class TSOrderNoInfo {

    /***  游戏订单号*/
    private String GameOrderNo;

    /***  上传标识*/
    private int IsUP;

    public int getIsUP() {
        return IsUP;
    }

    public void setIsUP(int isUP) {
        IsUP = isUP;
    }

    public String getGameOrderNo() {
        return GameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        GameOrderNo = gameOrderNo;
    }


}
