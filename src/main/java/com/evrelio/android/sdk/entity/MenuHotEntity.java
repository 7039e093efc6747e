/*
 * Holds six long counters named Message, Rect, Pack, Article, Activity and Service. Each starts at
 * 0, and the setters store any value, including negatives, without checks.
 */
package com.evrelio.android.sdk.entity;


public class MenuHotEntity {


    /**
     * A long rather than an int, so values above 2147483647 are kept without overflow.
     */
    private long Message;
    private long Rect;
    private long Pack;
    private long Article;
    private long Activity;
    private long Service;

    public long getMessage() {
        return Message;
    }

    public void setMessage(long message) {
        Message = message;
    }

    public long getRect() {
        return Rect;
    }

    public void setRect(long rect) {
        Rect = rect;
    }

    public long getPack() {
        return Pack;
    }

    public void setPack(long pack) {
        Pack = pack;
    }

    public long getArticle() {
        return Article;
    }

    public void setArticle(long article) {
        Article = article;
    }

    public long getActivity() {
        return Activity;
    }

    public void setActivity(long activity) {
        Activity = activity;
    }

    public long getService() {
        return Service;
    }

    public void setService(long service) {
        Service = service;
    }

}
