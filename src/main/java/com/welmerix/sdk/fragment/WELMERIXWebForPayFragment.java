/*
 * Hosts a WebView page, set up from the title and URL in the fragment's arguments, and turns some
 * of the page's navigations into native actions. createFragment stores the arguments, onCreate
 * reads them, and onViewCreated configures the views and WebView before the first load. Every
 * navigation passes through PayWebViewClient into shouldOverrideUrl. That method asks
 * handleQueryUrl first, which acts on the "client" query value, and then checks fixed URL
 * prefixes. Picking an image is a chain: handleQueryUrl saves callbackUrl, the picker result is
 * uploaded in onActivityResult, and a GACT_CHANGE_FACE_URL response makes handleResult load a URL
 * built from callbackUrl and the returned data.
 */
package com.welmerix.sdk.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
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
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.LogUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.welmerix.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.dialog.BottomMenuDialog;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.SdcardUserEntity;
import com.evrelio.android.sdk.fragment.EvrelioChangePasswdFragment;
import com.evrelio.android.sdk.fragment.EvrelioRechargeSuccessFragment;
import com.evrelio.android.sdk.fragment.EvrelioUnbindMobileFragment;
import com.evrelio.android.sdk.fragment.EvrelioWebForPayFragment;
import com.evrelio.android.sdk.helper.ParamsHelper;
import com.evrelio.android.sdk.helper.SdcardUserHelper;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.loadretry.BaseEmptyView;
import com.evrelio.android.sdk.utils.PhotoMetadataUtils;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.utils.WeiXinPayUntils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 支付网页, 用于游戊支付事
 */
public class WELMERIXWebForPayFragment extends BaseFragment {

    public static final String TAG_PAY = StringDecryptor.decrypt("");
    private String title;
    private String url;
    private String baseUrl = StringDecryptor.decrypt("");

    /**
     * Starts empty and is set by the image-picking branch of handleQueryUrl; handleResult puts it
     * into the URL it loads once the response arrives.
     */
    private String callbackUrl = "";

    private View hiddenView;
    private BaseEmptyView emptyView;

    private WebView webView;
    private TextView backButton;

    private BottomMenuDialog menuDialog;
    /**
     * Toggled by shouldOverrideUrl on URLs containing one fixed marker: the first such URL sets
     * it, the next opens the recharge success screen and clears it.
     */
    private boolean rechargeDone;
    /**
     * 构建Fragment
     *
     * @param title 页面标题
     * @param url   页面链接
     * @return EvrelioWebForPayFragment
     */
    public static WELMERIXWebForPayFragment createFragment(String title, String url) {
        // The values go into the arguments Bundle, so readArguments can read them again when the
        // fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putString(EvrelioConstants.BundleExtra.KEY_WEB_TITLE, title);
        bundle.putString(EvrelioConstants.BundleExtra.KEY_WEB_URL, url);
        WELMERIXWebForPayFragment fragment = new WELMERIXWebForPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so title and url are already set when initViews and
        // loadPage use them.
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first: it assigns emptyView and webView, which loadPage
        // dereferences.
        initViews();
        loadPage();
    }

    @Override
    public boolean onResponseSuccess(int requestCode, String json, Object... args) {
        Log.i(TAG, StringDecryptor.decrypt("") + json);
        // Only GACT_CHANGE_FACE_URL gets its own handling here; every response still reaches the
        // base class through the return below.
        switch (requestCode) {
            case EvrelioConstants.GACT.GACT_CHANGE_FACE_URL:
                handleResult(json);
                break;
            default:
                break;
        }

        return super.onResponseSuccess(requestCode, json, args);
    }

    @Override
    public boolean onResponseError(int requestCode, String errorMsg, VolleyError error, Object... args) {
        switch (requestCode) {
            case EvrelioConstants.GACT.GACT_CHANGE_FACE_URL:
                // Dismisses the progress dialog shown in onActivityResult before the upload, then
                // reports the failure with a resource string.
                dismissProgressDialog();
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                break;
            default:
                break;
        }
        return super.onResponseError(requestCode, errorMsg, error, args);
    }

