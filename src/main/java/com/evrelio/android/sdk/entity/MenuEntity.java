/*
 * Holds one menu entry: an integer id, a menu code, a sort index, a title, three icon strings for
 * the normal, hover and click states, a url and an action type. No ordering or lookup happens
 * here. SortIndex and ActionType are plain ints that other code must interpret, and every string
 * is null until set.
 */
package com.evrelio.android.sdk.entity;


public class MenuEntity {


    private int ID;
    private String MenuCode;
    /**
     * Only stored: nothing in this class sorts by it, and duplicate indexes are not rejected.
     */
    private int SortIndex;
    private String Title;
    /**
     * Each icon state has its own string, with no fallback to NormalIcon when another is null.
     */
    private String NormalIcon;
    private String HoverIcon;
    private String ClickIcon;
    private String Url;
    private int ActionType;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMenuCode() {
        return MenuCode;
    }

    public void setMenuCode(String MenuCode) {
        this.MenuCode = MenuCode;
    }

    public int getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(int SortIndex) {
        this.SortIndex = SortIndex;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getNormalIcon() {
        return NormalIcon;
    }

    public void setNormalIcon(String NormalIcon) {
        this.NormalIcon = NormalIcon;
    }

    public String getHoverIcon() {
        return HoverIcon;
    }

    public void setHoverIcon(String HoverIcon) {
        this.HoverIcon = HoverIcon;
    }

    public String getClickIcon() {
        return ClickIcon;
    }

    public void setClickIcon(String ClickIcon) {
        this.ClickIcon = ClickIcon;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int ActionType) {
        this.ActionType = ActionType;
    }
}
