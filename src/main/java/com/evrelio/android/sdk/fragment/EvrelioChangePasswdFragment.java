/*
 * Lets a signed-in user change their password. The submit click first makes sure three permissions
 * are granted, with EasyPermissions re-entering after a grant. The three inputs are then
 * validated, both passwords are encrypted with PasswordEncryptor, and a change request is
 * dispatched with this fragment as listener. On the success code, locally stored account entries
 * for the current user get the new remembered password and the page pops. Another code logs out
 * and opens login, and any other code only shows the server's message.
 */
package com.evrelio.android.sdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.crypto.PasswordEncryptor;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.SdcardUserEntity;
import com.evrelio.android.sdk.helper.SdcardUserHelper;
import com.evrelio.android.sdk.request.ChangePasswdRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.utils.ResUtils;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EvrelioChangePasswdFragment extends BaseFragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * No parameters are passed, so the arguments bundle stays empty.
     */
    public static EvrelioChangePasswdFragment newInstance() {

        Bundle args = new Bundle();
        EvrelioChangePasswdFragment fragment = new EvrelioChangePasswdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private EditText mEdtOldPasswd;
    private EditText mEdtNewPasswd;
    private EditText mEdtNewPasswdAgain;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")),
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
    }

    @Override
    public String setPagerTitle() {
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            changePasswdTask();
        }
    }

    @Override
    public boolean onResponseSuccess(int dipatcherId, String json, Object... params) {
        // Only one kind of request is sent from this fragment, so every successful reply is
        // handled as the password-change reply without checking the id.
        responseChangePasswd(json);
        return super.onResponseSuccess(dipatcherId, json, params);
    }

    @Override
    public boolean onResponseError(int dipatcherId, String request, VolleyError error,
                                   Object... params) {
        // Any failure closes the progress dialog and shows a fixed message. The error detail is
        // not shown.
        dismissProgressDialog();
        showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        return super.onResponseError(dipatcherId, request, error, params);
    }

    private void responseChangePasswd(String response) {
        dismissProgressDialog();
        BaseEntity<String> result = JsonUtils.fromJson(
                response, new TypeToken<BaseEntity<String>>() {
                }.getType());
        String resultCode = result.getResultCode();
        String resultMessage = result.getResultMessage();
        if (StringDecryptor.decrypt("").equals(resultCode)) {

            // Walks every stored account entry and saves each match on its own. Entries with an
            // empty saved password are skipped, so an account without a remembered password does
            // not gain one.
            ArrayList<SdcardUserEntity> userListOrderForUpdateTime = SdcardUserHelper.getInstance().getUserListOrderForUpdateTime();
            if (ValidationUtils.isNotEmpty(userListOrderForUpdateTime)) {
                for (SdcardUserEntity sdcardUser : userListOrderForUpdateTime) {
                    String userName = sdcardUser.getUser();
                    String userPasswd = sdcardUser.getPasswd();

                    // 只更新当前帐号记住的密码
                    if (sdcardUser.getUserId() == Evrelio.getInstance().getUserId()
                            && ValidationUtils.isNotEmpty(userPasswd)) {
                        // The new password is taken from the input as typed, not in the encrypted
                        // form sent to the server.
                        sdcardUser.setPasswd(mEdtNewPasswd.getText().toString());
                        SdcardUserHelper.getInstance().saveUserListForStorage(sdcardUser);
                    }
                }
            }

            showShortToast(resultMessage);
            // The page is left only on success. Other outcomes keep the inputs so the user can
            // retry.
            pop();
        } else if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(resultMessage);
            logout();
            goLogin();
        } else {
            showShortToast(resultMessage);
        }
    }

    // const
    private static final int RC_WR_EXTERNAL_STORAGE = 123;

    /**
     * The annotation uses the same request code that is passed to requestPermissions below, so
     * EasyPermissions reruns this method once the permissions are granted.
     */
    @AfterPermissionGranted(RC_WR_EXTERNAL_STORAGE)
    public void changePasswdTask() {
        String[] perm = {
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
        };
        // hasPermissions is true only when every entry in perm is granted. A single missing one
        // triggers a request for the whole array.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perm)) {
            changePasswd();
        } else {
            EasyPermissions.requestPermissions(this,
                    ResUtils.getString(StringDecryptor.decrypt("")), RC_WR_EXTERNAL_STORAGE, perm);
        }
    }

    private void changePasswd() {

        String oldPasswd = mEdtOldPasswd.getText().toString();
        String newPasswd = mEdtNewPasswd.getText().toString();
        String newPasswdAgain = mEdtNewPasswdAgain.getText().toString();

        // Checks run in order and only the first failure is reported: empty old password, empty
        // new password, empty confirmation, new length outside 6 to 20 inclusive, then mismatch.
        // For example, a 5-character new password is rejected for length even if the confirmation
        // differs.
        if (ValidationUtils.isEmpty(oldPasswd)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else if (ValidationUtils.isEmpty(newPasswd)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else if (ValidationUtils.isEmpty(newPasswdAgain)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else if (newPasswd.length() < 6 || newPasswd.length() > 20) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else if (!newPasswd.equals(newPasswdAgain)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else {
            // execute
            showProgressDialog();
            // Both passwords are encrypted before dispatch, while the plaintext new password stays
            // in the input for responseChangePasswd to store.
            requestChangePasswd(PasswordEncryptor.encrypt(oldPasswd),
                    PasswordEncryptor.encrypt(newPasswd));
        }
    }

    private void initUI() {
        mEdtOldPasswd =
                findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mEdtNewPasswd =
                findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mEdtNewPasswdAgain =
                findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        // The submit button is registered only for clicks, and onClick maps it to
        // changePasswdTask.
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
    }

    private void requestChangePasswd(String oldPasswd, String newPasswd) {
        new RequestDispatcher()
                .setRequest(new ChangePasswdRequest(oldPasswd, newPasswd))
                .setListener(this).execute();
    }
}
