/*
 * Shows a web page inside a fragment's WebView and turns certain in-page navigations into native
 * actions. The title and URL arrive as fragment arguments. onCreate reads them, and onViewCreated
 * finds the views, configures the WebView and loads the URL with a custom header. Each navigation
 * passes through webHandle, which first lets handlerUrl dispatch URLs that carry a protocol
 * marker, then checks further prefixes for the WeiXinPayUntils view, pay channels and a recharge
 * marker. An image upload spans several calls: handlerUrl stores a script callback name, the
 * gallery result starts the upload, and the upload response calls that name back in the page.
 */
package com.evrelio.android.sdk.fragment;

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
import android.webkit.JavascriptInterface;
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
import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.LogUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.dialog.BottomMenuDialog;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.SdcardUserEntity;
import com.evrelio.android.sdk.helper.ParamsHelper;
import com.evrelio.android.sdk.helper.SdcardUserHelper;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.listener.JsInterface;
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
 * The unchecked suppression covers the raw BaseEntity that reponseUploadFile reads its data from.
 */
@SuppressWarnings("unchecked")
public class EvrelioWebForPayFragment extends BaseFragment {
    public static final String JS_GET_EXCHANGE_ACTIVITY_INFO = StringDecryptor.decrypt("");

    /**
     * Set to null in destoryWebView, so every lifecycle helper checks it for null before use.
     */
    private WebView mWebView;

    private TextView mCloseView;

    /**
     * Switches between the loading, error, empty and content states shown over the web page.
     */
    private BaseEmptyView mBevContentView;

