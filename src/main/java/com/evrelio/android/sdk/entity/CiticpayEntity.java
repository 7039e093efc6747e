/*
 * Plain holder for a payment payload: a services string, a token id and an int total fee. Setters
 * store values without checks, and TotalFee stays 0 until it is set.
 */
package com.evrelio.android.sdk.entity;


public class CiticpayEntity {


    private String Services;
    private String TokenID;
    private int TotalFee;

    public String getServices() {
        return Services;
    }

    public void setServices(String Services) {
        this.Services = Services;
    }

    public String getTokenID() {
        return TokenID;
    }

    public void setTokenID(String TokenID) {
        this.TokenID = TokenID;
    }

    public int getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(int TotalFee) {
        this.TotalFee = TotalFee;
    }
}
