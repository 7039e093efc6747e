/*
 * Serves as a single shared hub that holds the game and channel settings, runs SDK startup, login,
 * logout and area reporting, and returns each outcome to the game as a broadcast. initEvrelio
 * reads a bundled JSON config and sends a device-start request. On success that request may
 * download branding images, then checks for a version update, menu changes and notices, and ends
 * with an init-complete or error broadcast. DevicesStatue lets only one start request run at a
 * time, and mHandler re-sends a failed request after growing delays. Each action built from the
 * package name gets one AppFameProcessReceiver, kept in the static mListenerList map. Login data,
 * update stamps and image paths persist through FilePathHelper.
 */
package com.evrelio.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.http.RequestCallback;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.MetaDataUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.floatmenu.FloatMenuController;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.request.GameAreaRequest;
import com.evrelio.android.sdk.request.LogoutRequest;
import com.evrelio.android.sdk.request.PushStartDeviceRequest;
import com.evrelio.android.sdk.request.AppInfoRequest;
import com.evrelio.android.sdk.dialog.EvrelioDialog;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.GameOrderInfo;
import com.evrelio.android.sdk.entity.MenuEntity;
import com.evrelio.android.sdk.entity.PushStartDeviceEntity;
import com.evrelio.android.sdk.entity.SdcardUserEntity;
import com.evrelio.android.sdk.entity.UserInfoEntity;
import com.evrelio.android.sdk.entity.UserRegisterEntity;
import com.evrelio.android.sdk.entity.VersionEntity;
import com.evrelio.android.sdk.entity.VersionUpdateEntity;
import com.evrelio.android.sdk.helper.ActivityHelper;
import com.evrelio.android.sdk.helper.SdcardUserHelper;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.listener.ImageCallBack;
import com.evrelio.android.sdk.listener.OnProcessListener;
import com.evrelio.android.sdk.receiver.AppFameProcessReceiver;
import com.evrelio.android.sdk.utils.DownImageUtils;
import com.evrelio.android.sdk.utils.FileUtils;
import com.evrelio.android.sdk.utils.LogUtils;
import com.evrelio.android.sdk.utils.ResUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ClassName: Evrelio.class
 * Function: 游戏SDK核心枢纽
 */
public class Evrelio {

