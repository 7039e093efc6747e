/*
 * Lets a user reset a forgotten password by phone: one button asks the server to send an SMS
 * verification code to the entered mobile number, and another validates the mobile number, new
 * password and code, then submits them. Both actions first check a runtime permission. If it is
 * missing, EasyPermissions asks for it, and the @AfterPermissionGranted request code re-runs
 * sendSmscode or findPasswd. Server replies reach onResponseSuccess or onResponseError, which
 * route them by action code to responseSmscode or responseFindPasswd. A successful code request
 * sets mSendSmscodeSuccess and starts a 60-second countdown that locks the send button, and that
 * flag makes the back icon ask for confirmation before leaving.
 */
package com.evrelio.android.sdk.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.crypto.PasswordEncryptor;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.request.SendSmscodeRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.request.ForgetPasswdRequest;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.widget.RoundButton;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 忘记密码
 *
 */
public class EvrelioForgetPasswdFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 手机号码
     */
    private EditText mEdtMobile;
    /**
     * 新密码
     */
    private EditText mEdtNewPasswd;
    /**
     * 验证码
     */
    private EditText mEdtSmscode;
    /**
     * Send-code button; countDownTimer disables it, recolours it and shows the seconds left, then
     * restores its round drawable when the countdown ends.
     */
    private RoundButton mTxvSendSmscode;
    /**
     * Shows a contact value read from FilePathHelper storage in initUI; if that stored value is
     * empty, the layout's own text is kept.
     */
    private TextView mTexQQ;
    /**
     * 是否获取到验证码
     */
    private boolean mSendSmscodeSuccess = false;

    /**
     * The Bundle is empty; no arguments are read anywhere in this fragment.
     */
    public static EvrelioForgetPasswdFragment newInstance() {
        Bundle bundle = new Bundle();
        EvrelioForgetPasswdFragment fragment = new EvrelioForgetPasswdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is looked up by name at runtime through ResUtils instead of through a
        // compiled R constant.
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initUI has to run here, after inflation, because findView searches the inflated layout.
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pending onTick or onFinish so the timer no longer updates the button after its
        // view is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        // The ids are resolved at runtime, so they are not compile-time constants, and an if/else
        // chain is used instead of a switch.
        int id = v.getId();
        if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {//获取验证码
            sendSmscode();
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {//忘记密码
            findPasswd();
        }
    }

    @Override
    public boolean onResponseSuccess(int actionCode, String response, Object... params) {

        // Both handlers dismiss the progress dialog themselves before parsing the reply.
        if (actionCode == EvrelioConstants.GACT.GACT_PHONE_SHORT) {//发送验证码
            responseSmscode(response);

        } else if (actionCode == EvrelioConstants.GACT.GACT_FORGET_PASSWD) {//忘记密码
            responseFindPasswd(response);
        }

        // Runs after this class's own handling and passes the base class's return value through.
        return super.onResponseSuccess(actionCode, response, params);
    }

    @Override
    public boolean onResponseError(int actionCode, String errorMsg, VolleyError error, Object... params) {
        // On a failed request the dialog is hidden and a fixed message is shown; the flag and the
        // timer stay unchanged, so the user can try again.
        if (actionCode == EvrelioConstants.GACT.GACT_PHONE_SHORT) {
            dismissProgressDialog();
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else if (actionCode == EvrelioConstants.GACT.GACT_FORGET_PASSWD) {
            dismissProgressDialog();
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        }

        return super.onResponseError(actionCode, errorMsg, error, params);
    }

    @Override
    public String setPagerTitle() {
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }

    /**
     * 忘记密码
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_1)
    private void findPasswd() {
        // Checks run in order: mobile, password length, password characters, code. The first
        // failure shows its toast and returns without sending. For example, "abc" fails the length
        // check (3 < 6) before the character rule is tried, and lengths 6 to 20 pass.
        String mobile = mEdtMobile.getText().toString();
        String smsCode = mEdtSmscode.getText().toString();
        String passwd = mEdtNewPasswd.getText().toString();

        if (ValidationUtils.isEmpty(mobile) || !EvrelioHelper.isMobileNO(mobile)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }

        if (!(passwd.length() >= 6 && passwd.length() <= 20)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }

        if (!EvrelioHelper.isLegalPasswd(passwd)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }

        if (ValidationUtils.isEmpty(smsCode)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }

        // The dialog is shown before the permission check and is closed in the response handlers.
        showProgressDialog();
        // Only the encrypted form of the new password is passed to the request.
        requestForgetPasswdTask(mobile, PasswordEncryptor.encrypt(passwd), smsCode);
    }

    /**
     * 获取验证码
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void sendSmscode() {
        // Same mobile check as findPasswd; no other field is needed to request a code.
        String mobile = mEdtMobile.getText().toString();
        if (ValidationUtils.isEmpty(mobile) || !EvrelioHelper.isMobileNO(mobile)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }

        showProgressDialog();
        requestSendSmscodeTask(mobile);
    }

    private void initUI() {
        mEdtMobile = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mEdtNewPasswd = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mEdtSmscode = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTexQQ = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // The stored value is shown after a decrypted prefix, and only when it is non-empty.
        String platQq = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""));
        if (ValidationUtils.isNotEmpty(platQq)) {
            mTexQQ.setText(StringDecryptor.decrypt("") + platQq);
        }
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        mTxvSendSmscode = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvSendSmscode.setOnClickListener(this);
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
    }

    @Override
    public void setPagerBack() {
        // The back icon may be absent from the layout, hence the null check; when present, this
        // listener sets the back behaviour.
        ImageView imvBack = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        if (ValidationUtils.isNotNull(imvBack)) {
            imvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Once a code has been sent, leaving goes through a confirmation dialog;
                    // otherwise the page closes at once.
                    if (mSendSmscodeSuccess) {
                        showSmscodeDialog();
                    } else {
                        backFragment();
                    }
                }
            });
        }
    }

    private void showSmscodeDialog() {
        // OK leaves through backFragment; Cancel has no listener, so it only dismisses the dialog
        // and the user stays on the page.
        new AlertDialog.Builder(mActivity)
                .setTitle(ResUtils.getString(StringDecryptor.decrypt("")))
                .setMessage(ResUtils.getString(StringDecryptor.decrypt("")))
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backFragment();
                    }
                }).setNegativeButton(getString(android.R.string.cancel), null).show();
    }

    private void backFragment() {
        // With no previous fragment on the stack, the hosting activity is finished; otherwise this
        // fragment is popped.
        if (ValidationUtils.isNull(getPreFragment())) {
            finish();
        } else {
            pop();
        }
    }

    /**
     * 忘记密码
     */
    private void responseFindPasswd(String response) {
        // Dismissed before parsing so that every result branch leaves the dialog closed.
        dismissProgressDialog();

        BaseEntity<String> entity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<String>>() {
        }.getType());
        String result = entity.getResultCode();

        if (StringDecryptor.decrypt("").equals(result)) {
            showShortToast(entity.getResultMessage());
            // On success the server message is shown and the fragment is popped directly, without
            // the finish fallback in backFragment.
            pop();
        } else if (StringDecryptor.decrypt("").equals(result)) {
            showShortToast(entity.getResultMessage());
            // This result code clears the login state and opens the login page.
            logout();
            goLogin();
        } else {
            showShortToast(entity.getResultMessage());
        }

    }

    /**
     * 获取验证码
     */
    private void responseSmscode(String response) {
        dismissProgressDialog();

        BaseEntity<String> entity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<String>>() {
        }.getType());
        String result = entity.getResultCode();

        if (StringDecryptor.decrypt("").equals(result)) {
            showShortToast(entity.getResultMessage());
            // The flag is set before the countdown starts, which keeps the button disabled for 60
            // seconds.
            mSendSmscodeSuccess = true;
            countDownTimer.start();
        } else if (StringDecryptor.decrypt("").equals(result)) {
            showShortToast(entity.getResultMessage());
            logout();
            goLogin();
        } else {
            showShortToast(entity.getResultMessage());
        }

    }

    private void requestSendSmscodeTask(String mobile) {
        // With the permission granted, the code is sent now. Otherwise the permission is
        // requested, and on grant sendSmscode runs again through RC_READ_PHONE_STATE_0, repeating
        // validation and showing the dialog again.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestSendSmscode(mobile);
        } else {
            EasyPermissions.requestPermissions(this,
                    ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_0,
                    StringDecryptor.decrypt(""));
        }
    }

    private void requestForgetPasswdTask(String mobile, String passwd, String smscode) {
        // Same pattern with RC_READ_PHONE_STATE_1: on grant, findPasswd runs again, re-reading the
        // fields and encrypting the password again.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestForgetPasswd(mobile, passwd, smscode);
        } else {
            EasyPermissions.requestPermissions(this,
                    ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_1,
                    StringDecryptor.decrypt(""));
        }
    }

    private void requestSendSmscode(String mobile) {
        // This fragment is the listener, so the result comes back through onResponseSuccess or
        // onResponseError.
        new RequestDispatcher()
                .setRequest(new SendSmscodeRequest(mobile))
                .setListener(this).execute();
    }

    private void requestForgetPasswd(String mobile, String encryptedNewPasswd, String smsCode) {
        new RequestDispatcher()
                .setRequest(new ForgetPasswdRequest(mobile, encryptedNewPasswd, smsCode))
                .setListener(this).execute();
    }

    /**
     * 60秒倒计时
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Called about once a second. millisUntilFinished / 1000 gives the whole seconds left for
        // the label, for example 59999 gives 59.
        @Override
        public void onTick(long millisUntilFinished) {
            mTxvSendSmscode.setEnabled(false);
            mTxvSendSmscode.setTextColor(ResUtils.getColorId(StringDecryptor.decrypt("")));
            mTxvSendSmscode.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            mTxvSendSmscode.setText(ResUtils.getString(StringDecryptor.decrypt(""), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Puts the button back to enabled, white text and its round background, so a new code
            // can be requested.
            mTxvSendSmscode.setEnabled(true);
            mTxvSendSmscode.setTextColor(getResources().getColor(android.R.color.white));
            // setBackground is available only from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mTxvSendSmscode.setBackground(mTxvSendSmscode.getRoundDrawable());
            } else {
                mTxvSendSmscode.setBackgroundDrawable(mTxvSendSmscode.getRoundDrawable());
            }
            mTxvSendSmscode.setText(ResUtils.getString(StringDecryptor.decrypt("")));
            cancel();
        }
    };
}
