/*
 * Shows an automatic-login screen: it fills the avatar and nickname from cached user info, starts
 * a looping "logging in" label, and sends an auto-login request with the stored user id and token
 * once a permission check passes. On a success code it saves the login info and requests the user
 * profile. Once that is cached, after 200 ms it replaces itself with the success fragment, unless
 * the user tapped switch account in the meantime. A session-expired code logs out and opens login,
 * and any other code opens login. Back presses are swallowed for the whole screen.
 */
package com.evrelio.android.sdk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.UserInfoDataEntity;
import com.evrelio.android.sdk.entity.UserInfoEntity;
import com.evrelio.android.sdk.entity.UserRegisterEntity;
import com.evrelio.android.sdk.helper.PicassoHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.request.UserInfoRequest;
import com.evrelio.android.sdk.request.LoginAutoRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.widget.CircleImageView;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EvrelioLoginAutoFragment extends BaseFragment implements View.OnClickListener {
    private CircleImageView mImvHeader;
    private TextView mTxvNickname;
    private TextView mTxvLogining;
    /**
     * Set by the switch-account tap; the delayed success runnable checks it and skips navigation
     * when it is true.
     */
    private boolean mChange = false;
    /**
     * Tick counter for mHandler; mCount % 3 picks one of three label texts.
     */
    private int mCount = 0;

    /**
     * Kept from the auto-login reply so the delayed runnable can pass its real-name fields to
     * EvrelioHelper.
     */
    private UserRegisterEntity userRegisterEntity;

    public static EvrelioLoginAutoFragment newInstance() {
        Bundle bundle = new Bundle();
        EvrelioLoginAutoFragment fragment = new EvrelioLoginAutoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();

        // Auto-login starts as soon as the view is ready, without any user action.
        requestLoginAutoTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the 500 ms label ticks, which otherwise repost forever, and any pending 200 ms
        // success runnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onResponseSuccess(int actionCode, String response, Object... params) {

        if (actionCode == EvrelioConstants.GACT.GACT_LOGIN_AUTO) {//自动登录
            responseLoginAuto(response);
        } else if (actionCode == EvrelioConstants.GACT.GACT_USER_INFO) {//用户信息
            responseUserInfo(response);
        }

        return super.onResponseSuccess(actionCode, response, params);
    }

    @Override
    public boolean onResponseError(int actionCode, String errorMsg, VolleyError error, Object... params) {
        // Every failed request, whatever its action code, is reported through
        // Evrelio.sendErrorMessage using the package name plus a suffix; no toast or navigation
        // happens here.
        Evrelio.getInstance().sendErrorMessage(EvrelioApplication.getInstance(), Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt("")));
        return super.onResponseError(actionCode, errorMsg, error, params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {//切换账号
            // Clears the global login flag and sets mChange before leaving, so a success arriving
            // later does not navigate.
            EvrelioConstants.ISLOGIN = false;
            mChange = true;
            goLogin();
        }
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        // Fade animations replace the default fragment transition.
        fragmentAnimator.setEnter(android.R.anim.fade_in);
        fragmentAnimator.setExit(android.R.anim.fade_out);
        return fragmentAnimator;
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so the user cannot leave this screen with back.
        return true;
    }

    private void initUI() {
        mTxvNickname = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvLogining = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mImvHeader = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
        // Cached info may be absent; the nickname is set only when it exists, and the avatar is
        // loaded only for a non-empty URL.
        UserInfoEntity userInfo = UserInfoHelper.getInstance().getUserInfo();
        if (ValidationUtils.isNotNull(userInfo)) {
            String imageUrl = userInfo.getFaceUrl();
            if (ValidationUtils.isNotEmpty(imageUrl)) {
                PicassoHelper.load(EvrelioApplication.getInstance(), imageUrl).into(mImvHeader);
            }
            String nickname = userInfo.getNickName();
            mTxvNickname.setText(nickname);
        }
        // Starts the label loop; handleMessage reposts itself from then on.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 自动登录结果
     */
    private void responseLoginAuto(String response) {
        BaseEntity<UserRegisterEntity> entity = JsonUtils.fromJson(response,
                new TypeToken<BaseEntity<UserRegisterEntity>>() {
                }.getType());
        String result = entity.getResultCode();

        if (StringDecryptor.decrypt("").equals(result)) {//登录成功
            userRegisterEntity = entity.getData();

            /** 保存登录信息 */
            Evrelio.getInstance().saveLoginInfo(userRegisterEntity);

            // The profile request is chained after the login info is saved; its reply goes to
            // responseUserInfo.
            requestUserInfo();
        } else if (StringDecryptor.decrypt("").equals(result)) {//SESSION失效
            showShortToast(entity.getResultMessage());
            logout();
            goLogin();
        } else {//登录失败
            // Any other code goes to login with no toast.
            goLogin();
        }
    }

    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void requestLoginAutoTask() {
        // With the permission granted, the request is sent now; otherwise it is requested, and on
        // grant this method runs again through RC_READ_PHONE_STATE_0.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestLoginAuto();
        } else {
            EasyPermissions.requestPermissions(this,
                    ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_0,
                    StringDecryptor.decrypt(""));
        }
    }

    /**
     * 自动登录验证
     */
    private void requestLoginAuto() {
        // The stored id is a long and is sent as its decimal string along with the stored token.
        long userId = FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""));
        String token = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""));

        new RequestDispatcher()
                .setRequest(new LoginAutoRequest(String.valueOf(userId), token))
                .setListener(this).execute();
    }

    private void responseUserInfo(String response) {
        BaseEntity<UserInfoDataEntity> entity = JsonUtils.fromJson(response,
                new TypeToken<BaseEntity<UserInfoDataEntity>>() {
                }.getType());
        String result = entity.getResultCode();
        String errorMsg = entity.getResultMessage();

        if (StringDecryptor.decrypt("").equals(result)) {
            UserInfoDataEntity entityData = entity.getData();
            // Missing data ends handling here with no navigation, and the label keeps cycling.
            if (ValidationUtils.isNull(entityData)) {
                return;
            }

            UserInfoEntity userInfo = entityData.getUserInfo();
            if (!ValidationUtils.isNotNull(userInfo)) {
                return;
            }

            // Clearing before setting replaces the cached profile as a whole.
            UserInfoHelper.getInstance().clearUserInfo();
            UserInfoHelper.getInstance().setUserInfo(userInfo);

            // Runs after 200 ms. mActivity and mChange are read when it runs, so a switch-account
            // tap inside that window cancels the move to the success screen.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ValidationUtils.isNotNull(mActivity) && !mChange) {
                        startWithPop(EvrelioLoginAutoSuccessFragment.newInstance(mChange));
                        EvrelioHelper.toAuthentication(userRegisterEntity.getIsRealName(), userRegisterEntity.getRealNameProcess());
                    }
                }
            }, 200);
        } else {
            // A non-success code only shows the server message and leaves the user on this screen.
            showShortToast(errorMsg);
        }
    }

    private void requestUserInfo() {
        new RequestDispatcher()
                .setRequest(new UserInfoRequest())
                .setListener(this).execute();
    }

    /**
     * Each message picks a label from mCount % 3 (mCount 0, 1, 2, 3 gives cases 0, 1, 2, 0) and
     * reposts after 500 ms, so the three texts repeat every 1.5 s until onDestroy removes them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String state = "";
            switch (mCount % 3) {
                case 0:
                    state = StringDecryptor.decrypt("");
                    break;
                case 1:
                    state = StringDecryptor.decrypt("");
                    break;
                case 2:
                    state = StringDecryptor.decrypt("");
                    break;
            }
            mTxvLogining.setText(state);
            mCount++;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }
    };
}
