/*
 * Lets a user attach a mobile number. The typed number is checked, the server is asked for an SMS
 * code, and the number is then submitted with that code. Clicks pass through onClick to
 * sendSmscode or bindMobile. Each validates input, shows a progress dialog and, once the needed
 * permission is held, dispatches a request whose reply comes back through onResponseSuccess or
 * onResponseError, keyed by request id. A successful code reply sets mSendSmscodeSuccess and
 * starts a 60-second countdown on the send button. The bind type read from the arguments in
 * onCreate picks the page title and where navigation goes after a successful bind.
 */
package com.evrelio.android.sdk.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.request.BindMobileRequest;
import com.evrelio.android.sdk.request.SendSmscodeRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.widget.RoundButton;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EvrelioBindMobileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Builds the fragment with the bind type stored in its arguments. obtainParams reads it back
     * during onCreate.
     */
    public static EvrelioBindMobileFragment newInstance(int bindType) {

        Bundle args = new Bundle();
        args.putInt(StringDecryptor.decrypt(""), bindType);
        EvrelioBindMobileFragment fragment = new EvrelioBindMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private EditText mEdtBindMobile;
    private EditText mEdtBindSmscode;
    private RoundButton mTxvBindSendSmscode;
    /**
     * Bind type from the arguments. Values 0 and 1 each select their own title and post-bind
     * navigation, and any other value gets the third title and stays on this page after a
     * successful bind.
     */
    private int mBindType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so that mBindType is set before any view or response code uses
        // it.
        obtainParams();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its callbacks no longer touch the send button once the view is
        // gone.
        countDownTimer.cancel();
    }

    @Override
    public String setPagerTitle() {

        if (mBindType == 0) {
            return ResUtils.getString(StringDecryptor.decrypt(""));
        } else if (mBindType == 1) {
            return ResUtils.getString(StringDecryptor.decrypt(""));
        } else {
            return ResUtils.getString(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // Views are matched by identifiers resolved at runtime, so a click from any other view
        // registered here does nothing.
        if (viewId == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            sendSmscode();
        } else if (viewId == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            bindMobile();
        }
    }

    @Override
    public boolean onResponseSuccess(int requestId, String json, Object... params) {
        // Both handlers run before the base class sees the reply, and the return value is whatever
        // the base class decides.
        if (requestId == EvrelioConstants.GACT.GACT_PHONE_SHORT) {
            responseSmscode(json);
        } else if (requestId == EvrelioConstants.GACT.GACT_BIND_MOBILE) {
            responseBindMobile(json);
        }
        return super.onResponseSuccess(requestId, json, params);
    }

    @Override
    public boolean onResponseError(int requestId, String request, VolleyError error,
                                   Object... params) {
        // Each failed request closes the progress dialog opened before dispatch and shows its own
        // message. Ids from other requests go straight to the base class.
        if (requestId == EvrelioConstants.GACT.GACT_PHONE_SHORT) {
            dismissProgressDialog();
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else if (requestId == EvrelioConstants.GACT.GACT_BIND_MOBILE) {
            dismissProgressDialog();
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        }
        return super.onResponseError(requestId, request, error, params);
    }

    @Override
    public void setPagerBack() {

        // back
        ImageView imvNavigationBack =
                findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        if (ValidationUtils.isNotNull(imvNavigationBack)) {
            imvNavigationBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once a code has been sent, the user must confirm before leaving. The flag is
                    // set only by a successful code reply and never cleared, so from then on every
                    // back press shows the prompt.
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

        // Confirming leaves through backFragment. The cancel button has no listener, so the dialog
        // just closes and the page stays.
        new AlertDialog.Builder(mActivity)
                .setTitle(ResUtils.getString(StringDecryptor.decrypt("")))
                .setMessage(ResUtils.getString(StringDecryptor.decrypt("")))
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backFragment();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), null)
                .show();
    }

    private void backFragment() {

        // With no earlier fragment to return to, the host activity is finished instead of popping.
        if (ValidationUtils.isNull(getPreFragment())) {
            finish();
        } else {
            pop();
        }
    }

    private void obtainParams() {

        Bundle extras = getArguments();
        if (ValidationUtils.isNotNull(extras)) {
            // Missing arguments or a missing key leave mBindType at 0, which is the same as the
            // first bind type.
            mBindType = extras.getInt(StringDecryptor.decrypt(""), 0);
        }
    }

    private void initUI() {

        mEdtBindMobile =
                findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mEdtBindSmscode =
                findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvBindSendSmscode =
                findView(
                        ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvBindSendSmscode.setOnClickListener(this);

        // The bind button is not kept in a field because only its click listener is needed.
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
    }

    private boolean mSendSmscodeSuccess = false;
    /**
     * Runs for 60000 ms with a tick every 1000 ms. It is started only by a successful code reply
     * and is cancelled in onDestroyView.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            // Disabled state, countdown colour and background are reapplied on every tick, which
            // keeps the button locked for the whole run.
            mTxvBindSendSmscode.setEnabled(false);
            mTxvBindSendSmscode.setTextColor(getResources().getColor(ResUtils
                    .getColorId(StringDecryptor.decrypt(""))));
            mTxvBindSendSmscode.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            // Shows whole seconds left, truncated: 45300 ms remaining gives 45.
            mTxvBindSendSmscode.setText(ResUtils.getString(
                    StringDecryptor.decrypt(""), millisUntilFinished / 1000));
        }

        public void onFinish() {
            mTxvBindSendSmscode.setEnabled(true);
            mTxvBindSendSmscode.setTextColor(getResources()
                    .getColor(android.R.color.white));
            // View.setBackground exists only from API 16. Older devices need setBackgroundDrawable
            // to restore the same round drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mTxvBindSendSmscode.setBackground(mTxvBindSendSmscode
                        .getRoundDrawable());
            } else {
                mTxvBindSendSmscode.setBackgroundDrawable(mTxvBindSendSmscode
                        .getRoundDrawable());
            }
            mTxvBindSendSmscode.setText(ResUtils.getString(StringDecryptor.decrypt("")));
            cancel();
        }
    };

    /**
     * EasyPermissions calls this method again once the permission asked for under this request
     * code is granted, so validation and the progress dialog run a second time before the request
     * goes out.
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void sendSmscode() {
        String bindMobile = mEdtBindMobile.getText().toString();
        // Empty text, or a number rejected by isMobileNO, stops here with a toast before any
        // progress dialog is shown.
        if (ValidationUtils.isEmpty(bindMobile)
                || !EvrelioHelper.isMobileNO(bindMobile)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }

        showProgressDialog();
        requestSendSmscodeTask(bindMobile);
    }

    @AfterPermissionGranted(RC_READ_PHONE_STATE_1)
    private void bindMobile() {
        String bindMobile = mEdtBindMobile.getText().toString();
        String bindSmscode = mEdtBindSmscode.getText().toString();
        if (ValidationUtils.isEmpty(bindMobile)
                || !EvrelioHelper.isMobileNO(bindMobile)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }
        // The code is only checked for being non-empty, and whether it is correct is left to the
        // server.
        if (ValidationUtils.isEmpty(bindSmscode)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }
        showProgressDialog();
        requestBindMobileTask(bindMobile, bindSmscode);
    }

    private void responseSmscode(String response) {
        dismissProgressDialog();
        BaseEntity<String> result = JsonUtils.fromJson(
                response, new TypeToken<BaseEntity<String>>() {
                }.getType());
        String resultCode = result.getResultCode();
        // There are three outcomes. The success code starts the countdown, a second code logs the
        // user out and opens login, and anything else only shows the server's message.
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(result.getResultMessage());
            mSendSmscodeSuccess = true;
            countDownTimer.start();
        } else if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(result.getResultMessage());
            logout();
            goLogin();
        } else {
            showShortToast(result.getResultMessage());
        }
    }

    private void responseBindMobile(String response) {
        dismissProgressDialog();
        BaseEntity<String> result = JsonUtils.fromJson(
                response, new TypeToken<BaseEntity<String>>() {
                }.getType());
        String resultCode = result.getResultCode();
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(result.getResultMessage());
            // The mobile is read from the input again at reply time rather than taken from the
            // value that was sent.
            UserInfoHelper.getInstance().updateMobile(mEdtBindMobile.getText().toString()); // UserInfoHelper更新
            if (mBindType == 0) {
                // Type 0 hands a result code back to the fragment that opened this one and returns
                // to it.
                setFragmentResult(EvrelioUserCenterFragment.RESULT_CODE_BIND_MOBILE, null);
                pop();
            } else if (mBindType == 1) {
                // Type 1 announces the change through a local broadcast, then goes back through
                // popTo to the unbind-mobile fragment with the flag set to true.
                Intent intent = new Intent(EvrelioUserCenterFragment.ACTION_BIND_CHANGE);
                LocalBroadcastManager.getInstance(EvrelioApplication.getInstance()).sendBroadcast(intent);

                popTo(EvrelioUnbindMobileFragment.class, true);
            }
        } else if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(result.getResultMessage());
            logout();
            goLogin();
        } else {
            showShortToast(result.getResultMessage());
        }
    }


    private void requestSendSmscodeTask(String bindMobile) {
        // If the permission is missing, the user is asked with a rationale under
        // RC_READ_PHONE_STATE_0, which links the grant to sendSmscode's annotation. Nothing is
        // sent before that.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(),
                StringDecryptor.decrypt(""))) {
            requestSendSmscode(bindMobile);
        } else {
            EasyPermissions.requestPermissions(this,
                    ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_0,
                    StringDecryptor.decrypt(""));
        }
    }

    private void requestBindMobileTask(String bindMobile, String bindSmscode) {
        // Same permission gate as the code request, but under RC_READ_PHONE_STATE_1, so a grant
        // reruns bindMobile with both inputs validated again.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(),
                StringDecryptor.decrypt(""))) {
            requestBindMobile(bindMobile, bindSmscode);
        } else {
            EasyPermissions.requestPermissions(this,
                    ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_1,
                    StringDecryptor.decrypt(""));
        }
    }

    private void requestSendSmscode(String bindMobile) {
        // Each call builds a fresh dispatcher with this fragment as listener, so the reply arrives
        // in onResponseSuccess or onResponseError.
        new RequestDispatcher().setRequest(new SendSmscodeRequest(bindMobile))
                .setListener(this).execute();
    }

    private void requestBindMobile(String bindMobile, String bindSmscode) {
        new RequestDispatcher().setRequest(new BindMobileRequest(bindMobile, bindSmscode))
                .setListener(this).execute();
    }
}
