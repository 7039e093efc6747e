/*
 * Shows a notice page in a WebView, taking its URL from a value stored through FilePathHelper when
 * the fragment is created. onViewCreated builds the WebView and loads that URL with an extra
 * header, and client callbacks move mBevContentView between the loading, content, error and empty
 * states. The system back key is always consumed. Tapping the pager back image sends a broadcast
 * whose action starts with the app's package name, carries INIT_COMPLETE and finishes the host
 * activity. Every link the page tries to follow opens in a new EvrelioWebFragment, and the notice
 * stays where it is.
 */
package com.evrelio.android.sdk.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.tandy.android.fw2.utils.LogUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.helper.ParamsHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.loadretry.BaseEmptyView;
import com.evrelio.android.sdk.utils.ResUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 公告界面
 */
public class EvrelioNoticeFragment extends BaseFragment {

    /**
     * Read from FilePathHelper in obtainParams rather than from arguments, which is why
     * newInstance passes an empty bundle.
     */
    private String mUrl;// 加载URL

    private BaseEmptyView mBevContentView;
    private WebView mWebView;

    public static EvrelioNoticeFragment newInstance() {
        Bundle args = new Bundle();
        EvrelioNoticeFragment fragment = new EvrelioNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUrl must be set before onViewCreated calls actionLoadUrl.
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
        initUI();
        actionLoadUrl();
    }

    private void actionLoadUrl() {
        // Loading stays visible until onPageFinished or onReceivedError replaces it.
        mBevContentView.showLoading();
        mWebView.loadUrl(mUrl, getWebHeader());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView through a method looked up by name. Any failure is only logged.
        resumeWebView();
    }

    @Override
    public void onPause() {
        // Pauses the WebView before super.onPause, the reverse of the order in onResume.
        pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the WebView and nulls it, so later pause and resume calls skip it.
        destoryWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String setPagerTitle() {
        // The title comes from a string resource, not from arguments.
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }

    @Override
    public void setPagerBack() {
        // If the back image exists, a tap sends the INIT_COMPLETE broadcast and then finishes the
        // whole host activity instead of popping this fragment.
        ImageView imageView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        if (ValidationUtils.isNotNull(imageView)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EvrelioHelper.sendBroadcast(EvrelioApplication.getInstance().getPackageName().concat(StringDecryptor.decrypt("")), EvrelioConstants.RECEIVER_CODE.INIT_COMPLETE, EvrelioApplication.getInstance());
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Always true, so the system back key never leaves this page.
        return true;
    }

    @Override
    public void retryRequest() {
        super.retryRequest();
        // Reloads the same mUrl that was read at creation.
        actionLoadUrl();
    }

    /** 获取参数 */
    private void obtainParams() {
        // Read only here, so retryRequest keeps using this value even if the stored one changes
        // later.
        mUrl = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""));
    }

    /** 初始化界面 */
    private void initUI() {
        mBevContentView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mWebView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        buildWebView();
    }

    /** 配置WebView */
    private void buildWebView() {
        // These are the menu page's settings minus the Lollipop mixed-content mode.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        // Applied by name through methodInvoke. A missing method is printed and setup carries on.
        methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        // On devices below Jelly Bean MR2, a PluginState setting and another boolean setting are
        // also applied by name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class[]{WebSettings.PluginState.class}, new Object[]{WebSettings.PluginState.ON});
            methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        }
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

    /** 拦截处理 */
    private boolean webHandle(WebView view, String url) {
        // Every navigation opens in a new EvrelioWebFragment with a fixed title. Returning true
        // stops this WebView from loading it, so the notice stays shown.
        start(EvrelioWebFragment.newInstance(StringDecryptor.decrypt(""), url));
        return true;
    }

    private void showError() {
        // Shows the error state while the network is up and the empty state when it is down.
        if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {
            mBevContentView.showError();
        } else {
            mBevContentView.showEmpty();
        }
    }

    private static final Object methodInvoke(Object object, String methodName, Class<?> types[], Object args[]) {
        try {
            // Finds only public methods with exactly these parameter types. Failures are printed,
            // and null is returned in every case.
            Method method = object.getClass().getMethod(methodName, types);
            method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isWebViewTitleFindErrorPager(WebView webView) {
        boolean result = false;
        // Without an attached activity, no page is an error. With one, a null WebView or a title
        // equal to either of two fixed strings is.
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

    /** 恢复WebView */
    private void resumeWebView() {
        if (!ValidationUtils.isNull(mWebView)) {
            try {
                // The method name is resolved on the WebView's runtime class. Any exception is
                // logged and ignored.
                Method m = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
                m.invoke(mWebView, (Object[]) null);
            } catch (Exception e) {
                LogUtils.log(e.toString());
            }
        }
    }

    /** 暂停WebView */
    private void pauseWebView() {
        if (!ValidationUtils.isNull(mWebView)) {
            try {
                // The same reflective pattern as resumeWebView, with a different method name.
                Method m = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
                m.invoke(mWebView, (Object[]) null);
            } catch (Exception e) {
                LogUtils.log(e.toString());
            }
        }
    }

    /** 销毁WebView */
    private void destoryWebView() {
        if (!ValidationUtils.isNull(mWebView)) {
            // Detaches the WebView from its parent before destroy, then clears the field for the
            // null checks elsewhere.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * No SSL error callback is overridden here, so certificate errors follow the WebViewClient
     * default.
     */
    class CommonWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads, the String form for older WebView versions and the request form for
            // newer ones, end in webHandle.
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
            // A finished load with an error title shows the error state instead of the content.
            if (isWebViewTitleFindErrorPager(view)) {
                showError();
            } else {// 加载成功后，需要判断当前页面是否是失败状态的网页
                mBevContentView.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // showError replaces whatever state the loading view currently shows.
            showError();
        }
    }

    class CommonWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Leaves JavaScript alerts to the default WebChromeClient behaviour.
            return super.onJsAlert(view, url, message, result);
        }
    }
}
