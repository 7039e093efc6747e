/*
 * Hosts each SDK dialog page in one activity: onCreate reads a page type and its extras from the
 * launching intent, sizes the window as a fraction of the screen for the configured orientation,
 * and loads the matching root fragment only on first creation. The login and auto-login pages
 * first finish every activity held in the shared list on the Evrelio singleton, then register
 * themselves there, so a new login replaces the older SDK pages. onActivityResult turns a string
 * result from a child activity into a local broadcast whose action starts with the package name.
 */
package com.evrelio.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tandy.android.fw2.utils.ScreenUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragmentActivity;
import com.evrelio.android.sdk.entity.GameOrderInfo;
import com.evrelio.android.sdk.fragment.EvrelioLoginAutoFragment;
import com.evrelio.android.sdk.fragment.EvrelioLoginFragment;
import com.evrelio.android.sdk.fragment.EvrelioMainFragment;
import com.evrelio.android.sdk.fragment.EvrelioMenuWebFragment;
import com.evrelio.android.sdk.fragment.EvrelioNoticeFragment;
import com.evrelio.android.sdk.fragment.EvrelioPayCenterFragment;
import com.evrelio.android.sdk.fragment.EvrelioRechargeInfoFragment;
import com.evrelio.android.sdk.fragment.EvrelioUserCenterFragment;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.utils.ResUtils;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.FragmentLifecycleCallbacks;

/**
 * SDK自定义页面框架类
 */
public class EvrelioFrameActivity extends BaseFragmentActivity {
	
    /**
     * Page kind filled by parseIntent; it stays 0 when the intent is null or lacks the extra.
     */
    private int pageType = 0; // 窗口类型
    /**
     * Read only for the menu web and user-center pages, and passed to both of those fragments.
     */
    private String title,url;
    /**
     * Read together with title and url, but only the menu web fragment receives it; 0 when the
     * extra is absent.
     */
    private long realNameProcess;
    /**
     * Set only for the pay-center page and handed to EvrelioPayCenterFragment; null for every
     * other page.
     */
    private GameOrderInfo orderInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Orientation comes from the SDK singleton, and the same value later picks between the
        // portrait and landscape window ratios.
        setRequestedOrientation(Evrelio.getInstance().getScreenOrientation());
        setContentView(ResUtils.getLayoutId(StringDecryptor.decrypt("")));
        
        // Must run before the branches below, which all switch on pageType and read the extras it
        // fills.
        parseIntent();
        
