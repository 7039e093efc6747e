package com.evrelio.android.sdk.helper;

import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferencesUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.entity.UserInfoEntity;

/**
 * 用户信息
 */
public class UserInfoHelper {
    private static UserInfoHelper sUserInfoHelper;

    private static final String Account = StringDecryptor.decrypt("");
    private static final String Phone = StringDecryptor.decrypt("");
    private static final String NickName = StringDecryptor.decrypt("");
    private static final String Sex = StringDecryptor.decrypt("");
    private static final String GoldValue = StringDecryptor.decrypt("");
    private static final String Email = StringDecryptor.decrypt("");
    private static final String Sign = StringDecryptor.decrypt("");
    private static final String FaceUrl = StringDecryptor.decrypt("");
    private static final String QQ = StringDecryptor.decrypt("");

    public static UserInfoHelper getInstance() {
        if (CheckUtils.isNull(sUserInfoHelper)) {
            sUserInfoHelper = new UserInfoHelper();
        }
        return sUserInfoHelper;
    }

    public void setUserInfo(UserInfoEntity entity) {
        PreferencesUtils.getInstance().put(Phone, entity.getPhone());
        PreferencesUtils.getInstance().put(NickName, entity.getNickName());
        PreferencesUtils.getInstance().put(Sex, entity.getSex());
        PreferencesUtils.getInstance().put(GoldValue, (float) entity.getGoldValue());
        PreferencesUtils.getInstance().put(Email, entity.getEmail());
        PreferencesUtils.getInstance().put(Sign, entity.getSign());
        PreferencesUtils.getInstance().put(FaceUrl, entity.getFaceUrl());
        PreferencesUtils.getInstance().put(QQ, entity.getQQ());
    }

    public UserInfoEntity getUserInfo() {
        UserInfoEntity entity = new UserInfoEntity();
        entity.setPhone(PreferencesUtils.getInstance().get(Phone, ""));
        entity.setNickName(PreferencesUtils.getInstance().get(NickName, ""));
        entity.setSex(PreferencesUtils.getInstance().get(Sex, 0));
        entity.setGoldValue(PreferencesUtils.getInstance().get(GoldValue, 0f));
        entity.setEmail(PreferencesUtils.getInstance().get(Email, ""));
        entity.setSign(PreferencesUtils.getInstance().get(Sign, ""));
        entity.setFaceUrl(PreferencesUtils.getInstance().get(FaceUrl, ""));
        entity.setQQ(PreferencesUtils.getInstance().get(QQ, ""));
        return entity;
    }

    public void updateNickname(String nickname) {
        PreferencesUtils.getInstance().put(NickName, nickname);
    }

    public void updateMobile(String mobile) {
        PreferencesUtils.getInstance().put(Phone, mobile);
    }

    public void updateFaceUrl(String faceUrl) {
        PreferencesUtils.getInstance().put(FaceUrl, faceUrl);
    }

    public void clearUserInfo() {
        PreferencesUtils.getInstance().put(Phone, "");
        PreferencesUtils.getInstance().put(NickName, "");
        PreferencesUtils.getInstance().put(Sex, 0);
        PreferencesUtils.getInstance().put(GoldValue, 0f);
        PreferencesUtils.getInstance().put(Email, "");
        PreferencesUtils.getInstance().put(Sign, "");
        PreferencesUtils.getInstance().put(FaceUrl, "");
        PreferencesUtils.getInstance().put(QQ, "");
    }
}
