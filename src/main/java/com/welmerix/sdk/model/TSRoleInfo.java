/*
 * Carries a game role's data for reporting: area, role identity, level, creation date and sex,
 * profession, guild details, VIP level and currency, plus an optional string map. Every field
 * except ExpandInfo starts as an empty string. Numeric-looking values such as level, VIP level and
 * currency are also kept as strings, so callers format the numbers themselves.
 */
package com.welmerix.sdk.model;

import java.util.Map;

/**
 * 描述：渠道上报的角色信息
 */
public class TSRoleInfo {

    /***  大区编号 */
    private String AreaCode = "";
    /***  大区名称 */
    private String AreaName = "";
    /***  角色编号 */
    private String RoleCode = "";
    /***  角色名称 */
    private String RoleName = "";
    /***  角色等级 */
    private String RoleLevel = "";
    /***  角色最初创建时间 */
    private String RoleCreateDate = "";
    /***  角色性别 */
    private String RoleSex = "";

    /***  职业编号 */
    private String ProCode = "";
    /***  职业名称 */
    private String ProName = "";
    /***  公会编号 */
    private String PartyCode = "";
    /***  公会名称 */
    private String PartyName = "";
    /***  公会等级 */
    private String PartyLevel = "";
    /***  公会会长 */
    private String PartyChairman = "";

    /***  VIP等级 */
    private String VipLevel = "";
    /***  角色当前货币值 */
    private String GoldValue = "";

    /***  扩展字段*/
    private Map<String, String> ExpandInfo;

    public String getAreaCode() {
        return AreaCode;
    }

    /**
     * Area code, area name, role code and role name, together with role level, are the only fields
     * YunFengUtils.report reads; the rest of this object is not forwarded there.
     */
    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getRoleLevel() {
        return RoleLevel;
    }

    /**
     * YunFengUtils.report passes this string to pushGameArea unchanged, so a level of 35 must be
     * given as "35".
     */
    public void setRoleLevel(String roleLevel) {
        RoleLevel = roleLevel;
    }

    public String getRoleCreateDate() {
        return RoleCreateDate;
    }

    public void setRoleCreateDate(String roleCreateDate) {
        RoleCreateDate = roleCreateDate;
    }

    public String getRoleSex() {
        return RoleSex;
    }

    public void setRoleSex(String roleSex) {
        RoleSex = roleSex;
    }

    public String getProCode() {
        return ProCode;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getPartyCode() {
        return PartyCode;
    }

    public void setPartyCode(String partyCode) {
        PartyCode = partyCode;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public String getPartyLevel() {
        return PartyLevel;
    }

    public void setPartyLevel(String partyLevel) {
        PartyLevel = partyLevel;
    }

    public String getPartyChairman() {
        return PartyChairman;
    }

    public void setPartyChairman(String partyChairman) {
        PartyChairman = partyChairman;
    }

    public String getVipLevel() {
        return VipLevel;
    }

    public void setVipLevel(String vipLevel) {
        VipLevel = vipLevel;
    }

    public String getGoldValue() {
        return GoldValue;
    }

    public void setGoldValue(String goldValue) {
        GoldValue = goldValue;
    }

    public Map<String, String> getExpandInfo() {
        return ExpandInfo;
    }

    /**
     * Stores the map reference as given; unlike the string fields, this field stays null until it
     * is set.
     */
    public void setExpandInfo(Map<String, String> expandInfo) {
        ExpandInfo = expandInfo;
    }

}
