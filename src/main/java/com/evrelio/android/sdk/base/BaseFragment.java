/*
 * Base fragment that the SDK's screens build on. It keeps the host activity from onAttach to
 * onDestroy. After the view is created it fills in the title, wires the back buttons and connects
 * the empty-view retry handler. Permission results go through EasyPermissions, which calls back
 * into onPermissionsGranted or onPermissionsDenied. A permanent denial opens the app settings
 * dialog, and onActivityResult recognises the return from it by RC_SETTINGS_SCREEN. The toast and
 * progress-dialog helpers post their work to the UI thread through the stored activity. goLogin
 * and logout switch to login or clear the session state.
 */
package com.evrelio.android.sdk.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tandy.android.fw2.http.RequestCallback;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.utils.ResUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseFragment extends SupportFragment implements RequestCallback, EasyPermissions.PermissionCallbacks {
    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Request codes for permission requests. RC_SETTINGS_SCREEN tags the settings dialog so that
     * its result can be matched in onActivityResult.
     */
    public static final int RC_READ_PHONE_STATE_0 = 120;
    public static final int RC_READ_PHONE_STATE_1 = 121;
    public static final int RC_READ_PHONE_STATE_2 = 122;
    public static final int RC_WR_EXTERNAL_STORAGE = 123;
    public static final int RC_SETTINGS_SCREEN = 125;
    /**
     * Set in onAttach and cleared in onDestroy. The toast, dialog, keyboard and finish helpers all
     * rely on it, so call them only between those two callbacks.
     */
    public Activity mActivity;
    private Dialog mProgressDialog;
    private Toast mToast;
    /**
     * Retry view looked up in initEmptyViewUI; it is null when the layout has no such view.
     */
    TextView mTxvRetry;


    @Override
    public void onDestroy() {
        // Dismiss the dialog while the activity reference still exists, before it is cleared
        // below.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        if (mActivity != null) {
            mActivity = null;
        }

        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the fragment is attached to an Activity; any other Context would fail this cast.
        mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps look up views through findView, which needs getView(); the view exists by
        // this point.
        initBaseData();
        initEmptyViewUI();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // 未授权时不会发出请求，关闭请求前显示的进度框
        dismissProgressDialog();
        // The user can only re-grant a permanently denied permission from the system settings. The
        // dialog offers to open them and carries RC_SETTINGS_SCREEN so the return can be
        // recognised.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this,
                    ResUtils.getString(StringDecryptor.decrypt("")))
                    .setTitle(ResUtils.getString(StringDecryptor.decrypt("")))
                    .setPositiveButton(ResUtils.getString(StringDecryptor.decrypt("")))
                    .setNegativeButton(ResUtils.getString(StringDecryptor.decrypt("")), null)
                    .setRequestCode(RC_SETTINGS_SCREEN)
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored here and left to subclasses.
        if (requestCode == RC_SETTINGS_SCREEN) {
            // Do something after user returned from app settings screen, like showing a Toast.
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result to EasyPermissions, which splits it into granted and denied
        // lists and calls the matching callback on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 网络请求成功回调
     */
    @Override
    public boolean onResponseSuccess(int key, String response, Object... args) {
        // Default handles nothing and returns false; subclasses override it to act on responses
        // identified by key.
        return false;
    }

    /**
     * 网络请求失败回调
     */
    @Override
    public boolean onResponseError(int key, String response, VolleyError error, Object... args) {
        return false;
    }


    /**
     * 初始化基础数据（返回、标题）
     */
    private void initBaseData() {
        // 标题
        if (ValidationUtils.isNotEmpty(setPagerTitle())) {
            // The title view is only looked up when a subclass returns a non-empty title, so pages
            // without a title skip it.
            TextView txvTitle = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
            if (ValidationUtils.isNotNull(txvTitle)) {
                txvTitle.setText(setPagerTitle());
            }
        }

        // 返回
        setPagerBack();
    }

    /**
     * EmptyView 初始化
     */
    public void initEmptyViewUI() {
        // Either view may be absent; each listener is attached only when its view is found.
        mTxvRetry = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        TextView txvReturn = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        if (ValidationUtils.isNotNull(mTxvRetry)) {
            mTxvRetry.setOnClickListener(mEmptyListener);
        }
        if (ValidationUtils.isNotNull(txvReturn)) {
            txvReturn.setOnClickListener(mEmptyListener);
        }
    }

    /**
     * 设置 EmptyView监听事件
     */
    private View.OnClickListener mEmptyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A click counts as a retry when the view id matches either of two resolved ids;
            // clicks from any other view do nothing.
            if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))
                    || id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) { //重试
                retryRequest();
            }
        }
    };


    /**
     * 重试网络请求
     */
    public void retryRequest() {
    }

    /**
     * 设置 Fragment 标题
     */
    public String setPagerTitle() {
        // The empty default makes initBaseData leave the title view untouched.
        return "";
    }

    /**
     * 设置页面的返回逻辑
     */
    public void setPagerBack() {
        // Two back views get identical handling, and either may be missing from the layout.
        ImageView imgBackLayout = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        ImageView imgBackIcon = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        if (ValidationUtils.isNotNull(imgBackLayout)) {
            imgBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // With no earlier fragment on the stack, the whole activity is finished;
                    // otherwise only this fragment is popped.
                    if (ValidationUtils.isNull(getPreFragment())) {
                        finish();
                    } else {
                        pop();
                    }
                }
            });
        }
        if (ValidationUtils.isNotNull(imgBackIcon)) {
            imgBackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    if (ValidationUtils.isNull(getPreFragment())) {
                        finish();
                    } else {
                        pop();
                    }
                }
            });
        }
    }

    /**
     * 隐藏键盘
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void hideKeyboard() {
        if (ValidationUtils.isNotNull(mActivity)) {
            View view = mActivity.getCurrentFocus();
            // Hiding needs a window token, so the call is skipped when nothing has focus or the
            // focused view is not attached.
            if (ValidationUtils.isNotNull(view) && ValidationUtils.isNotNull(view.getWindowToken())) {
                InputMethodManager imm = (InputMethodManager) EvrelioApplication.getInstance().getSystemService(StringDecryptor.decrypt(""));
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void finish() {
        if (!ValidationUtils.isNull(mActivity)) {
            mActivity.finish();
        }
    }

    /**
     * toast 长时间显示
     * param showText toast 内容
     */
    public void showLongToast(String showText) {
        showToast(showText, Toast.LENGTH_LONG);
    }

    /**
     * toast 短时间显示
     * showText toast 内容
     */
    public void showShortToast(String showText) {
        showToast(showText, Toast.LENGTH_SHORT);
    }


    public void showToast(final String msg, final int period) {
        // Posted to the UI thread so that callers such as network callbacks can show a toast from
        // any thread. Each call builds a new custom-layout toast, centred on screen, and mToast
        // holds the latest one.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast = new Toast(mActivity);
                View toast = LayoutInflater.from(mActivity).inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
                TextView txvContent = toast.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                txvContent.setText(msg);
                mToast.setView(toast);
                mToast.setDuration(period);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });
    }

    /**
     * 显示 ProgressDialog
     */
    public void showProgressDialog() {
        // Both runnables are posted to the same UI queue, so the old dialog is dismissed before
        // the new one is created and only one stays referenced.
        dismissProgressDialog();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog cannot be shown for an activity that is finishing, so in that case
                // nothing is created.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mProgressDialog = new Dialog(mActivity, ResUtils.getStyleId(StringDecryptor.decrypt("")));
                    mProgressDialog.setContentView(ResUtils.getLayoutId(StringDecryptor.decrypt("")));
                    mProgressDialog.setCancelable(false);
                    Window window = mProgressDialog.getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(layoutParams);
                    mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    mProgressDialog.show();
                }
            }
        });
    }

    /**
     * 关闭 ProgressDialog
     */
    public void dismissProgressDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the activity is finishing, the reference is kept here and onDestroy
                // dismisses the dialog later.
                if (mProgressDialog != null && mProgressDialog.isShowing() && !mActivity.isFinishing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    /**
     * find view
     */
    public <T extends View> T findView(int id) {
        // getView() is non-null only between onCreateView and onDestroyView, so callers must stay
        // inside that window.
        return getView().findViewById(id);
    }

    public void goLogin() {
        // Opens the login screen using the application context, then finishes the host activity.
        SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
        finish();
    }

    public void logout() {
        // The flag and the stored values are cleared before the broadcast, so receivers of
        // LOGOUT_SUCCESS already see a logged-out state.
        EvrelioConstants.ISLOGIN = false;
        clearLoginInfo();
        UserInfoHelper.getInstance().clearUserInfo();
        EvrelioHelper.sendBroadcast(EvrelioApplication.getInstance().getPackageName().concat(StringDecryptor.decrypt("")), EvrelioConstants.RECEIVER_CODE.LOGOUT_SUCCESS, EvrelioApplication.getInstance());
    }

    private void clearLoginInfo() {
        // Resets three stored entries: one long to 0 and two strings to empty.
        FilePathHelper.getInstance().put(StringDecryptor.decrypt(""), 0L);
        FilePathHelper.getInstance().put(StringDecryptor.decrypt(""), "");
        FilePathHelper.getInstance().put(StringDecryptor.decrypt(""), "");
    }

}
