package com.evrelio.android.sdk.listener;

public interface ImageCallBack {
    void onSuccess(String localPath, String url);

    void onFailed(String msg);

}
