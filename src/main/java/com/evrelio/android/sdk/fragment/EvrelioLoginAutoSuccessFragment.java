/*
 * Shows a short confirmation screen after an automatic login or an account switch, shows the
 * stored user's nickname, then closes itself. newInstance puts the switch flag into the arguments,
 * and onCreate reads it back into mIsChange. onViewCreated fills the nickname and schedules a
 * close one second later on mCloseHandler. When that task runs it reports login success to Evrelio
 * only when this was not an account switch, then finishes. onDestroyView drops any task that is
 * still pending.
 */
package com.evrelio.android.sdk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.UserInfoEntity;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.utils.ResUtils;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 自动登录、切换账号成功页面
 */
public class EvrelioLoginAutoSuccessFragment extends BaseFragment {

    /** 是否切换账号 */
    private boolean mIsChange;

    private TextView mTxvNickname;

    /**
     * The flag is stored under a decrypted key, and obtainParams must read it with the same key.
     */
    public static EvrelioLoginAutoSuccessFragment newInstance(boolean isChange) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecryptor.decrypt(""), isChange);
        EvrelioLoginAutoSuccessFragment fragment = new EvrelioLoginAutoSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the view exists, so mIsChange is set before the delayed task
        // in closeFragment can read it.
        obtainParams();
    }

    private void obtainParams() {
        Bundle args = getArguments();
        // With no arguments, mIsChange stays false, so the close will report login success.
        if (ValidationUtils.isNotNull(args)) {
            mIsChange = args.getBoolean(StringDecryptor.decrypt(""));
        }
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
        // The one-second timer starts when the view is created, not when the fade-in ends.
        closeFragment();
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(android.R.anim.fade_in);
        fragmentAnimator.setExit(android.R.anim.fade_out);
        return fragmentAnimator;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes the back press, so the user cannot leave during the one-second wait.
        return true;
    }

    private void initUI() {
        mTxvNickname = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        UserInfoEntity userInfo = UserInfoHelper.getInstance().getUserInfo();
        // With no stored user info, the nickname view keeps its layout text.
        if (ValidationUtils.isNotNull(userInfo)) {
            String nickName = userInfo.getNickName();
            mTxvNickname.setText(nickName);
        }
    }

    /**
     * Handler() binds to the Looper of the thread that builds the fragment, so the close runs on
     * that thread.
     */
    private final Handler mCloseHandler = new Handler();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback, so neither sendLoginSuccess nor finish runs
        // after the view is torn down.
        mCloseHandler.removeCallbacksAndMessages(null);
    }

    private void closeFragment() {
        mCloseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsChange) {
                    // 非切换账号，需要回调登录成功
                    Evrelio.getInstance().sendLoginSuccess();
                }
                // finish runs in both cases; only the success callback depends on mIsChange.
                finish();
            }
        }, 1000);
    }

}