    /**
     * 处理请求结果
     *
     * @param json 返回数据
     */
    private void handleResult(String json) {
        dismissProgressDialog();
        // Parses the reply as a BaseEntity with String data; only the success result code goes on
        // to the page, and any other code shows the server's message.
        BaseEntity<String> entity = JsonUtils.fromJson(json, new TypeToken<BaseEntity<String>>() {
        }.getType());
        String resultCode = entity.getResultCode();
        String resultMessage = entity.getResultMessage();
        if (EvrelioConstants.RESULT_CODE_SUCCESS.equals(resultCode)) {
            String data = entity.getData();
            // The loaded URL is a fixed prefix, then callbackUrl, then a fixed separator, then the
            // returned data, then a fixed suffix, in that order.
            String result = StringDecryptor.decrypt("") + callbackUrl + StringDecryptor.decrypt("");
            result += data;
            result += StringDecryptor.decrypt("");
            webView.loadUrl(result);
        } else {
            showShortToast(resultMessage);
        }
    }

    private void loadPage() {
        // The loading state stays until onPageFinished switches to content or error, or
        // onReceivedError shows the error state.
        emptyView.showLoading();
        webView.loadUrl(url, buildHeaders());
        webView.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView();
    }

    @Override
    public void onPause() {
        // The WebView is paused before the base class pauses. It is released in onDestroyView,
        // after which the reflective helpers see a null webView and skip.
        pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseWebView();
        // Drops queued messages so handleMessage cannot run on views that have been torn down.
        if (ValidationUtils.isNotEmpty(handler)) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String setPagerTitle() {
        return title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one startFilePicker passes to startActivityForResult, and
        // cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (!ValidationUtils.isEmpty(data)) {
                        Uri photo = data.getData();
                        // Turns the content Uri into a file path. The progress dialog stays up
                        // until handleResult or onResponseError dismisses it.
                        String photoPath = PhotoMetadataUtils.getPhotoPathFromContentUri(EvrelioApplication.getInstance(), photo);

                        showProgressDialog();
                        EvrelioHelper.requestUploadFile(1, new File(photoPath), this);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 读取传递过来的参数值
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (ValidationUtils.isNotEmpty(bundle)) {
            title = bundle.getString(EvrelioConstants.BundleExtra.KEY_WEB_TITLE);
            url = bundle.getString(EvrelioConstants.BundleExtra.KEY_WEB_URL);
        }
    }

    @SuppressWarnings("deprecation")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        hiddenView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        hiddenView.setVisibility(View.GONE);

        emptyView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        webView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        backButton = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        // 按标题决定是否显示返回按钮
        if (title.equals(StringDecryptor.decrypt(""))) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置webview
        configureWebSettings();
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();

        // disabling zoom controls
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // enabling javascript
        settings.setJavaScriptEnabled(true);

        // enabling plugins
        settings.setPluginState(WebSettings.PluginState.ON);

        // other various settings
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of using cached pages.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks mixed content on LOLLIPOP and later, where this setter exists.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // invokeMethod looks these setters up by name at runtime, so a method missing on this
        // platform only prints a stack trace and the other settings still apply.
        invokeMethod(settings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});

