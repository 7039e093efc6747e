/*
 * Shows a recharge success screen with a countdown, then calls finish() and asks the main fragment
 * to close. initViews looks up views through ResUtils, hides one of them, and starts a background
 * thread that posts 3, 2, 1, 0 and -1 to countdownHandler one second apart. The handler uses the
 * no-argument Handler constructor, so it runs on the Looper of the thread that constructs this
 * fragment. It redraws the countdown text for every value except -1. At 0 it switches the icon
 * background, drawable and status colour to the success style. At -1 it finishes and sends the
 * FINISH_MAIN_FRAGMENT broadcast locally.
 */
package com.welmerix.sdk.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.sdk.StringDecryptor;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.fragment.EvrelioRechargeSuccessFragment;
import com.evrelio.android.sdk.utils.ResUtils;

public class WELMERIXRechargeSuccessFragment extends BaseFragment {

    private View iconContainer;
    private View hiddenView;
    private TextView statusText;
    private TextView countdownText;
    private TextView messageText;

    /**
     * 倒计时处理：每秒更新提示，倒计时结束后关闭页面
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every value except -1 redraws the text, including 0, so 0 is shown for a second
            // before the closing message arrives.
            if (msg.what != -1) {
                SpannableString str = new SpannableString(msg.what + ResUtils.getString(StringDecryptor.decrypt("")));
                // Colours only the character range 0 to 1, which is the first digit. This works
                // because every count sent (3 down to 0) is a single digit.
                str.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(""))), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countdownText.setText(str);
            }

            switch (msg.what) {
                case -1:
                    finish();
                    // The action is the host package name with FINISH_MAIN_FRAGMENT appended.
                    // Because it is sent through LocalBroadcastManager, only receivers registered
                    // in this process get it.
                    Intent intent = new Intent(Evrelio.getInstance().getPackageName()
                            .concat(EvrelioConstants.ACTION.FINISH_MAIN_FRAGMENT));
                    LocalBroadcastManager
                            .getInstance(EvrelioApplication.getInstance()).sendBroadcast(intent);
                    break;

                case 0:
                    iconContainer.setBackgroundResource(ResUtils.getColorId(StringDecryptor.decrypt("")));
                    Drawable successDrawable = ResUtils.getDrawable(StringDecryptor.decrypt(""));
                    successDrawable.setBounds(0, 0, successDrawable.getMinimumWidth(),
                            successDrawable.getMinimumHeight());
                    statusText.setCompoundDrawables(successDrawable, null, null, null);
                    // getActivity() is null if the fragment is detached when this message arrives;
                    // in that case only the text colour change is skipped.
                    if (getActivity() != null) {
                        ColorStateList color = getActivity().getResources()
                                .getColorStateList(ResUtils.getColorId(StringDecryptor.decrypt("")));
                        statusText.setTextColor(color);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Factory that attaches an empty arguments Bundle; the fragment's shown code reads no
     * arguments.
     */
    public static WELMERIXRechargeSuccessFragment createRechargeSuccessFragment() {
        Bundle bundle = new Bundle();
        WELMERIXRechargeSuccessFragment fragment = new WELMERIXRechargeSuccessFragment();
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
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 设置父页面标题，子类实现
     *
     * @return pagetitle
     */
    @Override
    public String setPagerTitle() {
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }

    /**
     * 初始化View
     */
    private void initViews() {

        hiddenView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        hiddenView.setVisibility(View.GONE);
        messageText = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        countdownText = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        statusText = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        iconContainer = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 3, 2, 1, 0 and finally -1, sleeping a second after each. The page
                // therefore closes about four seconds after the views are set up.
                for (int i = 3; i >= -1; i--) {
                    countdownHandler.sendEmptyMessage(i);

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts that one sleep short; the loop carries on with
                        // the next value.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