        // Each branch sets a window ratio for the current orientation and loads one root fragment;
        // a type that matches no branch skips both.
        if (pageType == SwitchHelper.FRAME_TYPE_NOTICE) {	// 公告
        	int screenOrientation = Evrelio.getInstance().getScreenOrientation();
        	// Fixed and sensor portrait both count as portrait; any other orientation value takes
        	// the landscape ratios.
        	if (screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_PORTRAIT || screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_SENSOR_PORTRAIT) { // 竖屏
        		// On a 1080x1920 screen this gives an 864x960 window.
        		setWindowSize(0.8, 0.5); // 设置窗口大小为80%*50%
        	} else { // 横屏
        		setWindowSize(0.5, 0.8); // 设置窗口大小为50%*80%
        	}
        	// Only on first creation: after a restore the fragment manager brings back the
        	// existing fragment, and loading again would add a second root.
        	if (savedInstanceState == null) {
				loadRootFragment(ResUtils.getIdentifier(StringDecryptor.decrypt("")), EvrelioNoticeFragment.newInstance());
			}
        } else if (pageType == SwitchHelper.FRAME_TYPE_LOGIN) { // 登录
        	int screenOrientation = Evrelio.getInstance().getScreenOrientation();
        	if (screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_PORTRAIT || screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_SENSOR_PORTRAIT) { // 竖屏
        		setWindowSize(0.8, 0.52); // 设置窗口大小为80%*52%
        	} else { // 横屏
        		setWindowSize(0.46, 0.87); // 设置窗口大小为46%*87%
        	}
        	// The list reset runs only on first creation, so a recreate after a configuration
        	// change does not finish the other pages again.
        	if (savedInstanceState == null) {
        		// 清空,退出所有的Activity
        		if (Evrelio.getInstance().mList != null && !Evrelio.getInstance().mList.isEmpty()) {
    				// Finishes every listed activity that is still live, then empties the list.
    				for (Activity activity : Evrelio.getInstance().mList) {
    					if (activity != null && !activity.isFinishing()) {
    						activity.finish();
    					}
    				}
    				Evrelio.getInstance().mList.clear();
    			}
        		
        		// Registers this page so that a later login or auto-login launch finishes it in
        		// turn.
        		Evrelio.getInstance().mList.add(this); // 加入应用程序队列
				loadRootFragment(ResUtils.getIdentifier(StringDecryptor.decrypt("")), EvrelioLoginFragment.newInstance());
			}
        } else if (pageType == SwitchHelper.FRAME_TYPE_LOGIN_AUTO) { // 自动登录
        	// Auto login fills the whole screen whatever the orientation.
        	setWindowSize(1.0, 1.0); // 设置窗口大小为100%*100%
        	// Same reset as the login page: the other listed activities are finished and this page
        	// becomes the only entry.
        	if (savedInstanceState == null) {
        		// 清空,退出所有的Activity
        		if (Evrelio.getInstance().mList != null && !Evrelio.getInstance().mList.isEmpty()) {
    				for (Activity activity : Evrelio.getInstance().mList) {
    					if (activity != null && !activity.isFinishing()) {
    						activity.finish();
    					}
    				}
    				Evrelio.getInstance().mList.clear();
    			}
        		
        		Evrelio.getInstance().mList.add(this); // 加入应用程序队列
				loadRootFragment(ResUtils.getIdentifier(StringDecryptor.decrypt("")), EvrelioLoginAutoFragment.newInstance());
			}
        } else if (pageType == SwitchHelper.FRAME_TYPE_MAIN) { // 首页
        	int screenOrientation = Evrelio.getInstance().getScreenOrientation();
        	if (screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_PORTRAIT || screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_SENSOR_PORTRAIT) { // 竖屏
        		setWindowSize(0.8, 0.23); // 设置窗口大小为80%*23%
        	} else { // 横屏
        		// In landscape, a 1920x1080 screen gives 1152x410, because setWindowSize truncates
        		// 410.4 to a whole pixel.
        		setWindowSize(0.6, 0.38); // 设置窗口大小为60%*38%
        	}
        	if (savedInstanceState == null) {
				loadRootFragment(ResUtils.getIdentifier(StringDecryptor.decrypt("")), EvrelioMainFragment.newInstance());
			}
        }  else if (pageType == SwitchHelper.FRAME_TYPE_MENU_WEB) { // 菜单WEB页面
        	int screenOrientation = Evrelio.getInstance().getScreenOrientation();
        	if (screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_PORTRAIT || screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_SENSOR_PORTRAIT) { // 竖屏
        		setWindowSize(0.8, 0.8); // 设置窗口大小为80%*80%
        	} else { // 横屏
        		setWindowSize(0.75, 0.82); // 设置窗口大小为75%*82%
        	}
        	if (savedInstanceState == null) {
				// Only this page receives realNameProcess; the user center gets just title and
				// url.
				loadRootFragment(ResUtils.getIdentifier(StringDecryptor.decrypt("")), EvrelioMenuWebFragment.newInstance(title,url,realNameProcess));
			}
        }  else if (pageType == SwitchHelper.FRAME_TYPE_USER_CENTER) { //个人页面
        	int screenOrientation = Evrelio.getInstance().getScreenOrientation();
        	if (screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_PORTRAIT || screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_SENSOR_PORTRAIT) { // 竖屏
        		setWindowSize(0.8, 0.7); // 设置窗口大小为80%*70%
        	} else { // 横屏
        		setWindowSize(0.75, 0.82); // 设置窗口大小为75%*82%
        	}
        	if (savedInstanceState == null) {
				loadRootFragment(ResUtils.getIdentifier(StringDecryptor.decrypt("")), EvrelioUserCenterFragment.newInstance(title,url));
			}
        }  else if (pageType == SwitchHelper.FRAME_TYPE_PAY_CENTER) { //充值中心
        	int screenOrientation = Evrelio.getInstance().getScreenOrientation();
        	if (screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_PORTRAIT || screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_SENSOR_PORTRAIT) { // 竖屏
        		setWindowSize(0.8, 0.8); // 设置窗口大小为80%*80%
        	} else { // 横屏
        		setWindowSize(0.75, 0.82); // 设置窗口大小为75%*82%
        	}
        	if (savedInstanceState == null) {
				// orderInfo is null unless the intent carried it as a parcelable.
				loadRootFragment(ResUtils.getIdentifier(StringDecryptor.decrypt("")), EvrelioPayCenterFragment.newInstance(orderInfo));
			}
        }   else if (pageType == SwitchHelper.FRAME_TYPE_RECHARGE) { //充值金额
        	int screenOrientation = Evrelio.getInstance().getScreenOrientation();
        	if (screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_PORTRAIT || screenOrientation == EvrelioConstants.SCREEN_ORIENTATION_SENSOR_PORTRAIT) { // 竖屏
        		setWindowSize(0.8, 0.8); // 设置窗口大小为80%*80%
        	} else { // 横屏
        		setWindowSize(0.75, 0.82); // 设置窗口大小为75%*82%
        	}
        	if (savedInstanceState == null) {
				loadRootFragment(ResUtils.getIdentifier(StringDecryptor.decrypt("")), EvrelioRechargeInfoFragment.newInstance());
			}
        }
        
