/*
 * Holds one customer contact string, which is null until set.
 */
package com.evrelio.android.sdk.entity;

public class ConfigInfo {


    private String CustomerQQ;

    public String getCustomerQQ() {
        return CustomerQQ;
    }

    public void setCustomerQQ(String CustomerQQ) {
        this.CustomerQQ = CustomerQQ;
    }

}