    /**
     * Both values are stored under decrypted keys that obtainParams reads back. Nested pages
     * opened from this file pass an empty title, which makes onPageFinished adopt the page's own
     * title.
     */
    public static EvrelioWebForPayFragment newInstance(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), title);
        bundle.putString(StringDecryptor.decrypt(""), url);
        EvrelioWebForPayFragment fragment = new EvrelioWebForPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private View mNavLay;



    private String mTitle;
    private String mUrl;

    private String mJsAutoLogin = StringDecryptor.decrypt("");
    /**
     * Name of the page script function that receives the uploaded file's result. The upload action
     * in handlerUrl sets it. The empty start value fails isJsFunctionName, so an upload response
     * with no stored name is dropped.
     */
    private String mCallBackJS = "";

    private BottomMenuDialog mHeaderDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be read here because initUI, which runs later in onViewCreated,
        // compares mTitle.
        obtainParams();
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
        // initUI must come first because actionLoadUrl uses mBevContentView and mWebView, which
        // initUI looks up.
        initUI();
        actionLoadUrl();
    }

    @Override
    public boolean onResponseSuccess(int what, String response, Object... tag) {
        Log.i(TAG,StringDecryptor.decrypt("") + response);
        if (what == EvrelioConstants.GACT.GACT_CHANGE_FACE_URL){
            reponseUploadFile(response);
        }
        return super.onResponseSuccess(what, response, tag);
    }

    @Override
    public boolean onResponseError(int what, String response, VolleyError error, Object... tag) {
        if (what == EvrelioConstants.GACT.GACT_CHANGE_FACE_URL){
            // Closes the progress dialog that onActivityResult opened before the upload, then
            // shows a failure toast.
            dismissProgressDialog();
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        }
        return super.onResponseError(what, response, error, tag);
    }

    /**
     * Parses the body as BaseEntity<String>. On the success code, it concatenates a decrypted
     * prefix, the callback name, the returned data and a suffix into one string and loads it into
     * the WebView. Any other code shows the server's message.
     */
    private void reponseUploadFile(String response) {
        dismissProgressDialog();
        BaseEntity baseEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<String>>() {
        }.getType());

        String resultCode = baseEntity.getResultCode();
        String resultMessage = baseEntity.getResultMessage();
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            String data = (String) baseEntity.getData();
            // The name comes from the page's URL query and is pasted into script text, so it must
            // look like an identifier before it is used.
            if (!isJsFunctionName(mCallBackJS)) {
                return;
            }
            String js = StringDecryptor.decrypt("") + mCallBackJS + StringDecryptor.decrypt("") + data + StringDecryptor.decrypt("");
            mWebView.loadUrl(js);
        } else {
            showShortToast(resultMessage);
        }
    }

    /**
     * Accepts dotted identifiers: "app.onUpload" and "$cb" match, while "a()", "1x", "a..b", the
     * empty string and null do not.
     */
    private static boolean isJsFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    private void actionLoadUrl() {
        // The loading state stays up until onPageFinished or onReceivedError replaces it.
        mBevContentView.showLoading();
        // The custom header from getWebHeader goes only on loads this fragment starts itself.
        mWebView.loadUrl(mUrl, getWebHeader());
        mWebView.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView();
    }

    @Override
    public void onPause() {
        // The WebView is paused before super.onPause, which reverses the order used in onResume.
        pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the handler afterwards keeps a queued message 0 from touching views after they
        // are torn down.
        destoryWebView();

        if (ValidationUtils.isNotNull(mHandler)) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String setPagerTitle() {
        return mTitle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (ValidationUtils.isNull(data)) {
                        return;
                    }
                    Uri uri = data.getData();
                    String realPathFromURI = PhotoMetadataUtils.getPhotoPathFromContentUri(EvrelioApplication.getInstance(), uri);
                    showProgressDialog();
                    EvrelioHelper.requestUploadFile(1, new File(realPathFromURI), EvrelioWebForPayFragment.this);
                    break;
            }
        }
    }


    private void obtainParams() {
        // Both fields are read from the keys written by newInstance. A null bundle leaves them
        // unset.
        Bundle bundle = getArguments();
        if (ValidationUtils.isNotNull(bundle)) {
            mTitle = bundle.getString(StringDecryptor.decrypt(""));
            mUrl = bundle.getString(StringDecryptor.decrypt(""));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initUI() {
        mNavLay = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // The navigation bar in this layout is always hidden for this page.
        mNavLay.setVisibility(View.GONE);

        mBevContentView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        mWebView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        mCloseView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        // The close button is hidden only when the title equals one decrypted value. When shown,
        // tapping it finishes the page.
        if (mTitle.equals(StringDecryptor.decrypt(""))) {
            mCloseView.setVisibility(View.GONE);
        } else {
            mCloseView.setVisibility(View.VISIBLE);
        }
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs last because it configures the WebView that was just looked up.
        buildWebView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void buildWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(false);// 缩放级别

        webSettings.setBuiltInZoomControls(false);// 显示或隐藏放大缩放控制

        webSettings.setJavaScriptEnabled(true);// 支持JS

        webSettings.setPluginState(WebSettings.PluginState.ON);// 支持插件

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持由JS打开新窗口

        webSettings.setAllowFileAccess(true); //设置允许访问文件数据
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);// 支持数据库与本地存储的一个开关 默认是关闭(false).

        // Every load goes to the network and never to the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); //https页面不加载http资源(Android5以上)
        }
        // These setters are called by name through methodInvoke. A missing method only prints a
        // stack trace, so setup continues on API levels that lack it.
        methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class<?>[]{boolean.class}, new Object[]{Boolean.TRUE});
        methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class<?>[]{boolean.class}, new Object[]{Boolean.TRUE});
        // Below JELLY_BEAN_MR2, two more setters are called by reflection, one with PluginState.ON
        // and one with true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class<?>[]{WebSettings.PluginState.class}, new Object[]{WebSettings.PluginState.ON});
            methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class<?>[]{boolean.class}, new Object[]{true});
        }

        // 首次加载网页会从网络下载文件并缓存，当第二次再访问同一页面时可以直接从缓存中加载。
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        // The two clients send navigation and page events back into this fragment.
        mWebView.setWebViewClient(new CommonWebViewClient());

        mWebView.setWebChromeClient(new CommonWebChromeClient());
    }

    /**
     * Both shouldOverrideUrlLoading overloads go through webHandle, so older and newer API levels
     * route URLs the same way. Returning true tells the WebView not to load the URL itself.
     */
    class CommonWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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

            // Focus is requested so the finished page can take input.
            view.requestFocus();
            // A page that finished loading can still be an error page, detected by its title
            // through isWebViewTitleFindErrorPager.
            if (isWebViewTitleFindErrorPager(view)) {
                showError();
            } else {
                mBevContentView.showContent();
            }

            // An empty title, as given to nested pages, is replaced by the page's title and shown
            // in the title view. It happens once, because mTitle is then no longer empty.
            if ("".equals(mTitle)) {
                mTitle = view.getTitle();
                TextView tvTitle = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                tvTitle.setText(mTitle);
            }

            // A decrypted script string is loaded after every page finish, before the auto-login
            // check below.
            mWebView.loadUrl(StringDecryptor.decrypt(""));

            // 注入自动登陆的js代码
            autoLoginCheckJsTask();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // The network state then decides between the error view and the empty view.
            showError();

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default implementation cancels the load
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Only delegates to the default alert handling.
     */
    class CommonWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * Builds a single header whose value comes from ParamsHelper. It is attached on the first load
     * and on the loads that webHandle starts again itself.
     */
    private HashMap<String, String> getWebHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put(StringDecryptor.decrypt(""), ParamsHelper.getHttpHeader());
        return header;
    }

    /**
     * Created on the thread that builds the fragment. What 0 carries a URL string: it reveals a
     * login image, and tapping the image opens that URL in a nested page with an empty title.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final String data = (String) msg.obj;
                    final ImageView loginView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                    loginView.setVisibility(View.VISIBLE);
                    loginView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            start(EvrelioWebForPayFragment.newInstance("",data));
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Methods marked with JavascriptInterface are called off the UI thread, so instead of touching
     * views this posts to mHandler. Only non-empty data that starts with one of two decrypted
     * prefixes is forwarded.
     */
    public class JsCallback implements JsInterface {
        @JavascriptInterface
        @Override
        public void onJSCallback(String data) {
            if (ValidationUtils.isNotEmpty(data)) {
                if (data.startsWith(StringDecryptor.decrypt(""))||data.startsWith(StringDecryptor.decrypt(""))) {
                    Message  msg = new Message();
                    msg.obj =data;
                    msg.what =0;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }


    @Override
    public void retryRequest() {
        super.retryRequest();
        actionLoadUrl();
    }

    /**
     * Returns true when the URL is consumed. A protocol URL handled by handlerUrl returns true
     * unless it starts with one decrypted prefix, in which case the WebView also loads it.
     * Otherwise, prefix checks route in order to a header reload, the WeiXinPayUntils view,
     * openPayChannel or the recharge marker. Any other URL is loaded with the header and returns
     * false.
     */
    private boolean webHandle(WebView view, String url) {
        Log.i(TAG, StringDecryptor.decrypt("") + url);
        boolean isHandler = handlerUrl(url);
        boolean value = false;
        if (isHandler) {
            if (!url.startsWith(StringDecryptor.decrypt(""))) {
                value = true;
            }
        }else if (url.startsWith(StringDecryptor.decrypt(""))) {
            view.loadUrl(url, getWebHeader());
            value = true;
        } else if (url.startsWith(StringDecryptor.decrypt(""))) {
            // 微信支付步骤
            WeiXinPayUntils weiXinPayUntils = new WeiXinPayUntils(mActivity, true);
            weiXinPayUntils.showWeiXinView(url);
            value = true;
        }else if (url.startsWith(StringDecryptor.decrypt(""))){
            // 打开支付通道
            EvrelioHelper.openPayChannel(url, EvrelioApplication.getInstance());
            value = true;
        }else if (url.indexOf(StringDecryptor.decrypt("")) != -1) {
            // Uses isComed to act on every second match. The first hit only sets the flag. The
            // second shows the recharge success page and clears the flag, so hits one, two and
            // three give nothing, navigate, then nothing again.
            value = true;
            if (isComed) {
                replaceFragment(EvrelioRechargeSuccessFragment.newInstance(), false);
                isComed = false;
            } else {
                isComed = true;
            }
        } else {
            view.loadUrl(url, getWebHeader());
        }

        return value;
    }


    /**
     * Keeps its value across pages for as long as this fragment lives. Only the recharge marker in
     * webHandle changes it.
     */
    private boolean isComed;

    private boolean openWebPay;

    /**
     * EasyPermissions runs this again after the permissions for RC_WR_EXTERNAL_STORAGE are
     * granted. Until both listed permissions are held, it only asks for them with a rationale
     * string, and the auto-login script is not injected.
     */
    @AfterPermissionGranted(RC_WR_EXTERNAL_STORAGE)
    public void autoLoginCheckJsTask() {
        String[] perms = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perms)) {
            autoLoginCheckJs();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(EvrelioWebForPayFragment.this, ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_WR_EXTERNAL_STORAGE, perms);
        }

    }


    private void autoLoginCheckJs() {
        // 判断当前帐号是否勾选自动登录
        long userId = FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""));
        SdcardUserEntity sdcardUserEntity = SdcardUserHelper.getInstance().getSdcardUserEntity(userId);
        if (ValidationUtils.isNotNull(sdcardUserEntity)) {
            // One of two decrypted scripts is chosen by the account's auto-login flag, which tells
            // the page the current state.
            if (sdcardUserEntity.isAutoLogin()) {
                mWebView.loadUrl(StringDecryptor.decrypt(""));
            } else {
                mWebView.loadUrl(StringDecryptor.decrypt(""));
            }
        }


    }

    private void showError() {
        // With a network available, the error view is shown, from which retryRequest can reload.
        // Without one, the empty view is shown.
        if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {
            mBevContentView.showError();
        } else {
            mBevContentView.showEmpty();
        }
    }


    /*******************************
     * 协议路由
     *************************************/

    private boolean handlerUrl(String url) {
        // Only URLs whose decoded form contains the protocol marker count as handled. The action
        // query value picks one branch, and an action that matches no branch still returns true.
        boolean value = false;
        // The decoded form is used for the marker check and sanitizer parsing, while some branches
        // reuse the raw url.
        String netUrl = Uri.decode(url);
        if (netUrl.contains(StringDecryptor.decrypt(""))) {
            value = true;
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            // Allowing unregistered parameters keeps every query key, so getValue can read action
            // and the other keys by name.
            sanitizer.setAllowUnregisteredParamaters(true);
            sanitizer.parseUrl(netUrl);
            String action = sanitizer.getValue(StringDecryptor.decrypt(""));
            if (StringDecryptor.decrypt("").equals(action)) {
                // 更新用户的昵称
                String nick = Uri.parse(url).getQueryParameter(StringDecryptor.decrypt(""));
                // The nickname is read from the raw url with Uri, not from the sanitizer.
                UserInfoHelper.getInstance().updateNickname(nick);
            } else if (StringDecryptor.decrypt("").equals(action)) {
                // 修改密码
                start(EvrelioChangePasswdFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(action)) {
                // nothing to do for this action
            } else if (StringDecryptor.decrypt("").equals(action)) {
                // 解绑手机
                start(EvrelioUnbindMobileFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(action)) {
                // Opens the protocol URL itself as a nested page with an empty title, so that
                // page's title is used.
                start(EvrelioWebForPayFragment.newInstance("",url));
            } else if (StringDecryptor.decrypt("").equals(action)) {
                // 复制到剪贴板
                String content = sanitizer.getValue(StringDecryptor.decrypt(""));
                // The clipboard value comes from the sanitized query, and a toast confirms the
                // copy.
                ClipboardManager clipboardManager = (ClipboardManager) EvrelioApplication.getInstance().getSystemService(StringDecryptor.decrypt(""));
                clipboardManager.setPrimaryClip(ClipData.newPlainText(StringDecryptor.decrypt(""), content));
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else if (StringDecryptor.decrypt("").equals(action)) {
                // 退出登录
                SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
                // Switches to the login flow first, then closes this page.
                finish();
            } else if (StringDecryptor.decrypt("").equals(action)) {
                // 上传图片
                mCallBackJS = sanitizer.getValue(StringDecryptor.decrypt(""));
                // The callback name must be stored before the picker opens, because
                // reponseUploadFile reads it when the upload response arrives.
                slectUploadImage();

            }else if (StringDecryptor.decrypt("").equals(action)){
                mWebView.reload();
            }else  if (StringDecryptor.decrypt("").equals(action)){
                // 自动登录
                String queryValue = sanitizer.getValue(StringDecryptor.decrypt(""));
                long userId = FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""));
                // One value enables and another disables auto-login. Each loads a script and saves
                // the new state for the stored user id, and any other value is ignored.
                if(StringDecryptor.decrypt("").equals(queryValue)){
                    // 开启自动登录
                    mWebView.loadUrl(StringDecryptor.decrypt(""));
                    SdcardUserHelper.getInstance().changeAutoLoginState(userId,true);
                }else if (StringDecryptor.decrypt("").equals(queryValue)){
                    // 关闭自动登录
                    mWebView.loadUrl(StringDecryptor.decrypt(""));
                    SdcardUserHelper.getInstance().changeAutoLoginState(userId,false);
                }
            }else if (StringDecryptor.decrypt("").equals(action)){
                // The raw URL is passed on to EvrelioHelper.downApkWithBrowse.
                EvrelioHelper.downApkWithBrowse(url,EvrelioApplication.getInstance());
            } else if (StringDecryptor.decrypt("").equals(action)){
                start(EvrelioWebForPayFragment.newInstance("",url));
            }else if (StringDecryptor.decrypt("").equals(action)){
                // When a further marker is present and its query value matches, the page just
                // finishes. In every other case, the recharge success page replaces this one.
                if (netUrl.contains(StringDecryptor.decrypt(""))){
                    String queryValue = sanitizer.getValue(StringDecryptor.decrypt(""));
                    if (StringDecryptor.decrypt("").equals(queryValue)){
                        finish();
                    }else {
                        replaceFragment(EvrelioRechargeSuccessFragment.newInstance(),false);
                    }
                }else {
                    replaceFragment(EvrelioRechargeSuccessFragment.newInstance(),false);
                }
            }

        }

        return value;
    }

    private void slectUploadImage() {

        // A single menu entry closes the dialog and then opens the gallery picker.
        mHeaderDialog = new BottomMenuDialog.Builder(mActivity)
                .addMenu(ResUtils.getString(StringDecryptor.decrypt("")), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHeaderDialog.dismiss();
                        // 打开相册
                        pickImageFromGallery();
                    }
                }).create();
        mHeaderDialog.show();
    }

    private void pickImageFromGallery() {
        // Request code 0 is what onActivityResult matches. If no activity can handle the intent,
        // only a stack trace is printed and nothing else happens.
        try {
            Intent intent = new Intent();
            intent.setType(StringDecryptor.decrypt(""));
            // The action is chosen by API level, with KITKAT and above using a different one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                intent.setAction(StringDecryptor.decrypt(""));
            } else {
                intent.setAction(StringDecryptor.decrypt(""));
            }
            intent.addCategory(StringDecryptor.decrypt(""));
            startActivityForResult(intent, 0);

        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Calls a public method by name and signature on the target. Failures are printed, and the
     * return value is always null.
     */
    private static final Object methodInvoke(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            target.getClass().getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false when there is no activity, true when the view is null, and otherwise true only
     * if the page title equals one of two decrypted titles.
     */
    private boolean isWebViewTitleFindErrorPager(WebView view) {
        if (ValidationUtils.isNull(mActivity)) return false;
        if (ValidationUtils.isNull(view)) return true;
        if (StringDecryptor.decrypt("").equals(view.getTitle()) || StringDecryptor.decrypt("").equals(view.getTitle())) {
            return true;
        } else {
            return false;
        }
    }

    // WebView lifecycle method invoked by reflection
    private void resumeWebView() {
        // Calls a no-argument WebView method by name through reflection. A null WebView after
        // destruction returns early, and failures are only logged.
        if (ValidationUtils.isNull(mWebView)) return;
        try {
            Method m = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
            m.invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            LogUtils.log(e.toString());
        }
    }

    // WebView lifecycle method invoked by reflection
    private void pauseWebView() {
        // The same reflective pattern as resumeWebView, used for the pause-side method.
        if (ValidationUtils.isNull(mWebView)) return;
        try {
            Method m = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
            m.invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            LogUtils.log(e.toString());
        }
    }

    private void destoryWebView() {
        if (ValidationUtils.isNull(mWebView)) return;
        // The WebView is detached from its parent before destroy, then set to null so that later
        // resume and pause calls skip it.
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.destroy();
        mWebView = null;
    }

}
