/*
 * Runs a game SDK's client side as a lazily created singleton. It loads an AES-encrypted asset
 * config, asks the server whether the game may start (handling update prompts and a disabled
 * status), then creates a channel bridge class by reflection and routes login, logout, account
 * switching, role reporting and payment through it. Server round trips go through
 * DataRequestCreator with a RequestCallback, and bridge results come back through bridgeCallback,
 * which checks logins with the server before the game's listener hears of them. All state lives in
 * mutable fields such as initialized, sdkReady, initState, loginRequested and the stored
 * listeners, so init must run before login, pay, switchAccount or reportRoleInfo do real work.
 * Lost connectivity is handled by broadcast receivers that re-request init, and failed init
 * requests retry on a delayed Handler a bounded number of times.
 */
package com.welmerix.sdk.handler;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.http.RequestCallback;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.welmerix.bridge.WELMERIXBridge;
import com.welmerix.bridge.WELMERIXBridgeCallback;
import com.welmerix.sdk.WELMERIX;
import com.welmerix.sdk.WELMERIXApplication;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.data.DataRequestCreator;
import com.welmerix.sdk.data.ResponseEntity;
import com.welmerix.sdk.data.WELMERIXGameRoleInfo;
import com.welmerix.sdk.data.WELMERIXLoginInfo;
import com.welmerix.sdk.data.WELMERIXOrderInfo;
import com.welmerix.sdk.data.WELMERIXPushStartDevice;
import com.welmerix.sdk.dialog.DialogBuilder;
import com.welmerix.sdk.entity.GameOrderInfo;
import com.welmerix.sdk.listener.WELMERIXInitListener;
import com.welmerix.sdk.listener.WELMERIXLoginListener;
import com.welmerix.sdk.listener.WELMERIXLogoutListener;
import com.welmerix.sdk.listener.WELMERIXPayListener;
import com.welmerix.sdk.listener.WELMERIXReportListener;
import com.welmerix.sdk.listener.WELMERIXSwitchAccountListener;
import com.welmerix.sdk.model.TSInitInfo;
import com.welmerix.sdk.model.TSLoginInfo;
import com.welmerix.sdk.model.TSOrderInfo;
import com.welmerix.sdk.model.TSOrderNoInfo;
import com.welmerix.sdk.model.TSRoleInfo;
import com.welmerix.sdk.model.TSUserInfo;
import com.welmerix.sdk.model.UserInfo;
import com.welmerix.sdk.device.PayLauncher;
import com.welmerix.sdk.utils.LogUtils;
import com.welmerix.sdk.utils.CryptoUtils;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.entity.BaseEntity;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SdkManager {

    //调试开关
    private boolean debugMode = false;

    //读取加密配置文件
    private static final String assetFileName = StringDecryptor.decrypt("");

    //Bridge桥接类
    private static final String bridgeClassKey = StringDecryptor.decrypt("");

    //接口地址
    private static final String baseUrlKey = StringDecryptor.decrypt("");
    /**
     * JSON key names looked up in the decrypted config by loadConfig; each is read with getString,
     * so a missing key aborts the rest of loading.
     */
    private static final String reportUrlKey = StringDecryptor.decrypt("");
    private static final String payUrlKey = StringDecryptor.decrypt("");

    //渠道标识
    private static final String channelIdKey = StringDecryptor.decrypt("");
    //渠道秘钥
    private static final String channelKeyKey = StringDecryptor.decrypt("");

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SdkManager instance = null;

    /**
     * Also acts as a gate: login returns without doing anything while this is still null, that is,
     * before init has stored it.
     */
    private WELMERIXInitListener initListener;
    private WELMERIXLoginListener loginListener;
    /**
     * Assigned only after the server accepts an order in requestOrder, then read by bridgeCallback
     * when the bridge reports a pay result.
     */
    private WELMERIXPayListener payListener;
    /**
     * One-shot: cleared after the first success or failure it receives, so each switchAccount call
     * gets at most one answer.
     */
    private WELMERIXSwitchAccountListener switchAccountListener;

    /**
     * The activity passed to init; dialogs, receiver registration, unregistration and delayed init
     * retries all use it.
     */
    private Activity currentActivity;

    /**
     * Stays null until initBridge creates it; every pass-through method checks for null, so calls
     * made before startup finishes are dropped.
     */
    private WELMERIXBridge bridge = null;

    //配置信息
    private JSONObject config = null;
    /**
     * Config entries whose keys start with a fixed prefix, handed unchanged to bridge.init as
     * channel-specific parameters.
     */
    private Map<String,String> configExtras;
    //接口地址
    private String baseUrl = StringDecryptor.decrypt("");
    /**
     * Filled by loadConfig; keeps the empty default if the config asset cannot be read.
     */
    private String reportUrl = "";
    private String payUrl = "";

    //渠道标识
    private String channelId = "";
    //渠道秘钥
    private String channelKey = "";

    //屏幕方向
    private int screenOrientation;

    /**
     * Only read by getPlatformId; no method in this class assigns it.
     */
    private String platform = "";
    /**
     * These four are overwritten on every reportRoleInfo call, before the SDK-ready check, so they
     * hold the last reported role even when nothing is sent.
     */
    private String areaCode = "";
    private String areaName = "";
    private String roleCode = "";
    private String roleName = "";
    /**
     * Copied from the init arguments.
     */
    private String gameId = "";
    private String gameKey = "";

    //******用户信息******
    //用户ID
    private String userId = "";
    /**
     * Set from the server's login verification result in verifyLogin.
     */
    private String autoCode = "";
    /**
     * Last role passed to reportRoleInfo.
     */
    private TSRoleInfo currentRole = null;

    //******初始化******
    private boolean initialized = false;

    //******悬浮工具窗******
    private boolean autoToolbar = true;

    /**
     * Set by startSdk when the server status is anything other than 1; login, pay, switchAccount
     * and reportRoleInfo check it.
     */
    private boolean sdkReady = false;

    /**
     * Listeners are notified in insertion order when the bridge reports a finished logout.
     */
    private List<WELMERIXLogoutListener> logoutListeners = new ArrayList<>();

    /**
     * The first call also runs loadConfig, which reads assets through the application context, so
     * that context must already exist when this is first called.
     */
    public static SdkManager getInstance() {

        if (instance == null) {
            instance = new SdkManager();
            instance.loadConfig();
        }

        return instance;
    }

    /**
     * Runs only once: the flag is set before any work, so a second call, or a retry after a failed
     * decode, only logs and returns.
     */
    public void init(Activity activity, String gameId, String gameKey, String config, WELMERIXInitListener listener) {

        if (initialized) {

            LogUtils.log(WELMERIX.TAG, StringDecryptor.decrypt(""));
            return;
        }

        initialized = true;

        initListener = listener;

        this.gameId = gameId;
        this.gameKey = gameKey;
        currentActivity = activity;

        try {

            // The config string is decoded with a custom Base64 variant and split on a separator;
            // index 0 is treated as the pid and index 1 as the app key, so fewer than two parts
            // throws an index exception that this catch does not handle.
            byte[] decoded = CryptoUtils.decodeCustomBase64(config);

            String[] parts = new String(decoded, StringDecryptor.decrypt("")).split(StringDecryptor.decrypt(""));
            //设置cp的pid
            Evrelio.getInstance().setPID(parts[0]);
            //设置cp的appkey
            Evrelio.getInstance().setAppKey(parts[1]);
            //设置cp的pid
            FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), parts[0]);
            //设置cp的appkey
            FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), parts[1]);

            //动态广播接收器注册
            if(receiverFilter == null && !receiverRegistered) {
                // Remembered so onDestroy unregisters loginReceiver only once.
                receiverRegistered = true;
                receiverFilter = new IntentFilter();
                receiverFilter.addAction(StringDecryptor.decrypt(""));
                receiverFilter.addAction(StringDecryptor.decrypt(""));
                // Registered on the activity, so it is unregistered against the same activity in
                // onDestroy.
                registerLocalReceiver(currentActivity, loginReceiver, receiverFilter);
            }

            // Starts the server start-up check; its result decides whether the bridge is created.
            requestInit(activity, listener);

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

            // A decode failure leaves the SDK unusable, so the user is shown a dialog whose button
            // ends the process.
            showExitDialog(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * 设置调试模式
     */
    public void setDebug(boolean mode) {
        // Kept in a field so initBridge can apply it to a bridge created later.
        debugMode = mode;

        LogUtils.setLoggable(debugMode);

        if (bridge != null) {
            bridge.setDebug(mode);
        }
    }

    /**
     * 初创
     */
    public void applicationCreate(Context context) {
        // Without a bridge the context goes to the base SDK, which casts it to Application, so
        // passing an Activity here would throw ClassCastException.
        if(bridge != null) {
            bridge.applicationOnCreate(context);
        } else {
            EvrelioApplication.initContext((Application) context);
        }
    }

    /**
     * 登录
     */
    public void login(
        Activity activity,
        WELMERIXLoginListener listener) {

        // Login before init is ignored without any callback.
        if(initListener == null) {

            return;
        }

        loginListener = listener;

        if(!initialized) {
            LogUtils.log(WELMERIX.TAG, StringDecryptor.decrypt(""));
            return;
        } else if(!sdkReady) {

            // Only asks again when no start-up request is in flight, so repeated login calls do
            // not stack requests.
            if (initState == stateIdle) {
                requestInit(activity, initListener);

            }

            //初始化完成后自动登录
            loginRequested = true;

        } else {

            // Already started, so go straight to the bridge; its result returns through
            // bridgeCallback.onLoginFinished.
            startLogin();
        }
    }

    /**
     * 注销登录
     */
    public void logout() {

        // Clears any login that was waiting for start-up so it does not fire after a logout.
        loginRequested = false;

        if(sdkReady && bridge != null) {
            bridge.logout();
        }
    }

    /**
     * 切换帐号
     */
    public void switchAccount(WELMERIXSwitchAccountListener listener) {

        loginRequested = false;

        if(sdkReady) {
            // Stored only when ready; otherwise the caller gets the exit dialog and the listener
            // is never called.
            switchAccountListener = listener;
            if(bridge != null) {
                bridge.switchAccount();
            }
        } else {
            showExitDialog(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    public void reportRoleInfo(TSRoleInfo roleInfo, WELMERIXReportListener listener) {

        // Cached first, so getters return this role even if the SDK is not ready or the network is
        // down.
        currentRole = roleInfo;

        setAreaName(roleInfo.getAreaName());
        setAreaCode(roleInfo.getAreaCode());
        setRoleName(roleInfo.getRoleName());
        setRoleCode(roleInfo.getRoleCode());

        if(sdkReady) {

            // With no network nothing is sent and the listener is not called.
            if (NetworkUtils.isNetworkAvailable(WELMERIXApplication.getContext())) {

                new DataRequestCreator().setRequest(new WELMERIXGameRoleInfo(roleInfo)).setResponseListener(new RequestCallback() {

                    @Override
                    public boolean onResponseSuccess(int requestCode, String response, Object... args) {

                        BaseEntity baseEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity>() { }.getType());

                        String code = baseEntity.getResultCode();
                        String err = baseEntity.getResultMessage();

                        // The bridge report and the success callback depend only on a bridge
                        // existing, while the result-code check below runs either way.
                        if(bridge != null) {
                            bridge.report(roleInfo);
                            listener.onSuccess(StringDecryptor.decrypt(""));
                        }

                        // One specific result code means the account was rejected, and the user is
                        // shown the exit dialog with the server's message.
                        if(code.equals(StringDecryptor.decrypt(""))) {

                            //帐号异常
                            showExitDialog(StringDecryptor.decrypt(""), err);
                        }

                        return false;
                    }

                    @Override
                    public boolean onResponseError(int requestCode, String result, VolleyError error, Object... args) {
                        // Transport errors go to the listener with the raw result text.
                        listener.onFailure(result);
                        return false;
                    }

                }).commit();
            }
        } else {
            showExitDialog(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    public void pay(TSOrderInfo orderInfo, WELMERIXPayListener listener) {

        if (sdkReady) {
            // Payment always starts with a server order request; the channel or native payment
            // only begins after it succeeds.
            requestOrder(orderInfo, listener);
        } else {
            showExitDialog(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * These pass-throughs do nothing before the bridge exists.
     */
    public void recharge() {
        if(bridge != null) {
            bridge.recharge();
        }
    }

    public void exit() {
        if(bridge != null) {
            bridge.exit();
        }
    }

    /**
     * 设置屏幕方向
     */
    public void setScreenOrientation(int screenOrientation) {
        // Kept so a bridge created later still gets it in initBridge.
        this.screenOrientation = screenOrientation;

        if (bridge != null) {
            bridge.setScreenOrientation(screenOrientation);
        }
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * 是否在登录成功后自动显示悬浮窗
     */
    public void setAutoToolbar(boolean toolbar) {
        // Also read in verifyLogin to decide whether to show the toolbar after a verified login.
        autoToolbar = toolbar;

        if (bridge != null) {
            bridge.setAutoToolbar(toolbar);
        }
    }

    public void showToolbar() {
        if(bridge != null) {
            bridge.showToolbar();
        }
    }

    public void hideToolbar() {
        if(bridge != null) {
            bridge.hideToolbar();
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice.
     */
    public void addLogoutListener(WELMERIXLogoutListener listener) {
        if (logoutListeners == null) {
            logoutListeners = new ArrayList<>();
        }

        logoutListeners.add(listener);
    }

    /**
     * List.remove(Object) drops only the first matching entry.
     */
    public void removeLogoutListener(WELMERIXLogoutListener listener) {
        if (logoutListeners != null && logoutListeners.size() > 0) {
            logoutListeners.remove(listener);
        }
    }

    /**
     * 用户注销
     */
    private void notifyLogoutSuccess() {

        // Null entries are skipped rather than aborting the loop.
        for (WELMERIXLogoutListener listener : logoutListeners) {
            if (listener != null) {
                listener.onLogoutSuccess();
            }
        }
    }

    /**
     * Any failure in here is caught and printed, leaving the remaining fields at their defaults;
     * config is assigned before the key reads, so it can be non-null even when loading stopped
     * partway.
     */
    private void loadConfig() {

        try {

            InputStream assetInputStream = WELMERIXApplication.getContext().getAssets().open(assetFileName);

            if(assetInputStream != null) {

                // Sizes the buffer from available() and fills it with a single read call before
                // decrypting.
                byte[] bytes = new byte[assetInputStream.available()];

                assetInputStream.read(bytes);

                assetInputStream.close();

                // Decrypted with a fixed AES key and decoded with a fixed charset before parsing
                // as JSON.
                byte[] decryptBytes = CryptoUtils.decryptAes(bytes, StringDecryptor.decrypt(""));

                String result = new String(decryptBytes, StringDecryptor.decrypt(""));

                config = new JSONObject(result);

                baseUrl = config.getString(baseUrlKey);
                reportUrl = config.getString(reportUrlKey);
                payUrl = config.getString(payUrlKey);

                channelId = config.getString(channelIdKey);
                channelKey = config.getString(channelKeyKey);

                //额外参数
                configExtras = new HashMap<String, String>();
                // Copies every key that carries the extras prefix, including any that were already
                // read above.
                Iterator<String> iterator = config.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.startsWith(StringDecryptor.decrypt(""))) {
                        String value = config.getString(key);
                        configExtras.put(key, value);
                    }
                }
            } else {
                LogUtils.log(WELMERIX.TAG, StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化第三方SDK
     * @param type
     * 0=使用配置文件中的桥接类
     */
    private void initBridge(int type) {
        // Any reflection or JSON failure is caught and printed, leaving bridge null, which initSdk
        // reports as an init failure.
        try {

            String bridgeClassName = null;

            if (config != null && config.length() > 0) {
                // type is the server's sdkStatus: 0 uses the class named in the config, any other
                // value (startSdk never passes 1) uses a fixed class and also replaces baseUrl.
                if (type == 0) {
                    bridgeClassName = config.getString(bridgeClassKey);
                } else {
                    bridgeClassName = StringDecryptor.decrypt("");
                    baseUrl = StringDecryptor.decrypt("");
                }
            } else {
                //没有配置文件
                bridgeClassName = StringDecryptor.decrypt("");
                baseUrl = StringDecryptor.decrypt("");
            }

            if (null == bridgeClassName || "".equalsIgnoreCase(bridgeClassName)) {
                LogUtils.log(WELMERIX.TAG, StringDecryptor.decrypt(""));
            } else {

                //通过反射创建桥接实例
                Class<?> bridgeClass = Class.forName(bridgeClassName);
                if (bridgeClass != null) {

                    bridge = (WELMERIXBridge) bridgeClass.newInstance();

                    // Replays settings the game may have made before the bridge existed, then
                    // wires bridge results back to bridgeCallback.
                    bridge.setDebug(debugMode);
                    bridge.applicationOnCreate(WELMERIXApplication.getContext());
                    bridge.setScreenOrientation(screenOrientation);
                    bridge.setCallback(bridgeCallback);

                } else {
                    LogUtils.log(WELMERIX.TAG, bridgeClassName + StringDecryptor.decrypt(""));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success is reported later by the bridge through bridgeCallback.onInitFinished, not here.
     */
    private void initSdk(
            Activity activity,
            WELMERIXInitListener listener, int sdkStatus) {

        initBridge(sdkStatus);

        if (bridge != null) {
            bridge.init(activity, channelId, channelKey, configExtras);
        } else if (listener != null) {
            // The only failure this method reports itself is a missing bridge.
            listener.onInitFailure("no bridge could be created");
        }
    }

    /**
     * 根据服务端的配置初始化SDK，初始化后自动登录；停用时提示退出
     */
    private void startSdk(Activity activity, WELMERIXInitListener listener, int sdkStatus, String disabledMessage) {

        // Status 1 means the game is disabled; every other status marks the SDK ready and creates
        // the bridge.
        if(sdkStatus != 1) {
            // Set before the bridge is built so a login, pay or report arriving during initSdk
            // already passes the ready check.
            sdkReady = true;

            initSdk(activity, listener, sdkStatus);

            // Example: login is called while the start-up request is in flight, so loginRequested
            // is true; when the response has update flag 0 and status 0 the bridge is created and
            // bridge.login starts here without waiting for onInitFinished.
            if(loginRequested) {

                loginRequested = false;

                startLogin();
            }

        } else {
            //停用
            showExitDialog(StringDecryptor.decrypt(""), disabledMessage);
        }
    }

    /**
     * Does nothing if the bridge could not be created.
     */
    private void startLogin() {

        if(bridge != null) {
            bridge.login();
        }
    }

    /**
     * Sends the bridge's user data to the server; the game sees a login only after the server
     * accepts it. With no network nothing is sent and no listener is told.
     */
    private void verifyLogin(TSUserInfo userInfo) {

        if (NetworkUtils.isNetworkAvailable(WELMERIXApplication.getContext())) {

            new DataRequestCreator().setRequest(new WELMERIXLoginInfo(userInfo)).setResponseListener(new RequestCallback() {

                @Override
                public boolean onResponseSuccess(int requestCode, String response, Object... args) {

                    ResponseEntity<TSLoginInfo> loginResult
                            = JsonUtils.fromJson(response, new TypeToken<ResponseEntity<TSLoginInfo>>() { }.getType());

                    String code = loginResult.getResultCode();
                    String err = loginResult.getResultMessage();

                    // On the success code the server's ids become the user state, the toolbar is
                    // shown if auto-toolbar is on, and both login and pending switch listeners are
                    // told.
                    if(StringDecryptor.decrypt("").equals(code)) {

                        TSLoginInfo loginInfo = loginResult.getData();

                        UserInfo userInfo = new UserInfo();

                        userInfo.setAutoCode(loginInfo.getAutoCode());
                        userInfo.setUserID(loginInfo.getUserID());
                        userInfo.setUserToken(loginInfo.getUserToken());

                        setUserId(String.valueOf(loginInfo.getUserID()));
                        setAutoCode(loginInfo.getAutoCode());

                        if(autoToolbar) {
                            showToolbar();
                        }

                        loginListener.onLoginSuccess(userInfo);

                        if(switchAccountListener != null) {
                            switchAccountListener.onSwitchAccountSuccess(userInfo);
                            switchAccountListener = null;
                        }

                    } else {
                        // On any other code the toolbar is hidden, a pending switch fails, and the
                        // user gets the exit dialog.
                        hideToolbar();

                        notifySwitchAccountFailure(err);

                        showExitDialog(StringDecryptor.decrypt(""), err);
                    }

                    return false;
                }

                @Override
                public boolean onResponseError(int requestCode, String result, VolleyError error, Object... args) {

                    // Transport errors report failure to both the login listener and any pending
                    // switch listener, without the exit dialog.
                    if(loginListener != null) {
                        loginListener.onLoginFailure(result);
                    }

                    notifySwitchAccountFailure(result);

                    return false;
                }

            }).commit();
        }
    }

    /**
     * Clears the listener after calling it so the same switch is never answered twice.
     */
    private void notifySwitchAccountFailure(String message) {
        if(switchAccountListener != null) {
            switchAccountListener.onSwitchAccountFailure(message);
            switchAccountListener = null;
        }
    }

    /**
     * 获取SDK版本号
     */
    public String getSdkVersion() {
        // Falls back to the base SDK's constants until a bridge exists.
        return bridge != null ? bridge.getSdkVersion() : EvrelioConstants.SdkVerNo;
    }

    /**
     * 获取SDK构建号
     */
    public String getSdkBuild() {
        // Same fallback rule as getSdkVersion, with the numeric build converted to text.
        return bridge != null ? bridge.getSdkBuild() : String.valueOf(EvrelioConstants.SdkVer);
    }

    /**
     * 获取接口地址
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 获取上报地址
     */
    public String getReportUrl() {
        return reportUrl;
    }

    /**
     * 获取支付地址
     */
    public String getPayUrl() {
        return payUrl;
    }

    /**
     * 获取区服代码
     */
    public String getAreaCode() {
        return areaCode;
    }

    /**
     * 设置区服代码
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * 获取区服名称
     */
    public String getAreaName() {
        return areaName;
    }

    /**
     * 设置区服名称
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * 获取角色代码
     */
    public String getRoleCode() {
        return roleCode;
    }

    /**
     * 设置角色代码
     */
    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    /**
     * 获取角色名称
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 设置角色名称
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 获取gameKey
     */
    public String getGameKey() {
        return gameKey;
    }

    /**
     * 获取区服Id（上报角色时的区服编号）
     */
    public String getServerId() {
        // Returns the same value as getAreaCode, the area code from the last reported role.
        return areaCode;
    }

    /**
     * 获取平台Id
     */
    public String getPlatformId() {
        return platform;
    }

    /**
     * 获取gameId
     */
    public String getGameId() {
        return gameId;
    }

    /**
     * 设置UserId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取UserId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置AutoCode
     */
    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public String getAutoCode() {
        return autoCode;
    }

    public WELMERIXPayListener getPayListener() {
        return payListener;
    }

    public static int getSdkCode() {
        return 11;
    }

    public static String getSdkPlatform() {
        return StringDecryptor.decrypt("");
    }

    /**
     * If no app can handle the intent the exception is printed and nothing opens.
     */
    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        try {
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    //延时重复请求
    final private int retryDelayMs = 1000;
    /**
     * Guards loginReceiver so it is registered and unregistered at most once.
     */
    private boolean receiverRegistered = false;
    /**
     * Non-null means networkReceiver has been registered; it is created only once, on the first
     * offline start-up attempt.
     */
    private IntentFilter networkFilter;

    //初始化完成后需要登录的标记
    private boolean loginRequested;

    /**
     * initState only ever holds idle or busy; the done value is used as the Message.what code for
     * retryHandler.
     */
    final private int stateIdle = 0;
    final private int stateBusy = 1;
    final private int stateDone = 2;

    private int initState = stateIdle;

    /**
     * With a 1000 ms base delay, failures schedule retries after 1 s, 2 s and 3 s; a fourth
     * failure (retryCount 4 > 3) resets the count, sends the failure broadcast and calls
     * onInitFailure.
     */
    int retryCount = 1;
    int maxRetries = 3;

    /**
     * Channel results come back here; login is not passed to the game directly but goes through
     * verifyLogin first.
     */
    WELMERIXBridgeCallback bridgeCallback = new WELMERIXBridgeCallback() {

        @Override
        public void onInitFinished() {

            if(initListener != null) {
                initListener.onInitSuccess();
            }
        }

        @Override
        public void onLoginFinished(TSUserInfo userInfo) {

            verifyLogin(userInfo);
        }

        @Override
        public void onLogoutFinished() {

            notifyLogoutSuccess();
        }

        @Override
        public void onPayFinished(String cpOrderNo, String error) {

            if(payListener != null) {
                // An empty error string counts as success; any other text is reported as a failure
                // together with the order number.
                if(error.equals("")) {

                    payListener.onPaySuccess(cpOrderNo);
                } else {

                    payListener.onPayFailure(cpOrderNo, error);
                }
            }
        }

        @Override
        public void onPayCancel(String cpOrderNo) {

            if(payListener != null) {
                payListener.onPayCancel(cpOrderNo);
            }
        }
    };

    IntentFilter receiverFilter;
    /**
     * Its boolean extra decides the outcome: true starts the bridge login, false shows a dialog
     * whose button re-requests start-up with the last stored init listener.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            boolean result = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);

            if(result) {

                startLogin();

                if(pollThread != null) {
                    pollThread.interrupt();
                }

            } else {

                new DialogBuilder(currentActivity)
                        .build()
                        .setMessage(StringDecryptor.decrypt(""))
                        .setPositiveButton(StringDecryptor.decrypt(""), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if(currentActivity != null && pendingInitListener != null) {
                                    requestInit(currentActivity, pendingInitListener);
                                }
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Overlapping calls are dropped while a request is in flight; the listener is stored so
     * delayed retries and the receivers can reuse it.
     */
    private void requestInit(Activity activity, WELMERIXInitListener listener) {

        if(initState == stateBusy) {
            return;
        }

        pendingInitListener = listener;

        // Offline: the listener fails at once and a connectivity receiver is registered once to
        // retry when the network returns.
        if(!NetworkUtils.isNetworkAvailable(WELMERIXApplication.getContext())) {

            if(listener != null) {
                listener.onInitFailure(StringDecryptor.decrypt(""));
            }

            //动态注册广播接收器
            if(networkFilter == null) {

                networkFilter = new IntentFilter();
                networkFilter.addAction(StringDecryptor.decrypt(""));
                registerLocalReceiver(currentActivity, networkReceiver, networkFilter);
            }
            return;
        }

        //接口请求中标记
        initState = stateBusy;

        // The start-up request; the busy state set above is cleared on both success and error.
        new DataRequestCreator().setRequest(new WELMERIXPushStartDevice()).setResponseListener(new RequestCallback() {

            @Override
            public boolean onResponseSuccess(int requestCode, String response, Object... args) {

                ResponseEntity<TSInitInfo> startResult
                        = JsonUtils.fromJson(response, new TypeToken<ResponseEntity<TSInitInfo>>() { }.getType());

                //接口请求完毕标记
                initState = stateIdle;
                // Any response, even a rejected one, resets the retry counter.
                retryCount = 1;

                String code = startResult.getResultCode();
                String err = startResult.getResultMessage();

                if(StringDecryptor.decrypt("").equals(code)) {

                    TSInitInfo initInfo = startResult.getData();

                    // 1 shows an optional update, 2 forces an update, 0 starts the SDK; any other
                    // value does nothing further.
                    if(initInfo.getIsUpdate() == 1) {
                        //选更
                        showOptionalUpdateDialog(activity, initInfo, listener);
                    } else if(initInfo.getIsUpdate() == 2) {
                        //强更
                        showForceUpdateDialog(activity, initInfo);
                    } else if(initInfo.getIsUpdate() == 0) {
                        //没有更新
                        startSdk(activity, listener, initInfo.getSdkStatus(), err);
                    }

                } else {

                    // A non-success code shows a dialog whose button repeats the whole start-up
                    // request.
                    new DialogBuilder(currentActivity).build()
                            .setTitle(StringDecryptor.decrypt(""))
                            .setMessage(err)
                            .setPositiveButton(StringDecryptor.decrypt(""), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    requestInit(currentActivity, listener);
                                }
                            })
                            .show();
                }

                return false;
            }

            @Override
            public boolean onResponseError(int requestCode, String result, VolleyError error, Object... args) {

                initState = stateIdle;

                // Once the attempts run out the counter is reset so a later manual call gets a
                // fresh set of retries.
                if(retryCount > maxRetries) {
                    retryCount = 1;
                    //请求失败
                    if(currentActivity != null) {
                        //发送广播
                        Intent broadcastIntent = new Intent(StringDecryptor.decrypt(""));

                        currentActivity.sendBroadcast(broadcastIntent);

                        if(listener != null) {
                            listener.onInitFailure(result);
                        }
                    }
                } else {

                    Message message = new Message();
                    message.what = stateDone;
                    // The delay grows with each attempt, so the second retry waits 2000 ms.
                    retryHandler.sendMessageDelayed(message, retryCount * retryDelayMs);

                    retryCount++;
                }

                return false;
            }

        }).commit();
    }

    //记录上一次接口传入的监听器
    private WELMERIXInitListener pendingInitListener;

    /**
     * On API 33 and later the receiver is registered as not exported to other apps; older versions
     * use the plain overload.
     */
    private static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

	/**
	 * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
	 * that creates this SdkManager, which must have one.
	 */
	private Handler retryHandler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case stateDone:

                    //延时自动重复请求
                    if(currentActivity != null) {

                        // Retries reuse pendingInitListener, the listener from the most recent
                        // requestInit call.
                        if(pendingInitListener != null) {
                            requestInit(currentActivity, pendingInitListener);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * 强制更新
     */
    private void showForceUpdateDialog(final Activity activity, final TSInitInfo info) {

        // The only button opens the update link, finishes the activity and ends the process, so
        // the game cannot continue on this version.
        new DialogBuilder(activity)
                .build()
                .setTitle(info.getTitle())
                .setMessage(info.getContent())
                .setPositiveButton(StringDecryptor.decrypt(""), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        openUrl(info.getUpdateUrl(), activity);
                        activity.finish();
                        System.exit(0);
                    }
                })
                .show();
    }

    /**
     * 选择更新
     */
    private void showOptionalUpdateDialog(final Activity activity, final TSInitInfo info, final WELMERIXInitListener listener) {

        // Accepting only opens the update link and does not continue start-up; declining starts
        // the SDK with the server's status.
        new DialogBuilder(activity)
                .build()
                .setTitle(info.getTitle())
                .setMessage(info.getContent())
                .setPositiveButton(StringDecryptor.decrypt(""), new View.OnClickListener() {// 打开链接

                    @Override
                    public void onClick(View v) {

                        openUrl(info.getUpdateUrl(), activity);
                    }
                })
                .setNegativeButton(StringDecryptor.decrypt(""), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startSdk(activity, listener, info.getSdkStatus(), StringDecryptor.decrypt(""));
                    }
                })
                .show();
    }

    /**
     * 显示消息对话框
     */
    private void showMessageDialog(String message) {

        // The button's click handler is empty.
        new DialogBuilder(currentActivity)
                .build()
                .setTitle(StringDecryptor.decrypt(""))
                .setMessage(message)
                .setPositiveButton(StringDecryptor.decrypt(""), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    //下线停服
    private void showExitDialog(String positiveButtonText, String message) {

        // Used for fatal states: its button finishes currentActivity and ends the process.
        new DialogBuilder(currentActivity)
                .build()
                .setTitle(StringDecryptor.decrypt(""))
                .setMessage(message)
                .setPositiveButton(positiveButtonText, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        currentActivity.finish();
                        System.exit(0);
                    }
                })
                .show();
    }

    private Thread pollThread;

    /**
     * Order amounts are divided by 100 into floats, so a total price of 600 becomes 6.0.
     */
    private void startNativePay(TSOrderInfo info, String orderNo) {
        GameOrderInfo gameOrderInfo = new GameOrderInfo();

        gameOrderInfo.setGameOrderNo(orderNo);
        gameOrderInfo.setOrderTitle(info.getOrderTitle());
        gameOrderInfo.setItemCode(info.getItemCode());
        gameOrderInfo.setItemName(info.getItemName());
        gameOrderInfo.setUnitPrice(info.getUnitPrice() / 100.0f);
        gameOrderInfo.setTotalPrice(info.getTotalPrice() / 100.0f);

        PayLauncher.launchPay(currentActivity, gameOrderInfo);
    }

    /**
     * With no network nothing is sent and the listener is not called.
     */
    private void requestOrder(TSOrderInfo orderInfo, WELMERIXPayListener listener) {

        if (NetworkUtils.isNetworkAvailable(WELMERIXApplication.getContext())) {

            new DataRequestCreator().setRequest(new WELMERIXOrderInfo(orderInfo)).setResponseListener(new RequestCallback() {

                @Override
                public boolean onResponseSuccess(int requestCode, String response, Object... args) {

                    ResponseEntity<TSOrderNoInfo> orderResult
                            = JsonUtils.fromJson(response, new TypeToken<ResponseEntity<TSOrderNoInfo>>() { }.getType());

                    String code = orderResult.getResultCode();
                    String err = orderResult.getResultMessage();

                    if(StringDecryptor.decrypt("").equals(code)) {

                        // The pay listener is stored only once an order exists, so pay results
                        // from the bridge go to the listener of the last accepted order.
                        payListener = listener;

                        TSOrderNoInfo orderNoInfo = orderResult.getData();

                        // An isUP value of 1 selects the SDK's own payment screen; anything else
                        // hands the order to the channel bridge.
                        if(orderNoInfo.getIsUP() == 1) {
                            //如果是自有支付
                            startNativePay(orderInfo, orderNoInfo.getGameOrderNo());

                        } else {
                            if(bridge != null) {
                                bridge.pay(orderInfo, orderNoInfo.getGameOrderNo());
                            }
                        }

                    } else {
                        //请求失败
                        if(StringDecryptor.decrypt("").equals(code.toLowerCase())) {
                            // One error code, compared in lowercase, only shows a message dialog
                            // and does not call the pay listener.
                            showMessageDialog(err);
                        } else {
                            //支付失败将支付信息传给CP
                            listener.onPayFailure(orderInfo.getCpOrderNo(), err);
                        }
                    }

                    return false;
                }

                @Override
                public boolean onResponseError(int requestCode, String result, VolleyError error, Object... args) {

                    //请求失败将支付信息传给CP
                    listener.onPayFailure(orderInfo.getCpOrderNo(), result);

                    return false;
                }

            }).commit();
        }
    }

    /**
     * Lifecycle calls are forwarded to the bridge and do nothing before it exists.
     */
    public void onCreate(Activity activity) {

        if(bridge != null) {
            bridge.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {

        if(bridge != null) {
            bridge.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {

        if(bridge != null) {
            bridge.onRestart(activity);
        }
    }

    public void onPause(Activity activity) {

        if(bridge != null) {
            bridge.onPause(activity);
        }
    }

    public void onResume(Activity activity) {

        if(bridge != null) {
            bridge.onResume(activity);
        }
    }

    public void onStop(Activity activity) {

        if(bridge != null) {
            bridge.onStop(activity);
        }
    }

    /**
     * Besides forwarding, unregisters both receivers from currentActivity and drops any pending
     * login.
     */
    public void onDestroy(Activity activity) {

        if(bridge != null) {
            bridge.onDestroy(activity);
        }

        if(loginReceiver != null && currentActivity != null && receiverFilter != null) {
            // The flag makes the login receiver unregister only once, however many times this
            // runs.
            if(receiverRegistered) {
                receiverRegistered = false;
                //解除动态广播接收器注册
                currentActivity.unregisterReceiver(loginReceiver);
            }
        }

        // The null check skips the network receiver once it has unregistered itself after a
        // successful init.
        if(networkReceiver != null && currentActivity != null && networkFilter != null) {
            //解除动态广播接收器注册
            currentActivity.unregisterReceiver(networkReceiver);
        }

        loginRequested = false;
    }

    public void onNewIntent(Intent intent) {

        if(bridge != null) {
            bridge.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(bridge != null) {
            bridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Without a bridge, exit() does nothing and false is returned, leaving the back press to the
     * host.
     */
    public boolean onBackPressed(Activity activity) {

        return bridge != null ? bridge.onBackPressed(activity) : exitOnBack();
    }

    private boolean exitOnBack() {

        exit();

        return false;
    }

    //网络监听
    BroadcastReceiver networkReceiver = new BroadcastReceiver(){

        // Cached across broadcasts; reassigned on every matching broadcast.
        ConnectivityManager cm;
        NetworkInfo info;

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals(StringDecryptor.decrypt(""))){

                cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
                info = cm.getActiveNetworkInfo();

                // Only acts while the SDK is not ready and a network is available.
                if(info != null && info.isAvailable() && !sdkReady)
                {
                    // This new listener replaces pendingInitListener, so later automatic retries
                    // report to it instead of the game's init listener.
                    requestInit(currentActivity, new WELMERIXInitListener() {

                        @Override
                        public void onInitSuccess() {

                            LogUtils.log(WELMERIX.TAG, StringDecryptor.decrypt(""));

                            // After a successful init the receiver unregisters itself and clears
                            // the field, so onDestroy does not unregister it again.
                            if(currentActivity != null && networkReceiver != null) {
                                currentActivity.unregisterReceiver(networkReceiver);
                                networkReceiver = null;
                            }
                        }

                        @Override
                        public void onInitFailure(String errMsg) {

                            LogUtils.log(WELMERIX.TAG, StringDecryptor.decrypt("") + errMsg);
                        }
                    });
                }
            }
        }
    };
}