    /**
     * Chunk size for the read loop in inputStreamTOString; it only limits how many bytes one read
     * call may return.
     */
    static final int BUFFER_SIZE = 4096;
    /**
     * The what value that mHandler treats as a request to re-send the device-start request.
     */
    private static final int RETRY_REQUEST = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton. Delayed
     * RETRY_REQUEST messages posted from sendLanuchInfo's error branch arrive here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RETRY_REQUEST:
                    // Reads mActivity and mInitListener when the message is handled, not when it
                    // was posted, so a setActivity call in between changes which activity the
                    // retry uses.
                    sendLanuchInfo(mActivity, mInitListener);
                    break;
                default:
                    break;
            }
        }

    };


    /* 填充APPID */
    private String mPID = "";
    /* 填充渠道号 */
    private String mCHID = StringDecryptor.decrypt("");
    /* 填充游戏版本号 */
    private String mGameVerNo = StringDecryptor.decrypt("");
    /* 填充游戏版本标识 */
    private long mGameVer = 0;


    /* 角色编号,自定义 */
    private String mRoleCode = StringDecryptor.decrypt("");
    /* 角色名称,自定义 */
    private String mRoleName = StringDecryptor.decrypt("");
    /* 区服名称 */
    private String mAreaName = "";
    /* 区服编号 */
    private String mAreaCode = "";
    /* 推广ID */
    private String mPromoteID = StringDecryptor.decrypt("");
    /**
     * Filled from the bundled config by initAppConfig; initAppConfig sets it to empty when the
     * config value equals its sentinel.
     */
    private String mMgKey = "";
    /**
     * Stays empty until the first getAppKey call resolves and caches it.
     */
    private String mAppKey = "";

    /* 签名ID 通道标识SignId */
    private String mSignId = StringDecryptor.decrypt("");
    private String mWechatAppId;

    /**
     * Holds the last non-null listener passed to sendLanuchInfo. The retry handler, the retry
     * dialog and login's relaunch path all reuse it.
     */
    private OnProcessListener mInitListener;
    /**
     * Stored by login only; nothing else in this class reads it.
     */
    private OnProcessListener mLoginListener;
    /**
     * Built by registerMessageReceiver to relay broadcasts to every listener in
     * mMessageCallbackList.
     */
    private OnProcessListener mMessageListener;


    private String mPackageName;
    public List<Activity> mList = new ArrayList<>();
    /**
     * Host activity for dialogs, toasts and retries; finish sets it to null, so showToast needs
     * initEvrelio or setActivity to have run before it.
     */
    private Activity mActivity;
    /**
     * True only after the start request returns the success code; login and logout both check it
     * before doing their real work.
     */
    private boolean initSucess;
    private Toast mToast;

    /**
     * Makes initEvrelio run once per instance; a new instance from getInstance after finish starts
     * with it false again.
     */
    private boolean isInit;
    private String mAppVer = StringDecryptor.decrypt("");
    private String mAppVerNo = StringDecryptor.decrypt("");

    /**
     * Only stored and returned here; the default means no orientation has been set.
     */
    private int mScreenOrientation = Configuration.ORIENTATION_UNDEFINED;

    public String getAppVer() {
        return mAppVer;
    }

    public void setAppVer(String mAppVer) {
        this.mAppVer = mAppVer;
    }

    public String getAppVerNo() {
        return mAppVerNo;
    }

    public void setAppVerNo(String mAppVerNo) {
        this.mAppVerNo = mAppVerNo;
    }

    /**
     * The static maps mListenerList and mMessageCallbackList outlive this instance, so clearing
     * sInstance does not clear them.
     */
    private static Evrelio sInstance;             // 单例实例

    /**
     * Creates the instance on first use. After finish sets sInstance to null, the next call builds
     * a fresh object with every instance field back at its initial value.
     */
    public static Evrelio getInstance() {
        if (null == sInstance) {
            sInstance = new Evrelio();
        }
        return sInstance;
    }

    public String getSignId() {
        return mSignId;
    }

    public String getWechatAppId() {
        return mWechatAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.mWechatAppId = wechatAppId;
    }

    public void setSignId(String mSignId) {
        this.mSignId = mSignId;
    }

    public void setPID(String pid) {
        this.mPID = pid;
    }

    public String getPID() {
        // Resolves the id lazily: manifest metadata comes first, and stored FilePathHelper data is
        // used when the metadata result equals a sentinel. String.valueOf never returns null, so
        // the equals call is safe. The result is cached, so the lookup repeats only while mPID is
        // still empty.
        if (ValidationUtils.isEmpty(mPID)) {
            mPID = String.valueOf(MetaDataUtils.getMetaData(EvrelioApplication.getInstance(),
                    StringDecryptor.decrypt("")));
            if (mPID.equals(StringDecryptor.decrypt(""))) {
                mPID = FilePathHelper.getInstance().getString(
                        StringDecryptor.decrypt(""), "");
            }
        }
        return mPID;
    }

    public String getCHID() {
        return mCHID;
    }

    public void setCHID(String mCHID) {
        this.mCHID = mCHID;
    }

    public String getRoleCode() {
        return mRoleCode;
    }

    public void setRoleCode(String mRoleCode) {
        this.mRoleCode = mRoleCode;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String mRoleName) {
        this.mRoleName = mRoleName;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public void setAreaCode(String mAreaCode) {
        this.mAreaCode = mAreaCode;
    }

    public String getPromoteID() {
        return mPromoteID;
    }

    public void setPromoteID(String mPromoteID) {
        this.mPromoteID = mPromoteID;
    }

    public String getMgKey() {
        return mMgKey;
    }

    public void setMgKey(String mMgKey) {
        this.mMgKey = mMgKey;
    }

    public String getAppKey() {
        // Uses the same lookup as getPID: manifest metadata first, a stored fallback (default
        // empty) when that equals its sentinel, then the result is cached in mAppKey.
        if (ValidationUtils.isEmpty(mAppKey)) {
            mAppKey = String.valueOf(MetaDataUtils.getMetaData(EvrelioApplication.getInstance(),
                    StringDecryptor.decrypt("")));
            if (mAppKey.equals(StringDecryptor.decrypt(""))) {
                mAppKey = FilePathHelper.getInstance().getString(
                        StringDecryptor.decrypt(""), "");
            }
        }
        return mAppKey;
    }

    public void setAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public String getmGameVerNo() {
        return mGameVerNo;
    }

    public void setmGameVerNo(String mGameVerNo) {
        this.mGameVerNo = mGameVerNo;
    }

    public long getmGameVer() {
        return mGameVer;
    }

    public void setmGameVer(long mGameVer) {
        this.mGameVer = mGameVer;
    }

    /**
     * Always asks the application for its package name. All broadcast actions in this class are
     * built from this value plus a suffix.
     */
    public String getPackageName() {
        return EvrelioApplication.getInstance().getPackageName();

    }

    /**
     * Reads the stored id each time without caching, so it reflects the latest putLong on its key.
     */
    public long getUserId() {
        return FilePathHelper.getInstance().getLong(
                StringDecryptor.decrypt(""));
    }

    /**
     * Reads the stored token afresh on each call, with no default argument.
     */
    public String getUserToken() {
        return FilePathHelper.getInstance().getString(
                StringDecryptor.decrypt(""));
    }

    public UserInfoEntity getUserInfo() {
        return UserInfoHelper.getInstance().getUserInfo();
    }


    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;

    }

    /**
     * 将输入流读取为字符串
     * **/
    private String inputStreamTOString(InputStream in) throws IOException {

        // Buffers the whole stream in memory, then decodes it with the charset named by the
        // StringDecryptor string. The stream is left open for the caller to close. An unknown
        // charset name raises an UnsupportedEncodingException, which is an IOException.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int count;
        while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
            outStream.write(data, 0, count);
        return new String(outStream.toByteArray(), StringDecryptor.decrypt(""));
    }

    private void initAppConfig() {
        // Loads the JSON config from the classpath. If the resource is missing, this method does
        // nothing and every field keeps its initial value.
        InputStream inputStream = getClass().getClassLoader()
                .getResourceAsStream(StringDecryptor.decrypt(""));
        if (ValidationUtils.isNotNull(inputStream)) {
            try {
                String str = inputStreamTOString(inputStream);
                JSONObject appInfo = new JSONObject(str);
                // optLong returns 0 for a missing or non-numeric field, and String.valueOf turns
                // that into "0". For example, a config with no channel field gives getCHID() the
                // value "0" before the checks below.
                long CHID = appInfo.optLong(StringDecryptor.decrypt(""));
                long SignId = appInfo.optLong(StringDecryptor.decrypt(""));
                long cpID = appInfo.optLong(StringDecryptor.decrypt(""));
                long appVer = appInfo.optLong(StringDecryptor.decrypt(""));
                String appVerNo = appInfo.optString(StringDecryptor.decrypt(""));
                String mgkey = appInfo.optString(StringDecryptor.decrypt(""));
                // All six values are set before any check runs, because each check below reads
                // back through the getter.
                setCHID(String.valueOf(CHID));
                setSignId(String.valueOf(SignId));
                setPromoteID(String.valueOf(cpID));
                setMgKey(mgkey);
                setAppVer(String.valueOf(appVer));
                setAppVerNo(appVerNo);
                // Each check replaces a value that equals its sentinel with a substitute string.
                // The mgkey check instead resets the value to empty.
                if (StringDecryptor.decrypt("").equals(getCHID())) {
                    setCHID(StringDecryptor.decrypt(""));
                }

                if (StringDecryptor.decrypt("").equals(getSignId())) {
                    setSignId(StringDecryptor.decrypt(""));
                }
                if (StringDecryptor.decrypt("").equals(getPromoteID())) {
                    setPromoteID(StringDecryptor.decrypt(""));
                }

                if (StringDecryptor.decrypt("").equals(getAppVer())) {
                    setAppVer(StringDecryptor.decrypt(""));
                }

                if (StringDecryptor.decrypt("").equals(getAppVerNo())) {
                    setAppVerNo(StringDecryptor.decrypt(""));
                }

                if (StringDecryptor.decrypt("").equals(getMgKey())) {
                    setMgKey("");
                }

            } catch (Exception e) {
                // Any parse failure is only printed. Values set before the failing line stay set;
                // if the JSON itself is invalid, nothing changes.
                e.printStackTrace();
            } finally {
                try {
                    // Runs on every path, including parse failures, so the resource stream is
                    // always closed once it was opened.
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void setScreenOrientation(int mScreenOrientation) {
        this.mScreenOrientation = mScreenOrientation;
    }

    public int getScreenOrientation() {
        return mScreenOrientation;
    }

    /**
     * 初始化游戏
     *
     * @param activity 当前Activity
     */
    public void initEvrelio(Activity activity, OnProcessListener listener) {
        // The order matters. The activity must be set before sendLanuchInfo's dialogs use
        // mActivity. Receivers are cleared before registerMessageReceiver, because
        // registerReceiver skips any action already in the map. The config loads before the start
        // request is sent.
        if (!isInit) {
            isInit = true;
            setActivity(activity);
            clearCallbackAndListener();
            registerMessageReceiver();
            initAppConfig();
            sendLanuchInfo(activity, listener);
        }

    }

    /**
     * 检查版本更新
     */
    private void checkUpdateVersion(final Context context, final OnProcessListener listener) {

        // The outcome is always reported by broadcast or by a dialog, never by a return value. A
        // missing network sends a network-error broadcast, a failed request sends an error
        // broadcast with the network message, and a non-success result code sends an error
        // broadcast with the server message.
        if (EvrelioHelper.isNetworkAvailable(EvrelioApplication.getInstance())) {
            new RequestDispatcher().setRequest(new AppInfoRequest()).setListener(
                    new RequestCallback() {
                        @Override
                        public boolean onResponseSuccess(int statusCode, String response, Object... args) {
                            // The response is parsed into a generic BaseEntity wrapping
                            // VersionUpdateEntity; the result code decides everything that
                            // follows.
                            BaseEntity<VersionUpdateEntity> baseEntity = JsonUtils.fromJson(response,
                                    new TypeToken<BaseEntity<VersionUpdateEntity>>() {
                                    }.getType());
                            String errorNum = baseEntity.getResultCode();
                            String errorMsg = baseEntity.getResultMessage();
                            LogUtils.logWithMsg(StringDecryptor.decrypt(""), errorMsg);
                            if (StringDecryptor.decrypt("").equals(errorNum)) {
                                VersionUpdateEntity updateEntity = baseEntity.getData();
                                if (ValidationUtils.isNotNull(updateEntity)) {
                                    String noticeUrl = updateEntity.getNoticeUrl();
                                    String userCenterUrl = updateEntity.getUserCenterUrl();
                                    long versionUdate = updateEntity.getVerUdate();
                                    // The notice and user-center URLs are stored on every
                                    // successful check, before any update dialog is shown.
                                    FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), noticeUrl);
                                    FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), userCenterUrl);
                                    VersionEntity entity = updateEntity.getVersion();
                                    if (ValidationUtils.isNotNull(entity)) {
                                        int forceUpdate = entity.getForceupdate();
                                        String title = entity.getTitle();
                                        String content = entity.getContent();
                                        String url = entity.getUrl();
                                        // forceUpdate 0 shows the optional-update dialog and
                                        // checks menus with noticeComplete false, because the
                                        // dialog buttons send the completion broadcast.
                                        // forceUpdate 1 shows only the forced dialog and skips the
                                        // menu check. Any other value shows nothing.
                                        if (forceUpdate == 0) {
                                            recommendUpdateVersionHandler(title, content, url, context, versionUdate);
                                            checkMenuUpdate(context, updateEntity, false);
                                        } else if (forceUpdate == 1) {
                                            // 强制更新
                                            forceUpdateVersionHandler(title, content, url, context);
                                        }

                                    } else {
                                        // 无强制更新或者建议更新检测菜单版本
                                        checkMenuUpdate(context, updateEntity, true);
                                    }
                                }
                            } else {
                                LogUtils.logWithMsg(StringDecryptor.decrypt(""), errorMsg);
                                sendInitErrorMessge(context, errorMsg);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResponseError(int statusCode, String response, VolleyError error, Object... args) {
                            sendInitErrorMessge(EvrelioApplication.getInstance(), context.getString(R.string.evrelio_toast_network_request_error));
                            return false;
                        }
                    }).execute();
        } else {
            // 网络错误
            sendInitNetworkErrorMessge(EvrelioApplication.getInstance(), context.getString(R.string.evrelio_toast_network_cannot_connect));

        }
    }

    /**
     * 功能描述:检测菜单更新
     *
     * @param noticeComplete 是否发送初始化完成广播
     */
    private void checkMenuUpdate(final Context context, final VersionUpdateEntity updateEntity, boolean noticeComplete) {

        // 更新菜单
        long menuUdate = FilePathHelper.getInstance().getLong(
                StringDecryptor.decrypt(""), 0);
        // A change in either direction triggers a save, not just a newer stamp. For example, a
        // stored stamp of 0 (the default) and a server stamp of 5 save the menus and store 5; the
        // next launch with 5 skips the save.
        long sdkMenuUdate = updateEntity.getMenuUdate();
        if (menuUdate != sdkMenuUdate) {
            ArrayList<MenuEntity> menuList = updateEntity.getMenus();
            saveMenuInfo(menuList, sdkMenuUdate);
        }
        // 检测公告更新
        long localNoticeUdate = FilePathHelper.getInstance().getLong(
                StringDecryptor.decrypt(""), 0);
        long noticeUdate = updateEntity.getNoticeUdate();
        // A new notice stamp is stored before the notice screen opens, so the notice shows once
        // per stamp. In that branch no init-complete broadcast is sent here.
        if (noticeUdate != localNoticeUdate) {
            FilePathHelper.getInstance().putLong(StringDecryptor.decrypt(""), noticeUdate);
            SwitchHelper.switchToNotice(context);
        } else {
            if (noticeComplete) {
                // 初始化成功,游戏调用sdk后续操作
                sendInitCompleteMessge(context);
            }
        }
    }

    /**
     * 启动SDK
     */

    private void sendLanuchInfo(final Activity activity, final OnProcessListener listener) {

        // Registers the init action's receiver before the in-flight check. Because
        // registerReceiver keeps the first listener for an action, a different listener passed
        // later does not replace it.
        registerReceiver(getPackageName().concat(StringDecryptor.decrypt("")), listener);

        // While a request is in flight, further calls only do the registration above. Every
        // response path and the offline path set the status back to DEVICES_REQUEST_START.
        if (DevicesStatue != DEVICES_REQUEST_ING) {
            DevicesStatue = DEVICES_REQUEST_ING;
            // A null listener, as passed by the failure dialog, keeps the earlier mInitListener.
            if (listener != null) {
                mInitListener = listener;
            }
            if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {

                new RequestDispatcher().setRequest(new PushStartDeviceRequest()).setListener(new RequestCallback() {

                    @Override
                    public boolean onResponseSuccess(int statusCode, String response, Object... args) {
                        // The status is reset before parsing, so login can start a new request
                        // even if handling this response stops early.
                        DevicesStatue = DEVICES_REQUEST_START;
                        BaseEntity<PushStartDeviceEntity> baseEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<PushStartDeviceEntity>>() {
                        }.getType());
                        String errorId = baseEntity.getResultCode();
                        String errorMsg = baseEntity.getResultMessage();
                        LogUtils.logWithJson(StringDecryptor.decrypt(""), errorMsg);
                        if (StringDecryptor.decrypt("").equals(errorId)) {
                            // 设备激活成功
                            initSucess = true;

                            PushStartDeviceEntity entity = baseEntity.getData();
                            // Copies the server's SDK status into the shared
                            // EvrelioConstants.RState for other code to read.
                            EvrelioConstants.RState = entity.getSDKStatus().getRState();
                            if (ValidationUtils.isNotEmpty(entity.getInfo())) {
                                FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), entity.getInfo().getCustomerQQ());
                            }

                            if (entity != null && entity.getSDKInfo() != null) {
                                // The images are downloaded only when all three URLs are
                                // non-empty. In that case checkUpdateVersion is not called here
                                // but from the download callback; otherwise it runs at once.
                                if (ValidationUtils.isNotEmpty(entity.getSDKInfo().getSDKIcon())
                                        && ValidationUtils.isNotEmpty(entity .getSDKInfo().getSDKLogo())
                                        && ValidationUtils.isNotEmpty(entity.getSDKInfo().getSDKMenuIcon())) {

                                    downSdkImage(entity, activity, listener);

                                    saveSdkInfo(entity);

                                    EvrelioConstants.changeIcon = true;

                                } else {
                                    checkUpdateVersion(activity, listener);
                                }
                            } else {
                                checkUpdateVersion(activity, listener);
                            }

                        } else {
                            // 停运或者失效
                            initSucess = false;
                            // A failure code clears the saved login and shows a dialog whose
                            // button re-sends the start request with a null listener, keeping
                            // mInitListener.
                            clearLoginInfo();
                            new EvrelioDialog(activity)
                                    .builder()
                                    .setTitle(StringDecryptor.decrypt(""))
                                    .setMsg(errorMsg)
                                    .setRightButton(StringDecryptor.decrypt(""),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View btn) {
                                                    sendLanuchInfo(mActivity, null);
                                                }
                                            }).show();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResponseError(int statusCode, String response, VolleyError error, Object... args) {
                        DevicesStatue = DEVICES_REQUEST_START;
                        // The counter starts at 1 with a limit of 3, and each delay is
                        // currentRetryCount times oneSecond. Trace: the first error waits 1000 ms,
                        // then 2000 ms, then 3000 ms. The fourth error (count 4 > 3) reports
                        // NETWORK_ERROR to mInitListener and shows a retry dialog.
                        if (currentRetryCount > retryCount) {
                            //网络异常
                            mInitListener.finishProcess(EvrelioConstants.RECEIVER_CODE.NETWORK_ERROR, null);
                            EvrelioDialog dialog = new EvrelioDialog(mActivity).builder();
                            dialog.setMsg(ResUtils.getString(StringDecryptor.decrypt("")));
                            dialog.setRightButton(ResUtils.getString(StringDecryptor.decrypt("")), new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // The retry only runs while an activity and an init listener
                                    // are still held, so after finish the button does nothing.
                                    if (mActivity != null && mInitListener != null) {
                                        // 重试
                                        sendLanuchInfo(mActivity, mInitListener);
                                    }
                                }
                            }).show();
                        } else {
                            Message msg = new Message();
                            msg.what = RETRY_REQUEST;
                            // Posting through mHandler delays the retry without blocking the
                            // response thread.
                            mHandler.sendMessageDelayed(msg, currentRetryCount * oneSecond);
                            currentRetryCount++;
                        }
                        return false;
                    }
                }).execute();
            } else {
                // 网络错误
                DevicesStatue = DEVICES_REQUEST_START;
                sendInitNetworkErrorMessge(EvrelioApplication.getInstance(),
                        EvrelioApplication.getInstance().getString(R.string.evrelio_toast_network_cannot_connect));
            }
        }
    }

    private void downSdkImage(PushStartDeviceEntity entity,
                              final Activity activity, final OnProcessListener listener) {
        // Builds the downloader from mActivity, not the activity argument. All three images share
        // one callback.
        DownImageUtils down = new DownImageUtils(mActivity);
        down.onDownLoad(entity.getSDKInfo().getSDKLogo(),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        down.onDownLoad(entity.getSDKInfo().getSDKIcon(),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        down.onDownLoad(entity.getSDKInfo().getSDKMenuIcon(),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The callback is attached after the three downloads start.
        down.setImageCallBack(new ImageCallBack() {
            @Override
            public void onSuccess(String localPath, String key) {
                // Every successful image stores its local path under the key the downloader
                // returns.
                FilePathHelper.getInstance().putString(key, localPath);
                // Only one key continues initialization, on success or on failure, so
                // checkUpdateVersion runs once for that image whatever the other two downloads do.
                if (key.equals(StringDecryptor.decrypt(""))) {
                    checkUpdateVersion(activity, listener);
                }
            }

            @Override
            public void onFailed(String key) {
                if (key.equals(StringDecryptor.decrypt(""))) {
                    checkUpdateVersion(activity, listener);
                }

            }

        });
    }

    private void saveSdkInfo(PushStartDeviceEntity entity) {
        // Stores the company name, short name and homepage from the start response. It is called
        // right after downSdkImage, before the downloads finish.
        FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""),
                entity.getSDKInfo().getCompanyName());
        FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""),
                entity.getSDKInfo().getCompanyShortName());
        FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""),
                entity.getSDKInfo().getCompanyHomepage());
    }



    /* 重试间隔基数(毫秒) */
    long oneSecond = 1000;
    /* 最多重试三次 */
    int retryCount = 3;
    /* 当前重试次数 */
    int currentRetryCount = 1;
    /* 启动请求状态 1 代表请求中 0 代表未请求 */
    int DevicesStatue = DEVICES_REQUEST_START;
    /* 未请求 */
    static final int DEVICES_REQUEST_START = 0;
    /* 请求中 */
    static final int DEVICES_REQUEST_ING = 1;

    boolean pushedSuccessLogin;

    /**
     * 游戏登录
     */
    public void login(OnProcessListener listener) {
        // Calling login before initEvrelio only logs a message; the listener is not kept.
        if (!isInit) {
            LogUtils.logWithMsg(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }

        mLoginListener = listener;
        // If startup has not succeeded, this path only starts the start request again when none is
        // in flight; no login screen opens.
        if (!initSucess){
            pushedSuccessLogin = true;
            if (DevicesStatue == DEVICES_REQUEST_START) {
                sendLanuchInfo(mActivity, mInitListener);
            }
        } else{
            // 消息广播绑定
            registerReceiver(getPackageName().concat(StringDecryptor.decrypt("")), listener);
            // 自动登录的条件判断
            // 上次有成功登录的帐号，并且网络状态良好的情况下才执行自动登录
            long userId = FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""));
            String userToken = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""));
            /** 自动登录是否打开,登录状况来自于用户选择 */
            boolean login = false;
            // 从本地用户列表判断是否自动登录
            ArrayList<SdcardUserEntity> users = SdcardUserHelper.getInstance()
                    .getUserListOrderForUpdateTime();
            if (ValidationUtils.isNotEmpty(users)) {
                // Auto-login needs the stored user id to match a local user flagged for
                // auto-login. For example, stored id 42 with user 42 flagged true, a non-empty
                // token and a working network opens the auto-login screen; any failed condition
                // opens the manual login screen.
                for (SdcardUserEntity user : users) {
                    if (userId == user.getUserId() && user.isAutoLogin()) {
                        login = true;
                        break;
                    }
                }
            }
            // 网络状况
            if (!NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {
                // When offline, a network-error broadcast is sent on the action given as the
                // second argument, and auto-login is turned off.
                sendNetworkErrorMessge(
                        EvrelioApplication.getInstance(),
                        getPackageName().concat(StringDecryptor.decrypt("")));
                login = false;
            }
            if (login && ValidationUtils.isNotEmpty(userId)
                    && ValidationUtils.isNotEmpty(userToken)) {
                SwitchHelper.switchToLoginAuto(EvrelioApplication.getInstance());
            } else {
                SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
            }
        }
    }

    /**
     * 保存登录信息
     */
    public void saveLoginInfo(UserRegisterEntity loginInfo) {
        // A null entity writes nothing. Otherwise the user id, auto code and token are each
        // overwritten.
        if (!ValidationUtils.isNull(loginInfo)) {
            long userId = loginInfo.getUserID();
            String autoCode = loginInfo.getAutoCode();
            String userToken = loginInfo.getUserToken();
            FilePathHelper.getInstance().putLong(
                    StringDecryptor.decrypt(""), userId);
            FilePathHelper.getInstance().putString(
                    StringDecryptor.decrypt(""), autoCode);
            FilePathHelper.getInstance().putString(
                    StringDecryptor.decrypt(""), userToken);
        }
    }

    /**
     * 清空登录信息
     */
    public void clearLoginInfo() {
        // Resets the three stored login values to 0 and empty. The start-failure path and both
        // logout paths call this.
        FilePathHelper.getInstance().putLong(
                StringDecryptor.decrypt(""), 0);
        FilePathHelper.getInstance().putString(
                StringDecryptor.decrypt(""), "");
        FilePathHelper.getInstance().putString(
                StringDecryptor.decrypt(""), "");

    }

    /**
     * 保存菜单信息
     */
    private void saveMenuInfo(ArrayList<MenuEntity> menuList, long menuUdate) {

        // Sorts the caller's list in place by ascending getSortIndex before serializing it, so the
        // stored JSON keeps that order.
        Collections.sort(menuList, new MenuComparator());

        String menuInfoJson = EvrelioHelper.listToString(menuList);
        // 1 保存菜单详情
        FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""),
                menuInfoJson);
        // 2 保存菜单Udate
        FilePathHelper.getInstance().putLong(StringDecryptor.decrypt(""),
                menuUdate);

    }

    /**
     * Orders menus by getSortIndex: it returns 1 when the first index is larger and -1 otherwise.
     */
    class MenuComparator implements Comparator<MenuEntity> {
        @Override
        public int compare(MenuEntity menu1, MenuEntity menu2) {
            return compareEntity(menu1, menu2);
        }

        public int compareEntity(MenuEntity menu1,
                                 MenuEntity menu2) {
            return menu1.getSortIndex() > menu2.getSortIndex() ? 1
                    : -1;
        }
    }


    /**
     * 强制升级对话框
     */
    private void forceUpdateVersionHandler(String title, String content,
                                           final String downloadUrl, final Context context) {

        // The only button starts a forced download and sends UPDATEVERSION_FORCE_DOWNING. This
        // path sends no init-complete broadcast.
        ActivityHelper.showAlertDialog(context, 0, title, content, false,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executeUpdateVersion(downloadUrl, context, EvrelioConstants.RECEIVER_CODE.UPDATEVERSION_FORCE_DOWNING);
                    }

                });

    }

    /**
     * 建议升级对话框
     */
    private void recommendUpdateVersionHandler(String title, String content,
                                               final String downloadUrl, final Context context,
                                               final long versionUdate) {

        // Both buttons store the version stamp. OK downloads and sends INIT_COMPLETE through
        // executeUpdateVersion; Cancel sends INIT_COMPLETE directly, so initialization completes
        // either way.
        ActivityHelper.showAlertDialog(context, 0, title, content, false,
                android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 更新过则覆盖值
                        FilePathHelper.getInstance().putLong(
                                StringDecryptor.decrypt(""), versionUdate);
                        executeUpdateVersion(downloadUrl, context, EvrelioConstants.RECEIVER_CODE.INIT_COMPLETE);
                    }

                }, android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        FilePathHelper.getInstance().putLong(
                                StringDecryptor.decrypt(""), versionUdate);
                        sendInitCompleteMessge(context);
                    }
                });

    }

    private void executeUpdateVersion(final String downloadUrl,
                                      final Context context, final int updateType) {
        // With an SD card, a background thread waits about one second and then hands the URL to
        // EvrelioHelper.downApkWithBrowse. The broadcast goes out at once on the calling thread,
        // before that download call. Without an SD card, no download starts and the unmounted-card
        // code is sent instead.
        if (FileUtils.hasSDCard()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    EvrelioHelper.downApkWithBrowse(downloadUrl, context);
                }
            }.start();
            EvrelioHelper.sendBroadcast(getPackageName().concat(StringDecryptor.decrypt("")), updateType, context);

        } else {
            EvrelioHelper.sendBroadcast(getPackageName().concat(StringDecryptor.decrypt("")),
                    EvrelioConstants.RECEIVER_CODE.UPDATEVERSION_UNMOUNTED_SDCARD, context);
        }
    }

    /**
     * 功能描述:SDK失效
     */
    private void sendInitErrorMessge(Context context, String errMsg) {
        // Sends the error message in a Bundle on the init action with the ERROR code.
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), errMsg);
        EvrelioHelper.sendBroadcast(getPackageName().concat(StringDecryptor.decrypt("")),
                EvrelioConstants.RECEIVER_CODE.ERROR, context, bundle);

    }

    /**
     * 功能描述:初始化时网络不可用
     */
    private void sendInitNetworkErrorMessge(Context context, String errMsg) {
        // Same as sendInitErrorMessge but with the NETWORK_ERROR code.
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), errMsg);
        EvrelioHelper.sendBroadcast(getPackageName().concat(StringDecryptor.decrypt("")),
                EvrelioConstants.RECEIVER_CODE.NETWORK_ERROR, context, bundle);

    }

    public void sendErrorMessage(Context context, String errMsg) {
        // The errMsg argument becomes the broadcast action itself, not a message; no Bundle is
        // attached.
        EvrelioHelper.sendBroadcast(errMsg, EvrelioConstants.RECEIVER_CODE.ERROR, context);

    }

    /**
     * 功能描述:网络异常
     */
    private void sendNetworkErrorMessge(Context context, String errMsg) {
        // As in sendErrorMessage, the second argument is used as the action; login passes a
        // package-based action here.
        EvrelioHelper.sendBroadcast(errMsg, EvrelioConstants.RECEIVER_CODE.NETWORK_ERROR, context);

    }

    /**
     * 发送登录成功
     */
    public void sendLoginSuccess() {
        // Sends LOGIN_SUCCESS on a package-based action through the application context.
        EvrelioHelper.sendBroadcast(getPackageName().concat(StringDecryptor.decrypt("")),
                EvrelioConstants.RECEIVER_CODE.LOGIN_SUCCESS, EvrelioApplication.getInstance());
    }

    /**
     * 初始化成功
     */
    private void sendInitCompleteMessge(Context context) {

        // The broadcast that tells the game initialization finished. It comes from checkMenuUpdate
        // or from the Cancel button of the optional-update dialog.
        EvrelioHelper.sendBroadcast(getPackageName().concat(StringDecryptor.decrypt("")),
                EvrelioConstants.RECEIVER_CODE.INIT_COMPLETE, context);

    }

    private void clearCallbackAndListener() {

        // Clears the static callback list, unregisters every receiver from the application context
        // and empties the map. Emptying the map matters because registerReceiver skips actions
        // already listed.
        if (ValidationUtils.isNotEmpty(mMessageCallbackList)) {
            mMessageCallbackList.clear();
        }
        if (ValidationUtils.isNotEmpty(mListenerList)) {
            for (Map.Entry<String, AppFameProcessReceiver> entry : mListenerList
                    .entrySet()) {
                AppFameProcessReceiver receiver = entry.getValue();
                if (receiver != null) {
                    EvrelioApplication.getInstance().unregisterReceiver(receiver);
                }
            }
            mListenerList.clear();
        }

    }

    private void registerMessageReceiver() {
        // Relays each broadcast to the callbacks in the order they were added, reading the list at
        // delivery time so later additions are included.
        mMessageListener = new OnProcessListener() {

            @Override
            public void finishProcess(int code, Bundle extras) {
                if (ValidationUtils.isNotEmpty(mMessageCallbackList)) {
                    for (int i = 0; i < mMessageCallbackList.size(); i++) {
                        OnProcessListener listener = mMessageCallbackList
                                .get(i);
                        if (listener != null) {
                            listener.finishProcess(code, extras);
                        }
                    }
                }
            }

        };
        registerReceiver(getPackageName().concat(StringDecryptor.decrypt("")), mMessageListener);
    }

    /**
     * Static map from action to its single receiver. Only clearCallbackAndListener removes
     * entries.
     */
    private static HashMap<String, AppFameProcessReceiver> mListenerList = new HashMap<String, AppFameProcessReceiver>();

    private void registerReceiver(String action, OnProcessListener listener) {
        // An action already in the map keeps its original receiver and listener. Receivers are
        // registered on the application context, not on the activity.
        if (!mListenerList.containsKey(action)) {
            AppFameProcessReceiver receiver = new AppFameProcessReceiver(
                    action, listener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            EvrelioApplication.getInstance().registerReceiver(receiver, filter);
            mListenerList.put(action, receiver);
        }
    }



    /**
     * 用户登出
     */
    public void logout(final OnProcessListener listener) {
        // The flag is cleared before the init check. Without a successful init, the method returns
        // with no broadcast and no receiver registration.
        pushedSuccessLogin = false;
        if (!initSucess) {
            return;
        }
        final String action = getPackageName().concat(StringDecryptor.decrypt(""));
        registerReceiver(action, listener);
        // A successful logout request, a failed one and the offline case all end in doLogout, so
        // local state is cleared whatever the server replies.
        if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {
            new RequestDispatcher().setRequest(new LogoutRequest()).setListener(new RequestCallback() {
                @Override
                public boolean onResponseSuccess(int statusCode, String response, Object... args) {
                    doLogout(action);
                    return false;
                }

                @Override
                public boolean onResponseError(int statusCode, String response, VolleyError error, Object... args) {
                    doLogout(action);
                    return false;
                }
            }).execute();
        } else {
            doLogout(action);
        }
    }

    public void finish() {
        // Unregisters all receivers and empties the static callback list, then drops the singleton
        // and activity references so the next getInstance builds a new object.
        clearCallbackAndListener();
        if (sInstance != null) {
            sInstance = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }


    /**
     * 功能描述:推送地区变更
     */
    public void pushGameArea(String areaCode, final RequestCallback listener) {

        // Reports the area change, and acts on two special result codes before the caller sees
        // anything.
        new RequestDispatcher().setRequest(new GameAreaRequest(areaCode)).setListener(new RequestCallback() {

            @Override
            public boolean onResponseSuccess(int statusCode, String response, Object... args) {

                BaseEntity entity = JsonUtils.fromJson(response, new TypeToken<BaseEntity>() {
                }.getType());

                String errCode = entity.getResultCode();
                String errMsg = entity.getResultMessage();

                // The first special code shows a dialog whose only button finishes the activity
                // and ends the process with System.exit(0).
                if (errCode.equals(StringDecryptor.decrypt(""))) {
                    new EvrelioDialog(mActivity)
                            .builder()
                            .setTitle(StringDecryptor.decrypt(""))
                            .setMsg(errMsg)
                            .setRightButton(StringDecryptor.decrypt(""),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View btn) {
                                            // 退出游戏
                                            mActivity.finish();
                                            System.exit(0);
                                        }
                                    }).show();
                } else {
                    // The second special code logs the user out, much like doLogout but without
                    // releasing the float menu, and shows the server message as a toast. Any other
                    // code goes to the caller's listener unchanged.
                    if(StringDecryptor.decrypt("").equals(errCode)){
                        EvrelioConstants.ISLOGIN = false;
                        clearLoginInfo();
                        UserInfoHelper.getInstance().clearUserInfo();
                        EvrelioHelper.sendBroadcast(EvrelioApplication.getInstance().getPackageName().concat(StringDecryptor.decrypt("")),
                                EvrelioConstants.RECEIVER_CODE.LOGOUT_SUCCESS, EvrelioApplication.getInstance());
                        SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
                        showToast(errMsg, android.widget.Toast.LENGTH_SHORT);
                    }else{
                        listener.onResponseSuccess(statusCode, response, args);
                    }

                }
                return false;
            }

            @Override
            public boolean onResponseError(int statusCode, String response, VolleyError error, Object... args) {
                // Request errors are passed straight to the caller's listener.
                listener.onResponseError(statusCode, response, error, args);
                return false;
            }
        }).execute();

    }

    private void doLogout(String action) {

        // Steps run in this order: clear the login flag, release the float menu, wipe stored login
        // and cached user info, send LOGOUT_SUCCESS on the given action, then open the login
        // screen.
        EvrelioConstants.ISLOGIN = false;

        FloatMenuController.getInstance().release();

        clearLoginInfo();

        // 清空用户信息
        UserInfoHelper.getInstance().clearUserInfo();
        // 发送登出成功
        EvrelioHelper.sendBroadcast(action,
                EvrelioConstants.RECEIVER_CODE.LOGOUT_SUCCESS, EvrelioApplication.getInstance());

        SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
    }

    // 游戏消息回调列表
    private static ArrayList<OnProcessListener> mMessageCallbackList = new ArrayList<OnProcessListener>();

    /**
     * 功能描述:设置消息回调
     */
    public void setMessageCallBack(OnProcessListener listener) {
        // The list is static and shared by all instances. A null listener and a listener already
        // in the list are both ignored, so each listener appears at most once.
        if (ValidationUtils.isNull(mMessageCallbackList)) {
            mMessageCallbackList = new ArrayList<OnProcessListener>();
        }
        if (ValidationUtils.isNotNull(listener)
                && !mMessageCallbackList.contains(listener)) {
            mMessageCallbackList.add(listener);
        }

    }

    /**
     * 功能描述:移除消息回调
     */
    public void removeMessageCallBack(OnProcessListener listener) {
        // Removes the listener only if present; a null or unknown listener leaves the list
        // unchanged.
        if (ValidationUtils.isNull(mMessageCallbackList)) {
            mMessageCallbackList = new ArrayList<OnProcessListener>();
        }
        if (ValidationUtils.isNotNull(listener)
                && mMessageCallbackList.contains(listener)) {
            mMessageCallbackList.remove(listener);
        }
    }

    /**
     * 功能描述:打开游戏支付页面
     */
    public void openPayCenter(GameOrderInfo orderInfo) {
        // Opens the pay center through the application context with the caller's order object.
        SwitchHelper.switchToPayCenter(EvrelioApplication.getInstance(), orderInfo);
    }

    /**
     * 功能描述:游戏快充
     */
    public void openRecharge() {
        SwitchHelper.switchToRecharge(EvrelioApplication.getInstance());
    }

    public void startFloatView() {
        // Starts the float menu with the application context; show, hide and release below act on
        // the same FloatMenuController instance.
        FloatMenuController.getInstance().start(EvrelioApplication.getInstance());
    }

    /**
     * 功能描述:显示全局悬浮按钮
     */
    public void showFloatingView() {
        FloatMenuController.getInstance().show();
    }

    /**
     * 功能描述:隐藏全局悬浮按钮
     */
    public void hideFloatingView() {
        FloatMenuController.getInstance().hide();
    }

    /**
     * 功能描述:销毁全局悬浮按钮
     */
    public void destroyFloatingView() {
        FloatMenuController.getInstance().release();
    }

    /**
     * Passes the flag straight to LogUtils.
     */
    public void showLog(boolean isSave2File) {
        LogUtils.showLog(isSave2File);
    }

    public void saveLogToFile(String pkg, boolean isSave2File) {
        LogUtils.saveLogToFile(pkg, isSave2File);
    }

    /**
     * 显示提示信息
     *
     * @param info 要显示的提示信息
     */
    public void showToast(final String info, final int duration) {

        // Each call builds a new custom-layout Toast on the activity's UI thread, centered on
        // screen, and replaces mToast with it. The layout and text view are found by name through
        // ResUtils.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast = new Toast(mActivity);
                // 获取LayoutInflater对象
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                View toastView = inflater.inflate(
                        ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
                TextView messageTv = (TextView) toastView
                        .findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                messageTv.setText(info);
                mToast.setView(toastView);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });

    }


}
