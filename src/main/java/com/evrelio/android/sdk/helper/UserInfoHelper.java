/*
 * Keeps the signed-in user's profile in the key-value store returned by
 * FilePathHelper.getInstance(), with one entry per field under a fixed key string. setUserInfo
 * copies an entity's fields into the store, and getUserInfo builds a fresh entity from them, using
 * defaults for missing entries. The update methods overwrite a single entry, and clearUserInfo
 * writes those same defaults back. All callers share the one instance from getInstance.
 */
package com.evrelio.android.sdk.helper;

import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.entity.UserInfoEntity;

/**
 * 用户信息
 */
public class UserInfoHelper {
    private static UserInfoHelper sUserInfoHelper;

    /**
     * Store keys, computed once when the class loads; the put and get for a field must use the
     * same key.
     */
    private static final String Account = StringDecryptor.decrypt("");
    private static final String Phone = StringDecryptor.decrypt("");
    private static final String NickName = StringDecryptor.decrypt("");
    private static final String Sex = StringDecryptor.decrypt("");
    private static final String GoldValue = StringDecryptor.decrypt("");
    private static final String Email = StringDecryptor.decrypt("");
    private static final String Sign = StringDecryptor.decrypt("");
    private static final String FaceUrl = StringDecryptor.decrypt("");
    private static final String QQ = StringDecryptor.decrypt("");

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static UserInfoHelper getInstance() {
        if (ValidationUtils.isNull(sUserInfoHelper)) {
            sUserInfoHelper = new UserInfoHelper();
        }
        return sUserInfoHelper;
    }

    public void setUserInfo(UserInfoEntity entity) {
        FilePathHelper.getInstance().put(Phone, entity.getPhone());
        FilePathHelper.getInstance().put(NickName, entity.getNickName());
        FilePathHelper.getInstance().put(Sex, entity.getSex());
        // Gold value is written as a float, for example 12 is stored as 12.0f, so getUserInfo
        // reads it back with a float default.
        FilePathHelper.getInstance().put(GoldValue, (float) entity.getGoldValue());
        FilePathHelper.getInstance().put(Email, entity.getEmail());
        FilePathHelper.getInstance().put(Sign, entity.getSign());
        FilePathHelper.getInstance().put(FaceUrl, entity.getFaceUrl());
        FilePathHelper.getInstance().put(QQ, entity.getQQ());
    }

    /**
     * Each field falls back to a default when its entry is absent: an empty string for text, 0 for
     * sex and 0f for gold value.
     */
    public UserInfoEntity getUserInfo() {
        UserInfoEntity entity = new UserInfoEntity();
        entity.setPhone(FilePathHelper.getInstance().get(Phone, ""));
        entity.setNickName(FilePathHelper.getInstance().get(NickName, ""));
        entity.setSex(FilePathHelper.getInstance().get(Sex, 0));
        entity.setGoldValue(FilePathHelper.getInstance().get(GoldValue, 0f));
        entity.setEmail(FilePathHelper.getInstance().get(Email, ""));
        entity.setSign(FilePathHelper.getInstance().get(Sign, ""));
        entity.setFaceUrl(FilePathHelper.getInstance().get(FaceUrl, ""));
        entity.setQQ(FilePathHelper.getInstance().get(QQ, ""));
        return entity;
    }

    public void updateNickname(String nickname) {
        FilePathHelper.getInstance().put(NickName, nickname);
    }

    public void updateMobile(String mobile) {
        FilePathHelper.getInstance().put(Phone, mobile);
    }

    public void updateFaceUrl(String faceUrl) {
        FilePathHelper.getInstance().put(FaceUrl, faceUrl);
    }

    /**
     * Writes the same defaults that getUserInfo uses for absent entries, so a read after clearing
     * gives an entity with empty text fields, sex 0 and gold value 0f.
     */
    public void clearUserInfo() {
        FilePathHelper.getInstance().put(Phone, "");
        FilePathHelper.getInstance().put(NickName, "");
        FilePathHelper.getInstance().put(Sex, 0);
        FilePathHelper.getInstance().put(GoldValue, 0f);
        FilePathHelper.getInstance().put(Email, "");
        FilePathHelper.getInstance().put(Sign, "");
        FilePathHelper.getInstance().put(FaceUrl, "");
        FilePathHelper.getInstance().put(QQ, "");
    }
}
