/*
 * Holds display and branding strings: a logo, an icon, a menu icon, a company name, a short name
 * and a homepage. All six are plain strings that are null until set. No setter checks their
 * format, so the code that reads them decides whether a value is a url or other text.
 */
package com.evrelio.android.sdk.entity;

public class SDKInfo {


    private String SDKLogo;
    private String SDKIcon;
    private String SDKMenuIcon;
    private String CompanyName;
    private String CompanyShortName;
    private String CompanyHomepage;

    public String getSDKLogo() {
        return SDKLogo;
    }

    public void setSDKLogo(String SDKLogo) {
        this.SDKLogo = SDKLogo;
    }

    public String getSDKIcon() {
        return SDKIcon;
    }

    public void setSDKIcon(String SDKIcon) {
        this.SDKIcon = SDKIcon;
    }

    public String getSDKMenuIcon() {
        return SDKMenuIcon;
    }

    public void setSDKMenuIcon(String SDKMenuIcon) {
        this.SDKMenuIcon = SDKMenuIcon;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String CompanyShortName) {
        this.CompanyShortName = CompanyShortName;
    }

    public String getCompanyHomepage() {
        return CompanyHomepage;
    }

    public void setCompanyHomepage(String CompanyHomepage) {
        this.CompanyHomepage = CompanyHomepage;
    }
}
