package com.switfpass.pay.bean;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). The request of an H5 payment.
 */
public class RequestMsg {

    private String tokenId;
    private String tradeType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