        invokeMethod(settings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});

        // below JELLY_BEAN_MR2, via reflection
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // These two calls run only below JELLY_BEAN_MR2, again by name through invokeMethod.
            invokeMethod(settings, StringDecryptor.decrypt(""), new Class[]{WebSettings.PluginState.class}, new Object[]{WebSettings.PluginState.ON});

            invokeMethod(settings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        }


        // Passes the largest long, so the app puts no limit of its own on the cache size.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        // These clients send every navigation through shouldOverrideUrl and every finished page
        // through onPageFinished.
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClient(new PayChromeClient());
    }

    /**
     * 构建http header
     *
     * @return 相关http头信息, {@link HashMap}
     */
    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // Holds one header whose value comes from ParamsHelper; loadPage and shouldOverrideUrl
        // send it with their loads.
        headers.put(StringDecryptor.decrypt(""), ParamsHelper.getHttpHeader());

        return headers;
    }

    @Override
    public void retryRequest() {
        super.retryRequest();
        // After the base class retry, the page is loaded again from url and shows the loading
        // state.
        loadPage();
    }

    /**
     * Returning true stops the WebView from loading the URL itself. handleQueryUrl is asked first;
     * if it takes the URL, the WebView still loads it only when it starts with one fixed prefix.
     * Otherwise the prefix checks below run in order and the first match wins.
     */
    private boolean shouldOverrideUrl(WebView view, String url) {
        Log.i(TAG, StringDecryptor.decrypt("") + url);
        boolean result = false;

        if (handleQueryUrl(url)) {
            if (!url.startsWith(StringDecryptor.decrypt(""))) {
                result = true;
            }
        } else {
            if (url.startsWith(StringDecryptor.decrypt(""))) {
                // URLs with this prefix are loaded again with the extra header, and the WebView's
                // own load is cancelled.
                view.loadUrl(url, buildHeaders());
                result = true;
            } else if (url.startsWith(StringDecryptor.decrypt(""))) {
                // 微信
                WeiXinPayUntils weiXinPayUntils = new WeiXinPayUntils(mActivity, true);
                weiXinPayUntils.showWeiXinView(url);
                result = true;
            } else if (url.startsWith(StringDecryptor.decrypt(""))) {
                // 支付宝
                EvrelioHelper.openPayChannel(url, EvrelioApplication.getInstance());
                result = true;
            } else if (url.indexOf(StringDecryptor.decrypt("")) != -1) {
                // Example: the first matching URL sets rechargeDone to true and is swallowed; the
                // second opens the success screen and resets the flag to false.
                if (rechargeDone) {
                    replaceFragment(EvrelioRechargeSuccessFragment.newInstance(), false);
                    rechargeDone = false;
                } else {
                    rechargeDone = true;
                }
                result = true;
            } else {
                // Any other URL is loaded with the header, and false is still returned.
                view.loadUrl(url, buildHeaders());
            }
        }

        return result;
    }

    /**
     * EasyPermissions calls this method again once the RC_WR_EXTERNAL_STORAGE request is granted.
     * onPageFinished calls it after each page, so the auto-login page loads only while both
     * permissions are held.
     */
    @AfterPermissionGranted(RC_WR_EXTERNAL_STORAGE)
    public void checkPermissions() {
        String[] perms = {StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")};
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perms)) {
            loadAutoLoginPage();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")), RC_WR_EXTERNAL_STORAGE, perms);
        }
    }

    /**
     * 如果本地有用户，加载是否勾选自动登陆的url
     */
    private void loadAutoLoginPage() {
        // Looks up the stored user record by the saved user id. With no record nothing loads;
        // otherwise one of two fixed URLs is chosen by the record's auto-login flag.
        long userId = FilePathHelper.getInstance().getLong(EvrelioConstants.PreferenceKey.USER_ID);
        SdcardUserEntity entity = SdcardUserHelper.getInstance().getSdcardUserEntity(userId);
        if (ValidationUtils.isNotEmpty(entity)) {
            if (entity.isAutoLogin()) {
                webView.loadUrl(StringDecryptor.decrypt(""));
            } else {
                webView.loadUrl(StringDecryptor.decrypt(""));
            }
        }
    }

    private void showLoadError() {
        // A reachable network means the page itself failed, which shows the error view; no network
        // shows the empty view.
        if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {
            // 网络通畅, 但调用接口失败
            emptyView.showError();
        } else {
            // 网络不通
            emptyView.showEmpty();
        }
    }

    /**
     * 处理WEB页面的重定向请求
     *
     * @param url url
     */
    private boolean handleQueryUrl(String url) {
        // Returns true whenever the decoded URL contains the marker, even if the client value
        // matches no branch. Uri.decode is applied once, and the sanitizer parses that decoded
        // text with unregistered parameters allowed.
        boolean intercepted = false;

        String urlToDecode = Uri.decode(url);

        if (urlToDecode.contains(StringDecryptor.decrypt(""))) {
            intercepted = true;

            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            sanitizer.setAllowUnregisteredParamaters(true);
            sanitizer.parseUrl(urlToDecode);

            String client = sanitizer.getValue(EvrelioConstants.QueryParams.CLIENT);
            if (StringDecryptor.decrypt("").equals(client)) {
                // 更新页面昵称返回到客户端
                String nickname = Uri.parse(url).getQueryParameter(EvrelioConstants.QueryParams.NICKNAME);
                UserInfoHelper.getInstance().updateNickname(nickname);
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // 进入“修改密码”页面
                start(EvrelioChangePasswdFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // 不做处理
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // 点击“解除与原手机号码的绑定”
                start(EvrelioUnbindMobileFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // Opens the same raw URL in a new web page fragment with an empty title.
                start(EvrelioWebForPayFragment.newInstance("", url));
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // 点击“复制”
                String copyValue = sanitizer.getValue(EvrelioConstants.QueryParams.COPY_VALUE);
                // Puts the copy_value parameter on the system clipboard as plain text, then
                // confirms with a toast.
                ClipboardManager clipboardManager = (ClipboardManager) EvrelioApplication.getInstance().getSystemService(StringDecryptor.decrypt(""));
                ClipData clipData = ClipData.newPlainText(StringDecryptor.decrypt(""), copyValue);
                clipboardManager.setPrimaryClip(clipData);
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // 重新登录
                SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
                // Closes this page after switching to the login flow.
                finish();
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // 打开本机相册并选择图片
                callbackUrl = sanitizer.getValue(EvrelioConstants.QueryParams.CALLBACK);
                showPickerMenu();
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // 重新加载当前页面
                webView.reload();
            } else if (StringDecryptor.decrypt("").equals(client)) {
                String act = sanitizer.getValue(EvrelioConstants.QueryParams.ACT);
                // The act value chooses the page to load and the auto-login state saved for the
                // current user; any other act value does nothing.
                long userId = FilePathHelper.getInstance().getLong(EvrelioConstants.PreferenceKey.USER_ID);
                if (StringDecryptor.decrypt("").equals(act)) {
                    // 点击“开启”
                    webView.loadUrl(StringDecryptor.decrypt(""));
                    SdcardUserHelper.getInstance().changeAutoLoginState(userId, true);
                } else if (StringDecryptor.decrypt("").equals(act)) {
                    // 点击“关闭”
                    webView.loadUrl(StringDecryptor.decrypt(""));
                    SdcardUserHelper.getInstance().changeAutoLoginState(userId, false);
                }
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // 立即下载
                EvrelioHelper.downApkWithBrowse(url, EvrelioApplication.getInstance());
            } else if (StringDecryptor.decrypt("").equals(client)) {
                start(EvrelioWebForPayFragment.newInstance("", url));
            } else if (StringDecryptor.decrypt("").equals(client)) {
                // 充值成功
                if (urlToDecode.contains(StringDecryptor.decrypt(""))) {
                    String tag = sanitizer.getValue(StringDecryptor.decrypt(""));
                    if (StringDecryptor.decrypt("").equals(tag)) {
                        finish();
                    } else {
                        replaceFragment(EvrelioRechargeSuccessFragment.newInstance(), false);
                    }
                } else {
                    replaceFragment(EvrelioRechargeSuccessFragment.newInstance(), false);
                }
            }
        }

        return intercepted;
    }

    /**
     * 显示文件选择
     */
    private void showPickerMenu() {
        // Builds a bottom menu with one entry; the dialog is dismissed before the picker starts,
        // so it does not stay over the picker.
        String menuLabel = ResUtils.getString(StringDecryptor.decrypt(""));
        menuDialog = new BottomMenuDialog.Builder(mActivity).addMenu(menuLabel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
                startFilePicker();
            }
        }).create();
        menuDialog.show();
    }

    /**
     * 开始图片选择
     */
    private void startFilePicker() {
        // The intent action depends on KITKAT. If no activity can handle the intent, the exception
        // is only printed and nothing opens.
        try {
            Intent intent = new Intent();
            intent.setType(StringDecryptor.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.setAction(StringDecryptor.decrypt(""));
            } else {
                intent.setAction(StringDecryptor.decrypt(""));
            }
            intent.addCategory(StringDecryptor.decrypt(""));
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param obj        对象
     * @param methodName 方法名
     * @param parameters 方法参数类型
     * @param args       方法参数
     * @return null
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final Object invokeMethod(Object obj, String methodName, Class[] parameters, Object[] args) {
        // getMethod finds only public methods, inherited ones included. Any failure is printed and
        // swallowed, and the method always returns null.
        try {
            Method method = obj.getClass().getMethod(methodName, parameters);
            method.invoke(obj, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 回调处理
     */
    class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads lead to shouldOverrideUrl; the WebResourceRequest one is used from
            // LOLLIPOP on.
            return shouldOverrideUrl(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return shouldOverrideUrl(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.requestFocus();
            // Chooses error or content by the page state, and takes the page's own title when the
            // given title is the empty string.
            if (isPageError(view)) {
                showLoadError();
            } else {
                emptyView.showContent();
            }
            if ("".equals(title)) {
                title = view.getTitle();
                TextView titleView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                titleView.setText(title);
            }
            // After every finished page a fixed URL is loaded and the permission check runs, which
            // may load the auto-login page.
            webView.loadUrl(StringDecryptor.decrypt(""));
            checkPermissions();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showLoadError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler aborts the load on any SSL error instead of continuing.
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }
    }

    class PayChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Keeps the default alert handling.
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * The Handler is bound to the looper of the thread that builds the fragment. A message with
     * what 0 must carry a String URL in obj; it shows a button that opens that URL in a new web
     * page fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                final String url = (String) msg.obj;
                    ImageView button = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                    button .setVisibility(View.VISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            start(EvrelioWebForPayFragment.newInstance("", url));
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 判断 WebView 界面加载页面是否是有错
     * @return 是否有错
     */
    private boolean isPageError(WebView view) {
        // Returns false when mActivity is empty. Otherwise the page counts as failed when the view
        // is empty or its title equals either of two fixed decrypted values.
        return !ValidationUtils.isEmpty(mActivity) && (ValidationUtils.isEmpty(view) || StringDecryptor.decrypt("").equals(view.getTitle()) || StringDecryptor.decrypt("").equals(view.getTitle()));
    }

    private void resumeWebView() {
        if (!ValidationUtils.isEmpty(webView)) {
            try {
                // Calls a public no-argument WebView method named by a decrypted string; failures
                // are only logged.
                Method method = webView.getClass().getMethod(StringDecryptor.decrypt(""));
                method.invoke(webView, (Object[]) null);
            } catch (Exception e) {
                LogUtils.log(e.toString());
            }
        }
    }

    private void pauseWebView() {
        if (!ValidationUtils.isEmpty(webView)) {
            try {
                // Same reflective call pattern as resumeWebView, with a different decrypted method
                // name.
                Method method = webView.getClass().getMethod(StringDecryptor.decrypt(""));
                method.invoke(webView, (Object[]) null);
            } catch (Exception e) {
                LogUtils.log(e.toString());
            }
        }
    }

    private void releaseWebView() {
        if (!ValidationUtils.isEmpty(webView)) {
            // The WebView is detached from its parent before destroy. Setting it to null makes the
            // later pause and resume calls skip it.
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.destroy();
            webView = null;
        }
    }
}
