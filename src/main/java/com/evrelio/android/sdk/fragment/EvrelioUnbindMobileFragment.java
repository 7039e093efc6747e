/*
 * Drives a screen where the user proves they control the current mobile number before binding a
 * new one. When the view is created it shows the cached number, then refreshes it from the server.
 * The send button asks for an SMS code to that number, and the confirm button submits the typed
 * code and, on the matching result code, opens the bind-mobile screen. Each call passes a
 * permission check, runs through a RequestDispatcher with this fragment as listener, and comes
 * back through onResponseSuccess or onResponseError by request number. mSendSmscodeSuccess and
 * countDownTimer carry state from the send step to the back button and to the send button's
 * cooldown.
 */
package com.evrelio.android.sdk.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.request.GetUserPhoneRequest;
import com.evrelio.android.sdk.request.SendSmscodeRequest;
import com.evrelio.android.sdk.request.CheckChangePhoneRequest;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.widget.RoundButton;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EvrelioUnbindMobileFragment extends BaseFragment implements View.OnClickListener {

    private RoundButton mTxvSendSmscode;
    private EditText mEdtSmscode;
    private TextView mTxvUnbindMobile;

    /**
     * Set to true once a code has been sent, and nothing in this class resets it; while true, the
     * back button asks for confirmation before leaving.
     */
    private boolean mSendSmscodeSuccess = false;

    /**
     * The arguments bundle is empty; no caller data is passed.
     */
    public static EvrelioUnbindMobileFragment newInstance() {
        Bundle args = new Bundle();
        EvrelioUnbindMobileFragment fragment = new EvrelioUnbindMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run first, because responseGetUserPhone writes into mTxvUnbindMobile.
        initUI();

        // The dialog is dismissed in responseGetUserPhone on success or in onResponseError on
        // failure.
        showProgressDialog();
        requestGetUserPhoneTask();
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks that would otherwise update a button whose view is gone.
        countDownTimer.cancel();
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reacts only to this request and result code pair: it passes the bind result on to this
        // fragment's caller and removes this screen. Any other pair is ignored.
        if (requestCode == EvrelioUserCenterFragment.REQUEST_CODE_BIND_MOBILE) {
            if (resultCode == EvrelioUserCenterFragment.RESULT_CODE_BIND_MOBILE) {
                setFragmentResult(EvrelioUserCenterFragment.RESULT_CODE_BIND_MOBILE, null);
                pop();
            }
        }
    }

    @Override
    public boolean onResponseSuccess(int requestNo, String response, Object... requestParams) {
        Log.i(TAG, StringDecryptor.decrypt("") + response);
        // Routes each reply by the request number its request carried; unknown numbers fall
        // through to the base class only.
        switch (requestNo) {
            case EvrelioConstants.GACT.GACT_GET_USER_PHONE:
                responseGetUserPhone(response);
                break;
            case EvrelioConstants.GACT.GACT_PHONE_SHORT:
                responseSmscode(response);
                break;
            case EvrelioConstants.GACT.GACT_CHECK_CHANGE_PHONE:
                responseCheckChangePhone(response);
                break;
        }
        return super.onResponseSuccess(requestNo, response, requestParams);
    }

    @Override
    public boolean onResponseError(int requestNo, String errorMsg, VolleyError error, Object... requestParams) {
        // Every listed branch dismisses the progress dialog shown before the request. Only the SMS
        // and check branches add a toast; the phone lookup fails silently and keeps the cached
        // number.
        switch (requestNo) {
            case EvrelioConstants.GACT.GACT_GET_USER_PHONE:
                dismissProgressDialog();
                break;

            case EvrelioConstants.GACT.GACT_PHONE_SHORT:
                dismissProgressDialog();

                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                break;

            case EvrelioConstants.GACT.GACT_CHECK_CHANGE_PHONE:
                dismissProgressDialog();

                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                break;
        }
        return super.onResponseError(requestNo, errorMsg, error, requestParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Two views share this listener: one sends the SMS code and the other submits it.
        if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            sendSmscode();
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            checkChangePhone();
        }
    }

    @Override
    public String setPagerTitle() {
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }

    @Override
    public void setPagerBack() {
        ImageView imvBack = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // The back view may not exist in this layout, so the listener is attached only when it is
        // found.
        if (ValidationUtils.isNotNull(imvBack)) {
            imvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once a code has been sent, leaving goes through a confirmation dialog
                    // instead of returning at once.
                    if (mSendSmscodeSuccess) {
                        showSmscodeDialog();
                    } else {
                        backFragment();
                    }
                }
            });
        }
    }

    //===============================================================================
    // Local Business
    //===============================================================================

    // Keeps the send button disabled for 60 seconds after a code was sent
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Re-applies the disabled look on every tick and shows the whole seconds left; integer
        // division truncates, so 42300 ms shows as 42.
        @Override
        public void onTick(long millisUntilFinished) {
            mTxvSendSmscode.setEnabled(false);
            mTxvSendSmscode.setTextColor(ResUtils.getColorId(StringDecryptor.decrypt("")));
            mTxvSendSmscode.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            mTxvSendSmscode.setText(ResUtils.getString(StringDecryptor.decrypt(""), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the enabled state, white text and the button's own round background so a
            // new code can be requested.
            mTxvSendSmscode.setEnabled(true);
            mTxvSendSmscode.setTextColor(getResources().getColor(android.R.color.white));
            // setBackground exists from API 16; older devices use the deprecated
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

    //===============================================================================
    // Local Method
    //===============================================================================

    private void showSmscodeDialog() {
        // OK leaves the screen through backFragment; Cancel has no listener, so it only closes the
        // dialog and the user stays.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(ResUtils.getString(StringDecryptor.decrypt("")))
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
        // With no earlier fragment in the stack this screen is the root, so the host activity is
        // finished instead of popped.
        if (ValidationUtils.isNull(getPreFragment())) {
            finish();
        } else {
            pop();
        }
    }

    /**
     * EasyPermissions calls this no-argument method again after a grant for RC_READ_PHONE_STATE_2.
     * That is why the annotation sits here and not on the task method that takes an argument; the
     * code is read from the field again on retry.
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_2)
    private void checkChangePhone() {
        String smscode = mEdtSmscode.getText().toString();

        // An empty code is rejected locally with a toast and no request is sent.
        if (ValidationUtils.isEmpty(smscode)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }

        showProgressDialog();
        requestCheckChangePhoneTask(smscode);
    }

    /**
     * The number comes from the displayed text view, filled by initUI and the phone lookup, not
     * from user input. It is re-read after a permission grant for RC_READ_PHONE_STATE_1.
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_1)
    private void sendSmscode() {
        String mobile = mTxvUnbindMobile.getText().toString();

        // A number that is empty or fails EvrelioHelper.isMobileNO is rejected before any request,
        // so no progress dialog is left open.
        if (ValidationUtils.isEmpty(mobile)
                || !EvrelioHelper.isMobileNO(mobile)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            return;
        }

        showProgressDialog();
        requestSendSmscodeTask(mobile);
    }

    private void responseCheckChangePhone(String response) {
        dismissProgressDialog();

        // All three replies share the BaseEntity<String> shape; only the phone lookup uses its
        // data field.
        BaseEntity<String> entity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<String>>() {
        }.getType());
        String resultCode = entity.getResultCode();

        // Both branches show the server message; only the matching result code moves on to the
        // bind-mobile screen.
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(entity.getResultMessage());
            start(EvrelioBindMobileFragment.newInstance(1));
        } else {
            showShortToast(entity.getResultMessage());
        }
    }

    private void responseSmscode(String response) {
        dismissProgressDialog();

        BaseEntity<String> entity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<String>>() {
        }.getType());
        String resultCode = entity.getResultCode();
        String resultMessage = entity.getResultMessage();

        // On the first result code the cooldown starts and the back guard is armed. On the second
        // the session is cleared and the user is sent to login. Any other code only shows the
        // message.
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(entity.getResultMessage());
            mSendSmscodeSuccess = true;
            countDownTimer.start();
        } else if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(resultMessage);
            logout();
            goLogin();
        } else {
            showShortToast(entity.getResultMessage());
        }
    }

    private void responseGetUserPhone(String response) {
        dismissProgressDialog();

        BaseEntity<String> entity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<String>>() {
        }.getType());
        String resultCode = entity.getResultCode();
        String resultMessage = entity.getResultMessage();

        // On success the server's number replaces the cached one shown by initUI.
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            String mobile = entity.getData();
            mTxvUnbindMobile.setText(mobile);
        } else if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(resultMessage);
            logout();
            goLogin();
        } else {
            showShortToast(resultMessage);
        }
    }

    private void initUI() {
        mEdtSmscode = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvUnbindMobile = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvSendSmscode = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        mTxvSendSmscode.setOnClickListener(this);
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);

        // Shows the cached number at once, so the field is not blank while the server lookup runs.
        mTxvUnbindMobile.setText(UserInfoHelper.getInstance().getUserInfo().getPhone());
    }

    //===============================================================================
    // EasyPermisssions
    //===============================================================================

    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void requestGetUserPhoneTask() {
        // Each task method checks the same pattern: with the permission granted it sends at once,
        // otherwise it asks with a rationale under its own request code, and the grant re-invokes
        // the method annotated with that code.
        String[] perms = new String[]{StringDecryptor.decrypt("")};
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perms)) {
            requestGetUserPhone();
        } else {
            // The request code RC_READ_PHONE_STATE_0 matches this method's own annotation, so a
            // grant re-runs the whole lookup.
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_0, StringDecryptor.decrypt(""));
        }
    }

    private void requestSendSmscodeTask(String mobile) {
        String[] perms = new String[]{StringDecryptor.decrypt("")};
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perms)) {
            requestSendSmscode(mobile);
        } else {
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_1, StringDecryptor.decrypt(""));
        }
    }

    private void requestCheckChangePhoneTask(String smscode) {
        String[] perms = new String[]{StringDecryptor.decrypt("")};
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perms)) {
            requestCheckChangePhone(smscode);
        } else {
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_2, StringDecryptor.decrypt(""));
        }
    }

    //===============================================================================
    // Request
    //===============================================================================

    private void requestGetUserPhone() {
        // The dispatcher reports back to this fragment, so the reply arrives in onResponseSuccess
        // or onResponseError.
        new RequestDispatcher()
                .setRequest(new GetUserPhoneRequest())
                .setListener(this)
                .execute();
    }

    private void requestSendSmscode(String mobile) {
        new RequestDispatcher()
                .setRequest(new SendSmscodeRequest(mobile))
                .setListener(this)
                .execute();
    }

    private void requestCheckChangePhone(String smscode) {
        new RequestDispatcher()
                .setRequest(new CheckChangePhoneRequest(smscode))
                .setListener(this)
                .execute();
    }

}
