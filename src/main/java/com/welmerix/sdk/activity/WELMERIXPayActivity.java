/*
 * Hosts the payment flow in a dialog-sized window. onCreate applies the orientation SdkManager
 * reports, sets the layout, then calls readIntent to take a pay type and a parcelable
 * GameOrderInfo from the launching Intent. Only when the pay type equals
 * SwitchHelper.FRAME_TYPE_PAY_CENTER does it shrink the window and, on a fresh start, load the pay
 * center fragment for that order as the root fragment. Results returned to onActivityResult become
 * local broadcasts whose action is the app package name with a suffix appended, so receivers in
 * the same process learn the outcome. readIntent must run before the pay-type check, because
 * payType and orderInfo start as 0 and null.
 */
package com.welmerix.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.ScreenUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.WELMERIXApplication;
import com.welmerix.sdk.WELMERIX;
import com.welmerix.sdk.base.BaseFragmentActivity;
import com.welmerix.sdk.entity.GameOrderInfo;
import com.welmerix.sdk.fragment.WELMERIXPayCenterFragment;
import com.welmerix.sdk.handler.SdkManager;
import com.welmerix.sdk.utils.ResourceUtils;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.FragmentLifecycleCallbacks;
import com.evrelio.android.sdk.helper.SwitchHelper;

/**
 * @Description: 支付中心Activity,负责处理支付
 */
public class WELMERIXPayActivity extends BaseFragmentActivity {

    /**
     * Stays 0 when readIntent finds no usable Intent or the extra is absent; it is only compared
     * with FRAME_TYPE_PAY_CENTER.
     */
    private int payType = 0;
    /**
     * Handed to the pay center fragment as is, so it is null there when the Intent carries no
     * order.
     */
    private GameOrderInfo orderInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than the portrait and landscape constants reaches default and leaves the
        // requested orientation untouched.
        int screen = SdkManager.getInstance().getScreenOrientation();
        switch (screen){
            case WELMERIX.SCREEN_ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case WELMERIX.SCREEN_ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
        // The layout must be set before loadRootFragment, because the container id looked up there
        // has to exist in this view tree.
        setContentView(ResourceUtils.getLayoutId(StringDecryptor.decrypt("")));
        readIntent();
        if(payType == SwitchHelper.FRAME_TYPE_PAY_CENTER) {
            // Orientation is read again here, and any value other than portrait, including unknown
            // ones, takes the landscape sizing.
            if (SdkManager.getInstance().getScreenOrientation() == WELMERIX.SCREEN_ORIENTATION_PORTRAIT) {
                // On a 1080x1920 portrait screen this gives an 864x1536 window; the landscape
                // rates on 1920x1080 give 1440x885.
                resizeWindow(0.80, 0.80);
            } else {
                resizeWindow(0.75, 0.82);
            }
            // Only on a fresh start; after recreation the fragment manager restores the existing
            // fragment, and loading again would add a second root.
            if (savedInstanceState == null) {
                loadRootFragment(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")), WELMERIXPayCenterFragment.newInstance(orderInfo));
            }
        }
        // Each override below only calls super, so these callbacks add nothing beyond the base
        // class behavior.
        registerFragmentLifecycleCallbacks(new FragmentLifecycleCallbacks() {
            /**
             * 当Fragment对用户可见时回调
             *
             * @param fragment 当前可见的Fragment
             */
            @Override
            public void onFragmentSupportVisible(SupportFragment fragment) {
                super.onFragmentSupportVisible(fragment);
            }

            /**
             * 创建Fragment时回调
             *
             * @param fragment           创建的Fragment
             * @param savedInstanceState Fragment恢复时的状态
             */
            @Override
            public void onFragmentCreated(SupportFragment fragment, Bundle savedInstanceState) {
                super.onFragmentCreated(fragment, savedInstanceState);
            }

            /**
             * Fragment入栈动画结束时回调
             *
             * @param fragment           当前处在入栈动画结束的Fragment
             * @param savedInstanceState Fragment恢复时的状态
             */
            @Override
            public void onFragmentEnterAnimationEnd(SupportFragment fragment, Bundle savedInstanceState) {
                super.onFragmentEnterAnimationEnd(fragment, savedInstanceState);
            }

            /**
             * Fragment隐藏状态改变时回调
             *
             * @param fragment 当前可见的Fragment
             * @param hidden   当前隐藏状态
             */
            @Override
            public void onFragmentHiddenChanged(SupportFragment fragment, boolean hidden) {
                super.onFragmentHiddenChanged(fragment, hidden);
            }

            /**
             * 延迟初始化数据或者View时回调
             *
             * @param fragment           将要初始化数据或者View的Fragment
             * @param savedInstanceState Fragment恢复时的状态
             */
            @Override
            public void onFragmentLazyInitView(SupportFragment fragment, Bundle savedInstanceState) {
                super.onFragmentLazyInitView(fragment, savedInstanceState);
            }

        });
    }

    /**
     * 根据返回的支付结果发送对应的本地广播
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent or extras that ValidationUtils treats as empty send no broadcast.
        if (data != null && ValidationUtils.isNotEmpty(data.getExtras())){
            String payResult = data.getExtras().getString(StringDecryptor.decrypt(""));
            // The match ignores case, and a result equal to neither expected value sends nothing.
            if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase(StringDecryptor.decrypt(""))){
                this.sendLocalBroadcast(StringDecryptor.decrypt(""));
            } else if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase(StringDecryptor.decrypt(""))){
                this.sendLocalBroadcast(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Activity回退事件的自定义处理
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    /**
     * 自定义全局的Fragment过渡动画
     * 如果针对单个Fragment, {@link SupportFragment#onCreateFragmentAnimator()}
     *
     * @return 当前全局过渡动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向动画
        return new DefaultHorizontalAnimator();
    }

    /**
     * Activity销毁的时候回调此方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The framework asks this whether a touch outside the window finishes the activity; the answer
     * is a stored boolean read with false as its default.
     */
    @Override
    public boolean shouldFinishOnTouchOutside() {
        return FilePathHelper.getInstance().getBoolean(StringDecryptor.decrypt(""), false);
    }

    /**
     * The action is the package name with callbackMessage appended, e.g. com.example.game plus
     * .done gives com.example.game.done; LocalBroadcastManager delivers it only to receivers
     * registered in this process.
     */
    private void sendLocalBroadcast(String callbackMessage) {
        Intent intent = new Intent();
        intent.setAction(WELMERIXApplication.getContext().getPackageName().concat(callbackMessage));
        // 发送广播
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The casts truncate, so a 1080-pixel height at 0.82 gives 885.6, which becomes 885.
     */
    private void resizeWindow(double rateWidth, double rateHeight) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * rateWidth);
        lp.height = (int) (ScreenUtils.getScreenHeight() * rateHeight);
        getWindow().setAttributes(lp);
    }

    /**
     * Both extras are read with fixed keys, and a missing pay type falls back to 0.
     */
    private void readIntent() {
        Intent intent = this.getIntent();
        if (ValidationUtils.isNotEmpty(intent)) {
            payType = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
            orderInfo = intent.getParcelableExtra(StringDecryptor.decrypt(""));
        }
    }
}
