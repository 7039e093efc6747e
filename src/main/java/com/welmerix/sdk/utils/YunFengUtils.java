/*
 * Adapts the Evrelio channel SDK to the WELMERIXBridge interface. applicationOnCreate must run
 * first to hand the Application to Evrelio. init must follow, so that the activity is stored and,
 * once Evrelio reports completion, the shared message listener starts relaying logout, pay
 * completion and pay cancel events. Results reach the game only through the single callback set by
 * setCallback; each relay checks it for null and drops the event when none is set. pay stores the
 * game's order number in a field that the message listener later reports back.
 */
package com.welmerix.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.welmerix.bridge.WELMERIXBridge;
import com.welmerix.bridge.WELMERIXBridgeCallback;
import com.welmerix.bridge.WELMERIXBridgeConstants;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.dialog.DialogBuilder;
import com.welmerix.sdk.model.TSOrderInfo;
import com.welmerix.sdk.model.TSRoleInfo;
import com.welmerix.sdk.model.TSUserInfo;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.entity.GameOrderInfo;
import com.evrelio.android.sdk.entity.UserInfoEntity;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.listener.OnProcessListener;

import java.util.Map;

/**
 * 描述：渠道SDK的桥接实现
 */
public class YunFengUtils implements WELMERIXBridge {

    /**
     * The single shared instance, created lazily by getInstance without any locking.
     */
    private static YunFengUtils mInstance;
    private Context mContext;
    /**
     * Set only by init. exit builds its dialog on it, so init must have run before exit is called
     * or the back key is pressed.
     */
    private Activity mActivity;
    private WELMERIXBridgeCallback mCallback;
    /**
     * Order number of the most recent pay call. A pay completion reports whichever order was
     * started last, so a second pay before the first completes overwrites it.
     */
    private String mCpOrderNo;

    public static YunFengUtils getInstance() {
        if (mInstance == null) {
            mInstance = new YunFengUtils();
        }
        return mInstance;
    }

    @Override
    public String getSdkVersion() {
        return EvrelioConstants.SdkVerNo;
    }

    @Override
    public String getSdkBuild() {
        // Converts Evrelio's numeric SDK version to text with String.valueOf.
        return String.valueOf(EvrelioConstants.SdkVer);
    }

    @Override
    public TSUserInfo getUserInfo() {
        // Copies the nickname and avatar from Evrelio's user entity and takes the ID and token
        // directly from Evrelio. Account and Phone keep their empty defaults and ExpandInfo stays
        // null. The numeric user ID becomes text, so 1024 becomes "1024".
        UserInfoEntity entity = Evrelio.getInstance().getUserInfo();
        TSUserInfo userInfo = new TSUserInfo();
        userInfo.setNickName(entity.getNickName());
        userInfo.setFaceUrl(entity.getFaceUrl());
        userInfo.setChannelUID(String.valueOf(Evrelio.getInstance().getUserId()));
        userInfo.setChannelUserToken(Evrelio.getInstance().getUserToken());
        return userInfo;
    }

    @Override
    public void setCallback(WELMERIXBridgeCallback callback) {
        this.mCallback = callback;
    }


    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void setScreenOrientation(int orientation) {
        // Translates the four bridge constants into the matching ActivityInfo constants. Any other
        // value matches no case and leaves Evrelio's orientation unchanged.
        switch (orientation) {
            case WELMERIXBridgeConstants.SCREEN_ORIENTATION_PORTRAIT://竖屏
                Evrelio.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case WELMERIXBridgeConstants.SCREEN_ORIENTATION_LANDSCAPE://横屏
                Evrelio.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case WELMERIXBridgeConstants.SCREEN_ORIENTATION_SENSOR_PORTRAIT://随重力感应的竖屏
                Evrelio.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case WELMERIXBridgeConstants.SCREEN_ORIENTATION_SENSOR_LANDSCAPE://随重力感应的横屏
                Evrelio.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
        }
    }

    @Override
    public void applicationOnCreate(Context context) {
        this.mContext = context;
        // The cast requires the passed context to be the Application itself; an Activity or
        // another kind of Context throws ClassCastException.
        EvrelioApplication.initContext((Application) context);
    }

    @Override
    public void init(Activity activity, String gameID, String gameAppKey, Map params) {
        this.mActivity = activity;
        // Evrelio reports back through this listener. onInitFinished is relayed for every command
        // it delivers, but the message listener is installed only when the command is
        // INIT_COMPLETE.
        Evrelio.getInstance().initEvrelio(activity, new OnProcessListener() {
            @Override
            public void finishProcess(int command, Bundle bundle) {
                if (EvrelioConstants.RECEIVER_CODE.INIT_COMPLETE == command) {
                    //设置代理回调
                    Evrelio.getInstance().setMessageCallBack(messageOnProcessListener);
                }
                if (null != mCallback) {
                    mCallback.onInitFinished();
                }
            }
        });
    }

