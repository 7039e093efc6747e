/*
 * Shows one web page in a WebView and turns special in-page links into native actions. newInstance
 * puts a title, a URL and a back-button mode into the arguments, obtainParams reads them back in
 * onCreate, and onViewCreated builds the WebView and starts the first load. Every navigation the
 * page attempts goes through CommonWebViewClient into webHandle. webHandle first lets handlerUrl
 * treat the URL as a command, and otherwise loads it here or opens it in an EvrelioWebFragment.
 * The lifecycle methods pause, resume and tear down the shared mWebView, while page events move
 * mBevContentView between the loading, content, error and empty states.
 */
package com.evrelio.android.sdk.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.tandy.android.fw2.utils.LogUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.helper.ParamsHelper;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.loadretry.BaseEmptyView;
import com.evrelio.android.sdk.utils.ResUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 菜单Web展示界面
 */
public class EvrelioMenuWebFragment extends BaseFragment {

    /**
     * Read in obtainParams and checked in buildWebView and onBackPressedSupport. 1 shows close
     * instead of back, and 2 hides both. Any other value, including 0 when no arguments were set,
     * shows back only.
     */
    private long mRealNameProcess;// 返回按钮状态（1:显示关闭按钮 2:禁止返回）

    private String mUrl;// 加载URL
    private String mTitle;// 加载到界面的标题

    /**
     * Wraps the page with loading, error and empty states. It shows loading before each load, and
     * the client callbacks switch it afterwards.
     */
    private BaseEmptyView mBevContentView;
    /**
     * Assigned in initUI and set to null in destoryWebView, so resumeWebView and pauseWebView
     * check it for null first.
     */
    private WebView mWebView;
    private ImageView imvPagerBack;
    private ImageView imvPagerClose;

    //透传的参数：title是界面标题、url是加载的网页、realNameProcess控制返回按钮状态

