/*
 * Holds a fixed set of identifiers (pid, chid, role, area, promote id and app key) that can only
 * be built through the nested Builder. The Builder takes pid in its constructor and accepts the
 * rest through chained setters that each return the same Builder. build() then copies every field
 * into a new object, which exposes getters only.
 */
package com.evrelio.android.sdk.entity;

import com.evrelio.android.sdk.StringDecryptor;

public class EvrelioInfo {

    private String pid = "";
    private String chid     = "";
    private String roleCode = "";
    /**
     * This initializer runs before the constructor body, which then overwrites roleName with the
     * Builder's value, so this decrypted text never survives into a built object.
     */
    private String roleName = StringDecryptor.decrypt("Aw==");
    private String areaName = "";
    private String areaCode = "";
    private String promoteID = "";
    private String appKey = "";

    private EvrelioInfo(Builder builder) {
        this.pid = builder.pid;
        this.chid = builder.chid;
        this.roleCode = builder.roleCode;
        this.roleName = builder.roleName;
        this.areaName = builder.areaName;
        this.areaCode = builder.areaCode;
        this.promoteID = builder.promoteID;
        this.appKey = builder.appKey;
    }


    public static class Builder {

        /**
         * Set only by the constructor or pid(). Unlike the other fields it has no empty-string
         * default, so a null passed in stays null.
         */
        private String pid;
        private String chid     = "";
        private String roleCode = "";
        private String roleName = "";
        private String areaName = "";
        private String areaCode = "";
        private String promoteID = "";
        private String appKey = "";

        public Builder(String pid) {
            this.pid = pid;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder promoteID(String promoteID) {
            this.promoteID = promoteID;
            return this;
        }

        public Builder areaCode(String areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder areaName(String areaName) {
            this.areaName = areaName;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }


        public Builder chid(String chid) {
            this.chid = chid;
            return this;
        }

        /**
         * Stores its argument in roleCode; there is no separate sex field.
         */
        public Builder sex(String roleCode) {
            this.roleCode = roleCode;
            return this;
        }

        /**
         * Each call creates a new object from the Builder's current state, so one Builder can
         * produce several values.
         */
        public EvrelioInfo build() {
            return new EvrelioInfo(this);
        }


    }

    public String getPid() {
        return pid;
    }

    public String getChid() {
        return chid;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getPromoteID() {
        return promoteID;
    }

    public String getAppKey() {
        return appKey;
    }

}