    /**
     * Shared listener for events Evrelio sends outside any single request; it is created with the
     * instance and registered by init.
     */
    OnProcessListener messageOnProcessListener = new OnProcessListener() {
        @Override
        public void finishProcess(int command, Bundle bundle) {
            switch (command) {
                case EvrelioConstants.RECEIVER_CODE.LOGOUT_SUCCESS:
                    //注销完成
                    if (null != mCallback) {
                        mCallback.onLogoutFinished();
                    }
                    break;
                case EvrelioConstants.RECEIVER_CODE.PAY_COMPLETE:
                    //充值完成
                    if (null != mCallback) {
                        // Reports the order number saved by pay, with an empty message.
                        mCallback.onPayFinished(mCpOrderNo, "");
                    }
                    break;
                case EvrelioConstants.RECEIVER_CODE.PAY_CANCLE:
                    //充值取消
                    if (null != mCallback) {
                        // Unlike completion, cancellation reports a string from StringDecryptor
                        // instead of the stored order number.
                        mCallback.onPayCancel(StringDecryptor.decrypt(""));
                    }
                    break;
                // Any other command is ignored.
                default:
                    break;
            }
        }
    };

    @Override
    public void login() {
        // Only LOGIN_SUCCESS is relayed, with a fresh TSUserInfo built by getUserInfo. Any other
        // command produces no callback, so the game hears nothing of a login that does not
        // succeed.
        Evrelio.getInstance().login(new OnProcessListener() {
            @Override
            public void finishProcess(int command, Bundle bundle) {
                if (EvrelioConstants.RECEIVER_CODE.LOGIN_SUCCESS == command) {
                    if (null != mCallback) {
                        mCallback.onLoginFinished(getUserInfo());
                    }
                }
            }
        });
    }

    @Override
    public void logout() {
        // Only LOGOUT_SUCCESS is relayed here; any other command is dropped without a callback.
        Evrelio.getInstance().logout(new OnProcessListener() {
            @Override
            public void finishProcess(int command, Bundle bundle) {
                if (EvrelioConstants.RECEIVER_CODE.LOGOUT_SUCCESS == command) {
                    if (null != mCallback) {
                        mCallback.onLogoutFinished();
                    }
                }
            }
        });
    }

    @Override
    public void switchAccount() {
        // Hands the switch to Evrelio's SwitchHelper with the application instance; this method
        // sends no callback itself.
        SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
    }

    @Override
    public void report(TSRoleInfo roleInfo) {
        // Only area code and name, role code and name, and role level are passed on; the other
        // TSRoleInfo fields are not read.
        Evrelio.getInstance().setAreaCode(roleInfo.getAreaCode());
        Evrelio.getInstance().setAreaName(roleInfo.getAreaName());
        Evrelio.getInstance().setRoleCode(roleInfo.getRoleCode());
        Evrelio.getInstance().setRoleName(roleInfo.getRoleName());
        // Both response handlers return false and do nothing else, so the report's outcome never
        // reaches the game's callback.
        Evrelio.getInstance().pushGameArea(roleInfo.getRoleLevel(), new com.tandy.android.fw2.http.RequestCallback() {
            @Override
            public boolean onResponseSuccess(int requestId, String message, Object... object) {
                return false;
            }

            @Override
            public boolean onResponseError(int requestId, String message, VolleyError volleyError, Object... object) {
                return false;
            }
        });
    }

    @Override
    public void pay(TSOrderInfo info, String orderNo) {

        GameOrderInfo orderInfo = new GameOrderInfo();
        // Saved before the pay center opens, so that a later PAY_COMPLETE can report this order.
        this.mCpOrderNo = info.getCpOrderNo();
        // The orderNo parameter, not the TSOrderInfo order number, becomes Evrelio's game order
        // number.
        orderInfo.setGameOrderNo(orderNo);
        orderInfo.setOrderTitle(info.getOrderTitle());
        // 商品编码
        orderInfo.setItemCode(info.getItemCode());
        // 商品名称
        orderInfo.setItemName(info.getItemName());
        // Prices arrive in fen and are divided by 100f, so 650 becomes 6.5. Amount, remark,
        // description, callback data and the extension map are not copied.
        orderInfo.setUnitPrice(info.getUnitPrice() / 100f);
        orderInfo.setTotalPrice(info.getTotalPrice() / 100f);
        Evrelio.getInstance().openPayCenter(orderInfo);
    }

    @Override
    public void recharge() {
        Evrelio.getInstance().openRecharge();
    }

    @Override
    public void exit() {
        // Confirmation dialog built on the activity stored by init.
        new DialogBuilder(mActivity)
                .build()
                .setMessage(StringDecryptor.decrypt(""))
                .setPositiveButton(StringDecryptor.decrypt(""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes the activity, then ends the whole process with status 0.
                        mActivity.finish();
                        System.exit(0);
                    }
                })
                .setNegativeButton(StringDecryptor.decrypt(""), new View.OnClickListener() {
                    // The negative button's handler does nothing itself.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    @Override
    public void setAutoToolbar(boolean isAutoToolbar) {

    }

    @Override
    public void showToolbar() {
        Evrelio.getInstance().startFloatView();
    }

    @Override
    public void hideToolbar() {
        Evrelio.getInstance().hideFloatingView();
    }

    /**
     * This and the lifecycle hooks down to onActivityResult have empty bodies, so no activity
     * event reaches Evrelio through this bridge.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Every back press opens the exit dialog and returns true.
        this.exit();
        return true;
    }
}