        // Every callback only calls super, so this registration adds nothing beyond the framework
        // defaults.
        registerFragmentLifecycleCallbacks(new FragmentLifecycleCallbacks() {
        	
        	@Override
        	public void onFragmentSupportVisible(SupportFragment fragment) {
        		super.onFragmentSupportVisible(fragment);
        	}
        	
        	@Override
        	public void onFragmentCreated(SupportFragment fragment, Bundle savedInstanceState) {
        		super.onFragmentCreated(fragment, savedInstanceState);
        	}
        	
        	@Override
        	public void onFragmentEnterAnimationEnd(SupportFragment fragment, Bundle savedInstanceState) {
        		super.onFragmentEnterAnimationEnd(fragment, savedInstanceState);
        	}
        	
        	@Override
        	public void onFragmentHiddenChanged(SupportFragment fragment, boolean hidden) {
        		super.onFragmentHiddenChanged(fragment, hidden);
        	}
        	
        	@Override
        	public void onFragmentLazyInitView(SupportFragment fragment, Bundle savedInstanceState) {
        		super.onFragmentLazyInitView(fragment, savedInstanceState);
        	}
		});
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Both the intent and its extras bundle must exist before the result string is read.
    	if (data != null && ValidationUtils.isNotNull(data.getExtras())) {
    		String resultValue = data.getExtras().getString(StringDecryptor.decrypt(""));
    		// The two branches compare the result case-insensitively with different expected
    		// values, and each sends its own broadcast suffix; an empty or unmatched result sends
    		// nothing.
    		if (!TextUtils.isEmpty(resultValue) && resultValue.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
    			sendLocalBroadcast(StringDecryptor.decrypt(""));
			} else if (!TextUtils.isEmpty(resultValue) && resultValue.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
				sendLocalBroadcast(StringDecryptor.decrypt(""));
			}
    	}
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    /**
     * 返回自定义的Fragment动画( 若有自定义)
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        //默认横向右滑左滑动画
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean canTouchOutsideFinish() {
    	// Whether touching outside closes the page is a stored boolean looked up through
    	// FilePathHelper, false when nothing is stored.
    	return FilePathHelper.getInstance().getBoolean(StringDecryptor.decrypt(""), false);
    }
    
    /**
     * Receivers must register for the full action, which is the host package name with the suffix
     * appended; LocalBroadcastManager keeps the broadcast inside this app process.
     */
    private void sendLocalBroadcast(String extra) {
    	Intent intent = new Intent();
    	intent.setAction(Evrelio.getInstance().getPackageName().concat(extra));
    	LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
    
    /**
     * Sizes are fractions of the full screen truncated to whole pixels, e.g. 0.75 of a 1920-pixel
     * width gives 1440.
     */
    private void setWindowSize (double widthRatio, double heigthRatio) {
    	WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (ScreenUtils.getScreenWidth() * widthRatio);
		params.height = (int) (ScreenUtils.getScreenHeight() * heigthRatio);
		getWindow().setAttributes(params);
    }
    
    /**
     * A null intent leaves all the fields at their defaults, and extras are read only for the page
     * types that use them.
     */
    private void parseIntent () {
		Intent intent = getIntent();
		if (ValidationUtils.isNotNull(intent)) {
			pageType = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
			// Menu web and user center share the same three extras.
			if (pageType == SwitchHelper.FRAME_TYPE_MENU_WEB || pageType == SwitchHelper.FRAME_TYPE_USER_CENTER) {
				title = intent.getStringExtra(StringDecryptor.decrypt(""));
				url = intent.getStringExtra(StringDecryptor.decrypt(""));
				realNameProcess = intent.getLongExtra(StringDecryptor.decrypt(""), 0);
			} else if (pageType == SwitchHelper.FRAME_TYPE_PAY_CENTER) {
				orderInfo = intent.getParcelableExtra(StringDecryptor.decrypt(""));
			}
		}
	}
}