    public static EvrelioMenuWebFragment newInstance(String title, String url, long realNameProcess) {
        // obtainParams reads back the three keys written here. Changing a key on only one side
        // leaves that field null or 0.
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), title);
        args.putString(StringDecryptor.decrypt(""), url);
        args.putLong(StringDecryptor.decrypt(""), realNameProcess);
        EvrelioMenuWebFragment fragment = new EvrelioMenuWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onViewCreated, because initUI and actionLoadUrl depend on mUrl and
        // mRealNameProcess.
        obtainParams();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must come first because it assigns the mBevContentView and mWebView that
        // actionLoadUrl uses.
        initUI();
        actionLoadUrl();
    }

    private void actionLoadUrl() {
        // Loading stays visible until onPageFinished or onReceivedError replaces it. Every load,
        // including a retry, sends the header from getWebHeader.
        mBevContentView.showLoading();
        mWebView.loadUrl(mUrl, getWebHeader());
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeWebView calls a method looked up by name and only logs a failure.
        resumeWebView();
    }

    @Override
    public void onPause() {
        // Pauses the WebView before super.onPause, which is the reverse of the order in onResume.
        pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this runs, mWebView is null, so pause and resume do nothing until a new view is
        // built.
        destoryWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void retryRequest() {
        super.retryRequest();
        // A retry reloads the original mUrl, not whatever page the WebView is showing now.
        actionLoadUrl();
    }

    @Override
    public String setPagerTitle() {
        // Null when the fragment was created without arguments.
        return mTitle;
    }

    /** 获取参数 */
    private void obtainParams() {
        Bundle bundle = getArguments();
        // Without arguments, mTitle and mUrl stay null and mRealNameProcess stays 0.
        if (ValidationUtils.isNotNull(bundle)) {
            mTitle = bundle.getString(StringDecryptor.decrypt(""));
            mUrl = bundle.getString(StringDecryptor.decrypt(""));
            mRealNameProcess = bundle.getLong(StringDecryptor.decrypt(""));
        }
    }

    /** 初始化界面 */
    private void initUI() {
        mBevContentView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mWebView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        buildWebView();
    }

    /** 配置WebView */
    private void buildWebView() {
        imvPagerBack = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        imvPagerClose = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // Example: with mode 1, back is INVISIBLE and close is VISIBLE. With mode 2 both are
        // INVISIBLE, and onBackPressedSupport also consumes the back key.
        if(mRealNameProcess==1){
            imvPagerBack.setVisibility(View.INVISIBLE);
            imvPagerClose.setVisibility(View.VISIBLE);
        }else if (mRealNameProcess==2) {
            imvPagerBack.setVisibility(View.INVISIBLE);
            imvPagerClose.setVisibility(View.INVISIBLE);
        }else {
            imvPagerBack.setVisibility(View.VISIBLE);
            imvPagerClose.setVisibility(View.INVISIBLE);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // No cache, so every load, including a retry, fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop onward, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // These settings are applied by name through methodInvoke. If the method does not exist on
        // this device, the exception is printed and setup continues.
        methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        // Below Jelly Bean MR2, two more settings are applied the same way: one takes a
        // PluginState and one takes a boolean.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class[]{WebSettings.PluginState.class}, new Object[]{WebSettings.PluginState.ON});
            methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        }
        // Both clients are inner classes, so their callbacks reach this fragment's fields and
        // methods directly.
        mWebView.setWebViewClient(new CommonWebViewClient());
        mWebView.setWebChromeClient(new CommonWebChromeClient());
    }

    private HashMap<String, String> getWebHeader() {
        // Builds a new map on each call holding one header, whose value comes from
        // ParamsHelper.getHttpHeader.
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put(StringDecryptor.decrypt(""), ParamsHelper.getHttpHeader());
        return extraHeaders;
    }

    /**
     * 拦截处理
     */
    private boolean webHandle(WebView view, String url) {
        // handlerUrl returns true for any URL containing its marker, so such URLs are never
        // loaded. URLs with the prefix load in this WebView with the header, and all others open a
        // new EvrelioWebFragment titled with the current page title.
        if (!handlerUrl(url)) {
            if (url.startsWith(StringDecryptor.decrypt(""))) {
                view.loadUrl(url, getWebHeader());
            } else {
                start(EvrelioWebFragment.newInstance(view.getTitle(), url));
            }
        }
        // Always true, so the WebView never navigates by itself and every load goes through the
        // branches above.
        return true;
    }

    private void showError() {
        // A failed load shows the error state while the network is up and the empty state when it
        // is down.
        if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {
            mBevContentView.showError();
        } else {
            mBevContentView.showEmpty();
        }
    }

    /** 处理指定URL */
    private boolean handlerUrl(String url) {
        // Matching runs on the decoded URL. The nickname below, however, is read from the raw URL
        // through Uri.parse, which decodes the query itself.
        String decodeUrl = Uri.decode(url);
        boolean result = false;
        if (decodeUrl.contains(StringDecryptor.decrypt(""))) {
            UrlQuerySanitizer parser = new UrlQuerySanitizer();
            // The sanitizer must allow unregistered parameters. Otherwise it discards every query
            // value and urlFunc is always null.
            parser.setAllowUnregisteredParamaters(true);
            parser.parseUrl(decodeUrl);
            // urlFunc picks the action. A null or unknown value matches no branch, yet the URL
            // still counts as handled.
            String urlFunc = parser.getValue(StringDecryptor.decrypt(""));
            if (StringDecryptor.decrypt("").equals(urlFunc)) {// 更新昵称
                String modifyNickname = Uri.parse(url).getQueryParameter(StringDecryptor.decrypt(""));
                UserInfoHelper.getInstance().updateNickname(modifyNickname);
            } else if (StringDecryptor.decrypt("").equals(urlFunc)) {// 跳转到修改登录密码页
                start(EvrelioChangePasswdFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(urlFunc)) {// 不做处理
            } else if (StringDecryptor.decrypt("").equals(urlFunc)) {// 跳转到解绑手机号页
                start(EvrelioUnbindMobileFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(urlFunc)) {// 在新页面打开当前URL
                // Opens the same raw URL in a new page with an empty title.
                start(EvrelioWebFragment.newInstance("", url));
            } else if (StringDecryptor.decrypt("").equals(urlFunc)) {// 复制信息
                // Copies another query value to the clipboard as plain text and confirms it with a
                // short toast.
                String content = parser.getValue(StringDecryptor.decrypt(""));
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) EvrelioApplication.getInstance().getSystemService(StringDecryptor.decrypt(""));
                cm.setPrimaryClip(ClipData.newPlainText(StringDecryptor.decrypt(""), content));
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else if (StringDecryptor.decrypt("").equals(urlFunc)) {// 退出登录
                SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
                // Switches to the login screen first and then finishes this screen.
                finish();
            } else if (StringDecryptor.decrypt("").equals(urlFunc)) {// 刷新
                mWebView.reload();
            } else if (StringDecryptor.decrypt("").equals(urlFunc)) {// 返回
                // If no fragment lies below this one, the host is finished; otherwise this
                // fragment is popped.
                if (ValidationUtils.isNull(getPreFragment())) {// 关闭当前页返回至Activity
                    finish();
                } else pop();
            }
            // Set for every URL containing the marker, whichever branch ran.
            result = true;
        }
        return result;
    }

    private static final Object methodInvoke(Object object, String methodName, Class<?> types[],
                                             Object args[]) {
        try {
            // getMethod finds only public methods, including inherited ones, with exactly these
            // parameter types. The call's return value is dropped, and this method returns null in
            // every case.
            Method method = object.getClass().getMethod(methodName, types);
            method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isWebViewTitleFindErrorPager(WebView webView) {
        boolean result = false;
        // Without an attached activity, a page is never judged an error. With one, a null WebView
        // or a title equal to either of two fixed strings counts as an error page.
        if (!ValidationUtils.isNull(mActivity)) {
            // 根据页面标题来判断网页错误
            if (ValidationUtils.isNull(webView)) {
                result = true;
            } else {
                if (StringDecryptor.decrypt("").equals(webView.getTitle()) || StringDecryptor.decrypt("").equals(webView.getTitle())) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 恢复webView
     */
    private void resumeWebView() {
        if (!ValidationUtils.isNull(mWebView)) {
            try {
                // The name is resolved on the WebView's runtime class. A missing method or a
                // failed call is only logged.
                Method m = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
                m.invoke(mWebView, (Object[]) null);
            } catch (Exception e) {
                LogUtils.log(e.toString());
            }
        }
    }

    /**
     * 暂停webView
     */
    private void pauseWebView() {
        if (!ValidationUtils.isNull(mWebView)) {
            try {
                // The same reflective call as in resumeWebView, using a different method name.
                Method m = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
                m.invoke(mWebView, (Object[]) null);
            } catch (Exception e) {
                LogUtils.log(e.toString());
            }
        }
    }

    /**
     * 销毁webView
     */
    private void destoryWebView() {
        if (!ValidationUtils.isNull(mWebView)) {
            // Detaches the WebView from its parent before destroying it, then clears the field so
            // the null checks skip it afterwards.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // In mode 2 the back press is consumed and the page stays. Other modes defer to the base
        // class.
        if(mRealNameProcess==2){
            return true;
        }
        return super.onBackPressedSupport();
    }

    class CommonWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The String overload serves older WebView versions, and the request overload serves
            // newer ones. Both end in webHandle.
            return webHandle(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return webHandle(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.requestFocus();// 网页响应点击事件
            // A load that finishes with an error title is shown as an error, not as content.
            if (isWebViewTitleFindErrorPager(view)) {
                showError();
            } else {// 加载成功后，需要判断当前页面是否是失败状态的网页
                mBevContentView.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Whatever state the loading view is in, showError replaces it.
            showError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时中止加载
            handler.cancel();
        }
    }

    class CommonWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Defers to the default WebChromeClient handling of alerts.
            return super.onJsAlert(view, url, message, result);
        }
    }

}
