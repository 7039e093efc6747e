/*
 * Drives a phone-number registration screen where the user enters a mobile number, asks for an SMS
 * code, then submits the number, password and code. Each request goes out through a new
 * RequestDispatcher with this fragment as listener, and onResponseSuccess routes each reply by
 * request type, giving the chain send code, then register, then fetch user info. A successful
 * registration stores the returned user ID, code and token through FilePathHelper and then
 * requests user info. A successful user-info reply saves the user, finishes the screen, starts the
 * float menu and reports login success. mSendSmscodeSuccess and countDownTimer are set when a code
 * is sent and change how the back button and send button behave.
 */
package com.evrelio.android.sdk.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.crypto.PasswordEncryptor;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.request.SendSmscodeRequest;
import com.evrelio.android.sdk.request.RegisterRequest;
import com.evrelio.android.sdk.request.UserInfoRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.UserInfoDataEntity;
import com.evrelio.android.sdk.entity.UserInfoEntity;
import com.evrelio.android.sdk.entity.UserRegisterEntity;
import com.evrelio.android.sdk.floatmenu.FloatMenuController;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.widget.RoundButton;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 手机快速注册
 */
public class EvrelioRegisterMobileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound in initUI, so these are null until onViewCreated has run; every handler that reads
     * them assumes the view exists.
     */
    private EditText mEdtMobile, mEdtPasswd, mEdtSmscode;
    private RoundButton mTxvSendSmscode;
    /**
     * Set true only by a successful SMS-code reply and false by a failed one; while true, the back
     * button asks for confirmation instead of leaving at once.
     */
    private boolean mSendSmscodeSuccess = false;
    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments
     * back.
     */
    public static EvrelioRegisterMobileFragment newInstance() {

        Bundle args = new Bundle();

        EvrelioRegisterMobileFragment fragment = new EvrelioRegisterMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is looked up by name at runtime through ResUtils, not through a generated
        // resource constant.
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run here, after inflation, because findView searches the inflated layout.
        initUI();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops later onTick calls from touching mTxvSendSmscode after its view is
        // gone.
        countDownTimer.cancel();
    }

    @Override
    public boolean onResponseSuccess(int requestType, String jsonObj, Object... o) {
        Log.i(TAG,StringDecryptor.decrypt("")+jsonObj);
        // Replies to the SMS, registration and user-info requests each go to their own parser;
        // other types reach only the base class, whose result is returned in every case.
        if (requestType == EvrelioConstants.GACT.GACT_PHONE_SHORT){
            responseSmscode(jsonObj);
        } else if (requestType == EvrelioConstants.GACT.GACT_REGISTER_ACCOUNT){
            responseRegisterMobile(jsonObj);
        } else if (requestType == EvrelioConstants.GACT.GACT_USER_INFO){
            responseUserInfo(jsonObj);
        }
        return super.onResponseSuccess(requestType, jsonObj, o);
    }

    @Override
    public boolean onResponseError(int type, String code, VolleyError error, Object... o) {
        // A failed SMS request gets one message and any other failed request another; the progress
        // dialog is dismissed either way so a failure never leaves it showing.
        if (type == EvrelioConstants.GACT.GACT_PHONE_SHORT){
            showShortToast(StringDecryptor.decrypt(""));
        } else {
            showShortToast(StringDecryptor.decrypt(""));
        }
        dismissProgressDialog();
        return super.onResponseError(type, code, error, o);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // These ids come from ResUtils at runtime and are not compile-time constants, so they
        // cannot be switch cases and are compared in an if chain.
        if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))){
            mobileRegister();
        } else if (id ==ResUtils.getIdentifier(StringDecryptor.decrypt(""))){
            sendSmscode();
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))){
            // The third clickable view opens a web page in a new EvrelioWebFragment.
            start(EvrelioWebFragment.newInstance("",StringDecryptor.decrypt("")));
        }
    }

    /**
     * 设置标题
     */
    @Override
    public String setPagerTitle() {
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }


    /**
     * 设置返回按钮
     */
    @Override
    public void setPagerBack() {
        // The back view may be absent from the layout, hence the null check; without it no custom
        // back handling is installed.
        ImageView view = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        if (ValidationUtils.isNotNull(view)){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once a code has been sent, leaving first asks for confirmation through
                    // showSmscodeDialog.
                    if (mSendSmscodeSuccess){
                        showSmscodeDialog();
                    } else {
                        backFragment();
                    }
                }
            });
        }
    }

    private void showSmscodeDialog() {
        // Only the positive button leaves; the negative button has no listener, so it just closes
        // the dialog and the user stays on the form.
        new AlertDialog.Builder(mActivity)
                .setTitle(ResUtils.getString(StringDecryptor.decrypt("")))
                .setMessage(ResUtils.getString(StringDecryptor.decrypt("")))
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backFragment();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel),null)
                .show();
    }

    private void backFragment() {
        // With no earlier fragment on the stack, the host activity is finished instead of popping.
        if (ValidationUtils.isNull(getPreFragment())){
            finish();
        } else {
            pop();
        }
    }

    /**
     * 手机快速注册
     */
    private void mobileRegister() {
        // Checks run in order (number, password length, password rules, code) and the first
        // failure shows its toast and returns, so only one message appears; for example a valid
        // number with a 5-character password stops at the length check.
        String mobile = mEdtMobile.getText().toString();
        String smscode = mEdtSmscode.getText().toString();
        String password = mEdtPasswd.getText().toString();
        if (ValidationUtils.isEmpty(mobile) || !EvrelioHelper.isMobileNO(mobile)){
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return ;
        }
        // Accepted lengths are 6 to 20 inclusive: 6 and 20 pass, 5 and 21 fail.
        if (password.length()<6||password.length()>20){
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return ;
        }
        if (!EvrelioHelper.isLegalPasswd(password)){
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return ;
        }
        if (ValidationUtils.isEmpty(smscode)){
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return ;
        }
        showProgressDialog();
        // The password goes to the request only in the form returned by PasswordEncryptor.encrypt.
        requestRegisterMobile(mobile,PasswordEncryptor.encrypt(password),smscode);
    }

    /**
     * With EasyPermissions, once the permission asked for under RC_READ_PHONE_STATE_0 is granted,
     * this method is invoked again and rereads the number field.
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void sendSmscode() {
        String mobile = mEdtMobile.getText().toString();
        if (ValidationUtils.isEmpty(mobile) || !EvrelioHelper.isMobileNO(mobile)){
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else {
            showProgressDialog();
            // The progress dialog opened here is closed by responseSmscode or onResponseError.
            requestSendSmscodeTask( mobile);
        }
    }

    private void initUI() {
        mEdtMobile = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mEdtPasswd = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mEdtSmscode = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvSendSmscode = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // The send button and two other views share this fragment as click listener; onClick tells
        // them apart by id.
        mTxvSendSmscode.setOnClickListener(this);
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
    }

    private void responseRegisterMobile(String jsonObj) {
        // Dismissed first so the dialog closes on both the success and the failure branch.
        dismissProgressDialog();
        BaseEntity<UserRegisterEntity> registerResult = JsonUtils.fromJson(jsonObj, new TypeToken<BaseEntity<UserRegisterEntity>>() {
        }.getType());
        String resultCode = registerResult.getResultCode();
        String resultMessage = registerResult.getResultMessage();
        // Success only when the result code matches the expected value; any other code shows the
        // server's message and leaves the form as it is.
        if (StringDecryptor.decrypt("").equals(resultCode)){
            UserRegisterEntity registerEntity = registerResult.getData();
            long userID = registerEntity.getUserID();
            String autoCode = registerEntity.getAutoCode();
            String userToken = registerEntity.getUserToken();
            int count = registerEntity.getRegisterCount();
            // User ID, code and token are written to storage before the user-info request is sent.
            FilePathHelper.getInstance().put(StringDecryptor.decrypt(""),userID);
            FilePathHelper.getInstance().put(StringDecryptor.decrypt(""),autoCode);
            FilePathHelper.getInstance().put(StringDecryptor.decrypt(""),userToken);
            //实名认证状态
            long isRealName = registerEntity.getIsRealName();
            long realNameProcess = registerEntity.getRealNameProcess();
            // The real-name status and progress from the reply are handed to
            // EvrelioHelper.toAuthentication.
            EvrelioHelper.toAuthentication(isRealName,realNameProcess);
            // Registration finishes only when this chained request's reply comes back through
            // onResponseSuccess as GACT_USER_INFO.
            requestUserInfo();
        } else {
            showShortToast(resultMessage);
        }
    }

    private void requestUserInfo() {
        new RequestDispatcher().setRequest(new UserInfoRequest()).setListener(this).execute();
    }

    private void responseUserInfo(String jsonObj) {
        BaseEntity<UserInfoDataEntity> userInfoResult = JsonUtils.fromJson(jsonObj, new TypeToken<BaseEntity<UserInfoDataEntity>>() {
        }.getType());
        String resultCode = userInfoResult.getResultCode();
        String resultMessage = userInfoResult.getResultMessage();
        if (StringDecryptor.decrypt("").equals(resultCode)){
            UserInfoDataEntity userInfoDataEntity = userInfoResult.getData();
            // If the data object or the user info inside it is missing, nothing is shown and the
            // screen stays open.
            if (ValidationUtils.isNull(userInfoDataEntity)){
                return;
            }
            UserInfoEntity userInfoEntity = userInfoDataEntity.getUserInfo();
            if (ValidationUtils.isNotNull(userInfoEntity)){
                // The user info is saved before the screen finishes and before login success is
                // sent.
                UserInfoHelper.getInstance().setUserInfo(userInfoEntity);
                showShortToast(resultMessage);
                finish();
                FloatMenuController.getInstance().start(EvrelioApplication.getInstance());
                //发送登陆成功
                Evrelio.getInstance().sendLoginSuccess();
            }
        } else {
            showShortToast(resultMessage);
        }
    }

    private void responseSmscode(String jsonObj) {
        dismissProgressDialog();
        BaseEntity<String> smscodeResult = JsonUtils.fromJson(jsonObj, new TypeToken<BaseEntity<String>>() {
        }.getType());
        String resultCode = smscodeResult.getResultCode();
        if (StringDecryptor.decrypt("").equals(resultCode)){
            showShortToast(smscodeResult.getResultMessage());
            // Success sets the flag and starts the countdown; failure clears the flag so back
            // leaves without prompting.
            mSendSmscodeSuccess = true;
            countDownTimer.start();
        } else {
            showShortToast(smscodeResult.getResultMessage());
            mSendSmscodeSuccess = false;
        }
    }

    private void requestSendSmscodeTask( String mobile) {
        // The code is requested only when the permission is held; otherwise EasyPermissions asks
        // under RC_READ_PHONE_STATE_0, and the annotated sendSmscode runs again once it is
        // granted.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestSendSmscode(mobile);
        } else {
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")), RC_READ_PHONE_STATE_0,
                    StringDecryptor.decrypt(""));
        }
    }

    @AfterPermissionGranted(RC_READ_PHONE_STATE_1)
    private void requestRegisterMobileTask(String mobile, String passwd, String smscode) {
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestRegisterMobile(mobile,passwd,smscode);
        } else {
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")), RC_READ_PHONE_STATE_1,
                    StringDecryptor.decrypt(""));
        }
    }

    private void requestSendSmscode(String mobile) {
        // Each call builds a fresh dispatcher; the reply arrives through this fragment's
        // onResponseSuccess or onResponseError.
        new RequestDispatcher().setRequest(new SendSmscodeRequest(mobile)).setListener(this).execute();
    }

    private void requestRegisterMobile(String mobile, String passwd, String smscode) {
        new RequestDispatcher().setRequest(new RegisterRequest(mobile,passwd,smscode)).setListener(this).execute();
    }

    /**
     * 发送短信验证码的倒计时
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // Every tick keeps the button disabled with the disabled colour and background, so it
            // cannot be tapped again during the countdown.
            mTxvSendSmscode.setEnabled(false);
            mTxvSendSmscode.setTextColor(ResUtils.getColorId(StringDecryptor.decrypt("")));
            mTxvSendSmscode.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            mTxvSendSmscode.setText(ResUtils.getString(StringDecryptor.decrypt(""),l/1000));
        }

        // setBackground(Drawable) needs API 16, which this annotation records.
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onFinish() {
            // Restores the enabled state, white text, the button's round drawable and its original
            // label so a new code can be requested.
            mTxvSendSmscode.setEnabled(true);
            mTxvSendSmscode.setTextColor(getResources().getColor(android.R.color.white));
            mTxvSendSmscode.setBackground(mTxvSendSmscode.getRoundDrawable());
            mTxvSendSmscode.setText(ResUtils.getString(StringDecryptor.decrypt("")));
            cancel();
        }
    };
}
