/*
 * Shared base for fragments built on the Fragmentation library's SupportFragment. It keeps the
 * host activity on attach and, once the view exists, wires the title, back, cancel and retry
 * buttons, which it finds by resource identifiers. It also offers toast, loading-dialog, keyboard
 * and logout helpers for subclasses. Permission results go through EasyPermissions, and a
 * permanent denial sends the user to the app settings screen; a toast answers the return from that
 * screen. The network callbacks and retryRequest are empty hooks that subclasses override. The
 * loading dialog and toast are fields shared by the UI-thread runnables and onDestroy.
 */
package com.welmerix.sdk.base;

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
import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.welmerix.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.utils.ResUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import static com.evrelio.android.sdk.base.BaseFragment.RC_SETTINGS_SCREEN;

public class BaseFragment extends SupportFragment implements RequestCallback, EasyPermissions.PermissionCallbacks{

    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set in onAttach. showToastWithDuration, showLoading and hideLoading call it without a null
     * check, so they are for use only after attach.
     */
    public Activity activity;
    private Toast toast;
    private Dialog loadingDialog;
    /**
     * Kept as a field so subclasses can reach the retry view that bindRetryListeners finds. It
     * stays null when the layout has no such view.
     */
    TextView retryView;

    @Override
    public void onDestroy() {
        // Dismissing here keeps a visible loading dialog from outliving the fragment.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast expects the fragment to be attached through an Activity context.
        this.activity = (Activity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls come after the view exists because they look up child views through findView,
        // which reads getView().
        initTitle();
        bindRetryListeners();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 请求权限失败
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the settings dialog. An ordinary denial does nothing here,
        // so a later request can ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, ResUtils.getString(StringDecryptor.decrypt("")))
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
        // The settings dialog is built with RC_SETTINGS_SCREEN, so this request code marks the
        // return from the settings screen. Only a toast follows; the permissions are not checked
        // again here.
        if (requestCode == RC_SETTINGS_SCREEN) {
            showToast(ResUtils.getString(StringDecryptor.decrypt("")));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Shared by the retry and return views. It compares the clicked id with two ids resolved by
     * name, so a click on either one ends in retryRequest.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if ( id == ResUtils.getIdentifier(StringDecryptor.decrypt("")) || id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))){
                retryRequest();
            }
        }
    };

    @Override
    public boolean onResponseSuccess(int gact, String response, Object... args) {
        // Returns false by default; subclasses override it to handle responses.
        return false;
    }

    @Override
    public boolean onResponseError(int gact, String response, VolleyError error, Object... args) {
        return false;
    }

    private void initTitle(){
        // A title is written only when a subclass's getTitle supplies one and the layout has a
        // title view. Back and cancel listeners are bound either way.
        if(ValidationUtils.isNotEmpty(getTitle())){
            TextView title = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
            if( ValidationUtils.isNotNull(title)){
                title.setText(getTitle());
            }
        }
        bindBackListeners();
    }

    /**
     * Binds the retry listener to the empty view's retry and return buttons.
     */
    public void bindRetryListeners(){
        // Either view may be missing from a layout, so each is checked before the listener is
        // attached.
        retryView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        TextView returnView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        if(ValidationUtils.isNotNull(retryView)){
            retryView.setOnClickListener(retryListener);
        }
        if(ValidationUtils.isNotNull(returnView)){
            returnView.setOnClickListener(retryListener);
        }
    }

    /**
     * get fragment title text
     * @return title string
     */
    public String getTitle(){
        // Subclasses override this to supply the text that initTitle puts into the title view.
        return "";
    }

    public void bindBackListeners(){
        ImageView backBtn = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        ImageView cancelBtn = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        if(ValidationUtils.isNotNull(backBtn)){
            // Back and cancel behave the same. Each hides the keyboard, then finishes the activity
            // when there is no previous fragment, or pops back to it otherwise.
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    if (ValidationUtils.isNull(getPreFragment())) {
                         finishActivity();
                    } else {
                        pop();
                    }
                }
            });
        }
        if(ValidationUtils.isNotNull(cancelBtn)){
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    if (ValidationUtils.isNull(getPreFragment())) {
                         finishActivity();
                    } else {
                        pop();
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void hideKeyboard(){
        // hideSoftInputFromWindow needs the window token of the focused view. With no focused view
        // or no token, nothing is done.
        if(ValidationUtils.isNotNull(activity)){
            View currentFocus = activity.getCurrentFocus();
            if(ValidationUtils.isNotNull(currentFocus) && ValidationUtils.isNotNull(currentFocus.getWindowToken())){
                ((InputMethodManager) EvrelioApplication.getInstance().
                        getSystemService(StringDecryptor.decrypt(""))).
                        hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void finishActivity(){
        if(!ValidationUtils.isNull(activity)){
            activity.finish();
        }
    }

    public void showToast(String text){
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(final String text, final int duration){
        // Posted to the UI thread so callers on any thread can use it. An inflated custom layout
        // replaces the default toast view, and the toast is centred.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds a new Toast and overwrites the field; an earlier toast is not
                // cancelled.
                toast = new Toast(activity);
                View layout =  LayoutInflater.from(activity).inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
                TextView txtView = (TextView) layout.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                txtView.setText(text);
                toast.setView(layout);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public void showLoading(){
        // hideLoading posts its runnable first, so on the UI queue any current dialog is handled
        // before the new one is created.
        hideLoading();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may be finishing by the time the runnable runs, so no dialog is
                // created then.
                if(activity == null || activity.isFinishing()){
                    return;
                }
                loadingDialog = new Dialog(activity, ResUtils.getStyleId(StringDecryptor.decrypt("")));
                loadingDialog.setContentView(ResUtils.getLayoutId(StringDecryptor.decrypt("")));
                // Not cancelable, so a back press cannot dismiss it. Only hideLoading or onDestroy
                // do.
                loadingDialog.setCancelable(false);
                Window dialogWindow = loadingDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setAttributes(lp);
                // The transparent window background leaves only the inflated layout visible.
                loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                loadingDialog.show();
            }
        });
    }

    public void hideLoading(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadingDialog != null){
                    // The field is cleared only when the dialog was showing and has been
                    // dismissed; otherwise the reference is kept.
                    if (loadingDialog.isShowing() && !activity.isFinishing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            }
        });
    }

    public <T extends View> T findView(int id){
        // getView() has a view only between onCreateView and view destruction, so this helper is
        // for use within that span.
        return getView().findViewById(id);
    }

    public void goToLogin(){
        // Switches to the login screen through SwitchHelper, then finishes the current activity.
        SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
        finishActivity();
    }

    public void retryRequest(){

    }

    public void logout(){
        // The login flag, stored credentials and user info are all cleared before the
        // LOGOUT_SUCCESS broadcast goes out.
        EvrelioConstants.ISLOGIN = false;
        this.clearUserData();
        UserInfoHelper.getInstance().clearUserInfo();
        EvrelioHelper.sendBroadcast(EvrelioApplication.getInstance().getPackageName().concat(EvrelioConstants.ACTION.MESSAGE_POSTFIX), EvrelioConstants.RECEIVER_CODE.LOGOUT_SUCCESS,
                EvrelioApplication.getInstance());
    }

    private void clearUserData(){
        // Resets the stored user id to 0 and the auto code and token to empty strings.
        FilePathHelper.getInstance().put(EvrelioConstants.PreferenceKey.USER_ID, 0L);
        FilePathHelper.getInstance().put(EvrelioConstants.PreferenceKey.AUTO_CODE, "");
        FilePathHelper.getInstance().put(EvrelioConstants.PreferenceKey.USER_TOKEN, "");
    }
}
