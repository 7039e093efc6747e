/*
 * Holds a version record: a game version string, a force-update int, a title, content and a url.
 * No version comparison happens here: GameVer is kept as text, so ordering versions is left to
 * callers.
 */
package com.evrelio.android.sdk.entity;


public class VersionEntity {

    private String GameVer;
    /**
     * An int defaulting to 0; values are stored exactly as given.
     */
    private int Forceupdate;
    private String Title;
    private String Content;
    private String Url;

    public String getGameVer() {
        return GameVer;
    }

    public void setGameVer(String gameVer) {
        GameVer = gameVer;
    }

    public int getForceupdate() {
        return Forceupdate;
    }

    public void setForceupdate(int forceupdate) {
        Forceupdate = forceupdate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
