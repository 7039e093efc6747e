/*
 * Shows a web page in a WebView, loading a URL and title passed in as arguments and sending a
 * shared header with each load. Every navigation the page makes goes through webHandle. It first
 * lets handlerUrl act on URLs that carry a marker string, using their action query parameter. It
 * then routes the other URLs by prefix to an in-place load, payment helpers or a recharge-success
 * page. When a page finishes, the view switches to content or error, fills an empty title from the
 * page, runs scripts, and checks storage permissions before choosing an auto-login script from
 * stored user state. An image chosen from the gallery is uploaded, and the result is passed back
 * to the page through the callback name saved in mCallBackJS; a local close broadcast finishes the
 * fragment.
 */
package com.evrelio.android.sdk.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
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
import com.tandy.android.fw2.utils.LogUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.dialog.BottomMenuDialog;
import com.evrelio.android.sdk.dialog.EvrelioDialog;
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
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * WebView界面.
 */
public class EvrelioWebFragment extends BaseFragment {

    /**
     * 绑定JS,JsCallback;平台交换商品
     */
    public static final String JS_GET_EXCHANGE_ACTIVITY_INFO = StringDecryptor.decrypt("");

    /**
     * 自动登录JS
     */
    private String mJsAutoLogin = StringDecryptor.decrypt("");

    /**
     * 上传图片后的回调JS
     */
    private String mCallBackJS = "";

    /**
     * 回调函数名格式(JS标识符,可带点号)
     */
    private static final Pattern JS_CALLBACK_NAME_PATTERN =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * 内容视图
     */
    private BaseEmptyView mBevContentView;

    /**
     * 网页.
     */
    private WebView mWebView;

    /**
     * title.
     */
    private String mTitle;

    /**
     * url.
     */
    private String mUrl;

    /**
     * 选择图像菜单dialog
     */
    private BottomMenuDialog mHeaderDialog;

    /**
     * handler.
     */
    private Handler mHandler = new Handler() {

        // Message 0 is posted by JsCallback.onJSCallback with a URL string in obj, so the view
        // work runs on this handler's thread rather than the JavaScript bridge thread. It shows an
        // image view, and clicking it opens that URL in a new instance of this fragment with an
        // empty title. An empty title makes onPageFinished take the new page's own title.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final String data = (String) msg.obj;
                    // The view id is resolved by name at run time, and the result is used without
                    // a null check, so the layout must contain it.
                    ImageView bar = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                    bar.setVisibility(View.VISIBLE);
                    bar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //将面板导航标签设置为空""
                            start(EvrelioWebFragment.newInstance("", data));
                        }
                    });
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 是否是充值
     */
    private boolean openWebPay;

    /**
     * 主线程广播接收器.
     */
    private BroadcastReceiver mMainReceiver = new BroadcastReceiver() {

        // Only an action equal to the package name joined with a fixed suffix finishes the
        // fragment; any other action is ignored. The logout dialog in handlerUrl builds its close
        // intent from the same expression.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Evrelio.getInstance().getPackageName()
                    .concat(StringDecryptor.decrypt(""))
                    .equals(action)) {
                finish();
            }
        }

    };
    /**
     * Toggled on each navigation that matches the recharge marker, so the success page opens only
     * on every second match. For example, the first match sets it true, and the second opens the
     * page and resets it to false.
     */
    private boolean isComed;

    /**
     * 创建.
     *
     * @param title     title
     * @param url       url
     * @return fragment
     */
    public static EvrelioWebFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), title);
        args.putString(StringDecryptor.decrypt(""), url);
        EvrelioWebFragment fragment = new EvrelioWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, because actionLoadUrl reads mUrl and onPageFinished reads
        // mTitle.
        obtainParams();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
        return view;
    }

    @RequiresApi(api = 16)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must look up mWebView and mBevContentView before actionLoadUrl uses them.
        initUI();
        actionLoadUrl();
    }

    /**
     * 接口请求成功，返回
     *
     * @param requestId 请求Id
     * @param data      返回数据
     * @return true事件消费
     */
    @Override
    public boolean onResponseSuccess(final int requestId, final String data, Object... params) {
        // The raw response is logged, the upload id is dispatched, and super still decides whether
        // the event counts as consumed.
        Log.i(TAG, StringDecryptor.decrypt("") + data);
        switch (requestId) {
            //上传文件
            case EvrelioConstants.GACT.GACT_CHANGE_FACE_URL:
                reponseUploadFile(data);
                break;

            default:
                break;
        }

        return super.onResponseSuccess(requestId, data, params);
    }

    /**
     * 接口访问异常 error或者resultCode不为0
     *
     * @param requestId 请求id
     * @param data      error或resultCode不为0时的数据
     * @param err       异常
     * @return true事件消费
     */
    @Override
    public boolean onResponseError(int requestId, String data, VolleyError err, Object... params) {
        // On upload failure, the progress dialog opened in onActivityResult is closed and a toast
        // is shown; other request ids go straight to super.
        switch (requestId) {
            //上传文件
            case EvrelioConstants.GACT.GACT_CHANGE_FACE_URL:
                dismissProgressDialog();
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                break;

            default:
                break;
        }

        return super.onResponseError(requestId, data, err, params);
    }

    /**
     * Parses the response as a BaseEntity holding a string. When the result code equals the fixed
     * success value, it builds a script from mCallBackJS and the returned data placed between
     * fixed parts, and loads it into the WebView. Any other code shows the server's message as a
     * toast.
     */
    private void reponseUploadFile(final String data) {
        dismissProgressDialog();
        BaseEntity<String> entity = JsonUtils.fromJson(data,
                new TypeToken<BaseEntity<String>>() {
                }.getType());
        String resultCode = entity.getResultCode();
        String resultMessage = entity.getResultMessage();
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            // A null saved name, or one that fails the pattern, drops the result silently; the
            // progress dialog has already been closed above.
            if (!isValidCallbackName(mCallBackJS)) {
                return;
            }
            String jsonString = entity.getData();
            String fun = StringDecryptor.decrypt("") + mCallBackJS + StringDecryptor.decrypt("") + jsonString + StringDecryptor.decrypt("");
            mWebView.loadUrl(fun);
        } else {
            showShortToast(resultMessage);
        }
    }


    /**
     * 校验回调函数名是否为JS标识符.
     */
    private static boolean isValidCallbackName(String name) {
        // The name must be dot-separated JavaScript identifiers. "app.onUpload" and "_x$1" match,
        // while "app..x", "1app", "f()" and the empty string do not.
        return name != null && JS_CALLBACK_NAME_PATTERN.matcher(name).matches();
    }

    /**
     * action load url.
     */
    private void actionLoadUrl() {
        // Switches the content view to loading; onPageFinished or onReceivedError switches it back
        // to content or error.
        mBevContentView.showLoading();
        mWebView.loadUrl(mUrl, getWebHeader());
        mWebView.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on each resume and unregistered only in onDestroy.
        resumeWebView();
        IntentFilter filter = new IntentFilter(Evrelio.getInstance()
                .getPackageName()
                .concat(StringDecryptor.decrypt("")));
        LocalBroadcastManager.getInstance(EvrelioApplication.getInstance())
                .registerReceiver(mMainReceiver, filter);
    }

    @Override
    public void onPause() {
        // The WebView is paused before super.onPause runs.
        pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // destoryWebView nulls mWebView, so the resume and pause helpers return early afterwards.
        // Removing pending messages stops a queued message 0 from looking up views after the view
        // is gone.
        super.onDestroyView();
        destoryWebView();
        if (ValidationUtils.isNotNull(mHandler)) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mMainReceiver is assigned when the fragment is built and never reassigned here, so this
        // check passes in practice.
        if (ValidationUtils.isNotNull(mMainReceiver)) {
            LocalBroadcastManager.getInstance(EvrelioApplication.getInstance())
                    .unregisterReceiver(mMainReceiver);
        }
    }

    @Override
    public String setPagerTitle() {
        // Returns the current title, which onPageFinished may have replaced with the page's title.
        return mTitle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick does nothing. Request code 0 matches the
        // code used by pickImageFromGallery.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 0://选择图片上传
                        // A null intent is ignored. Otherwise the content URI is resolved to a
                        // file path and a progress dialog is shown; reponseUploadFile or
                        // onResponseError closes it.
                        if (!ValidationUtils.isNull(data)) {
                            Uri uri = data.getData();
                            String filePath = PhotoMetadataUtils.getPhotoPathFromContentUri(EvrelioApplication.getInstance(), uri);

                            showProgressDialog();

                            File file = new File(filePath);
                            EvrelioHelper.requestUploadFile(1, file, this);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 获取传参.
     */
    private void obtainParams() {
        // With no arguments, mTitle and mUrl stay null. A null title is then never filled from the
        // page, because onPageFinished only replaces an exact "".
        Bundle bundle = getArguments();
        if (ValidationUtils.isNotNull(bundle)) {
            mTitle = bundle.getString(StringDecryptor.decrypt(""));
            mUrl = bundle.getString(StringDecryptor.decrypt(""));
        }
    }

    /**
     * 初始化View.
     */
    @RequiresApi(api = 16)
    private void initUI() {
        // Both ids are resolved by name through ResUtils, and buildWebView needs mWebView to be
        // non-null.
        mBevContentView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mWebView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        buildWebView();
    }

    /**
     * build WebView.
     */
    @RequiresApi(api = 16)
    private void buildWebView() {
        // JavaScript must stay enabled, because onPageFinished, autoLoginCheckJs and
        // reponseUploadFile all drive the page by loading scripts. LOAD_NO_CACHE makes each load
        // fetch from the network.
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);

        // setMixedContentMode exists only from API 21, so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // These setters are called by name through methodInvoke, each with a single boolean true.
        // If a method is missing on the running platform, the exception is printed and the rest of
        // the setup still runs.
        methodInvoke(settings, StringDecryptor.decrypt(""), new Class<?>[]{
                boolean.class
        }, new Object[]{
                true
        });
        methodInvoke(settings, StringDecryptor.decrypt(""), new Class<?>[]{
                boolean.class
        }, new Object[]{
                true
        });

        // Below API 18, two more reflective calls are made: one passes PluginState.ON and the
        // other a boolean true.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            methodInvoke(settings, StringDecryptor.decrypt(""), new Class<?>[]{
                    WebSettings.PluginState.class
            }, new Object[]{
                    WebSettings.PluginState.ON
            });
            methodInvoke(settings, StringDecryptor.decrypt(""), new Class<?>[]{
                    boolean.class
            }, new Object[]{
                    true
            });
        }

        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // The client sends every navigation to webHandle and turns page-finish and error events
        // into view-state changes.
        mWebView.setWebViewClient(new CommonWebViewClient());
        mWebView.setWebChromeClient(new CommonWebChromeClient());
    }

    /**
     * get web header.
     */
    private HashMap<String, String> getWebHeader() {
        // A new map is built on each call, holding one header whose value comes from
        // ParamsHelper.getHttpHeader. It is used for the first load and for the in-place loads in
        // webHandle.
        HashMap<String, String> header = new HashMap<>();
        header.put(StringDecryptor.decrypt(""), ParamsHelper.getHttpHeader());
        return header;
    }

    /**
     * reset requset.
     */
    @Override
    public void retryRequest() {
        // After the base retry, the page is loaded again with the loading state shown.
        super.retryRequest();
        actionLoadUrl();
    }

    /**
     * WebView Handle.
     */
    private boolean webHandle(WebView view, String url) {
        // Always returns true, so the WebView never follows a URL on its own. Each URL is either
        // consumed by handlerUrl or routed by the first prefix or substring that matches, in the
        // order below, with a header-carrying in-place load as the fallback.
        boolean returnV = true;
        Log.i(TAG, StringDecryptor.decrypt("") + url);
        if (!handlerUrl(url)) {
            if (url.startsWith(StringDecryptor.decrypt(""))) {
                view.loadUrl(url, getWebHeader());
            } else if (url.startsWith(StringDecryptor.decrypt(""))) {
                // The pay helper is given this fragment's activity and the whole URL.
                WeiXinPayUntils wxpay = new WeiXinPayUntils(mActivity, true);
                wxpay.showWeiXinView(url);
            } else if (url.startsWith(StringDecryptor.decrypt(""))) {
            	// 网页上点击支付调取平台方支付相关参数
                EvrelioHelper.openPayChannel(url, EvrelioApplication.getInstance());
            } else if (url.indexOf(StringDecryptor.decrypt("")) != -1) {
            	// 监听网页，跳转到充值成功页面
                if(isComed){
                    // Reached on the second matching navigation: the success page opens and the
                    // flag is reset, so the next match only arms it again.
                    start(EvrelioRechargeSuccessFragment.newInstance());
                    isComed = false;
                } else {
                    isComed = true;
                }
            } else {
                view.loadUrl(url, getWebHeader());
            }
        }
        return returnV;
    }

    /**
     * page load finished.
     * 需要处理接收自动登录判断接口,权限判断+回调
     */
    @AfterPermissionGranted(RC_WR_EXTERNAL_STORAGE)
    public void autoLoginCheckJsTask() {
        // Runs after every page finishes. If both permissions are held, the auto-login check runs
        // at once. Otherwise they are requested with RC_WR_EXTERNAL_STORAGE, and the
        // @AfterPermissionGranted annotation lets EasyPermissions call this method again once that
        // request is granted.
        String[] perssions = {
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perssions)) {
            // 权限齐备
            autoLoginCheckJs();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_WR_EXTERNAL_STORAGE,
                    perssions
            );
        }

    }

    private void autoLoginCheckJs() {
        // Reads the stored uid and looks up its saved user. With no saved user, no script runs;
        // otherwise isAutoLogin chooses between two fixed scripts.
        long uid = FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""));
        SdcardUserEntity entity = SdcardUserHelper.getInstance().getSdcardUserEntity(uid);
        if (!ValidationUtils.isNotNull(entity)) {
            return;
        }

        if (entity.isAutoLogin()) {
            mWebView.loadUrl(StringDecryptor.decrypt(""));
        } else {
            mWebView.loadUrl(StringDecryptor.decrypt(""));
        }
    }


    /**
     * 显示错误信息.
     */
    private void showError() {
        // With a network, the load is shown as an error; without one, the empty view is shown
        // instead.
        Context context = EvrelioApplication.getInstance();
        if (NetworkUtils.isNetworkAvailable(context)) {
            mBevContentView.showError();
        } else {
            mBevContentView.showEmpty();
        }
    }

    /**
     * Handle Url.
     *
     * @param url url.
     * @return 是否拦截成功
     */
    private boolean handlerUrl(String url) {

        // Only URLs whose decoded form contains the marker are handled. The decoded URL's query is
        // parsed with unregistered parameters allowed, and the action value is compared with fixed
        // strings in order. Any marked URL returns true even if no action matches, so webHandle
        // never loads it.
        String decodeUrl = Uri.decode(url);
        if (decodeUrl.contains(StringDecryptor.decrypt(""))) {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            sanitizer.setAllowUnregisteredParamaters(true);
            sanitizer.parseUrl(decodeUrl);
            String action = sanitizer.getValue(StringDecryptor.decrypt(""));
            if (StringDecryptor.decrypt("").equals(action)) {
                //1.将参数中nickname的值，更新内存中的用户信息。
                Uri uri = Uri.parse(url);
                // The nickname is read through Uri from the raw URL, not from the sanitizer's
                // parse of the decoded URL.
                String nickname = uri.getQueryParameter(StringDecryptor.decrypt(""));
                UserInfoHelper.getInstance().updateNickname(nickname);
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //打开修改密码
                start(EvrelioChangePasswdFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //打开解绑手机号。
                start(EvrelioUnbindMobileFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //不处理
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //在新页面中打开该链接
                start(EvrelioWebFragment.newInstance("", url));
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //复制数据到剪贴板
                String copy = sanitizer.getValue(StringDecryptor.decrypt(""));
                // The clipboard service is fetched by name, the value is set as plain text, and a
                // toast confirms the copy.
                ClipboardManager cmb = (ClipboardManager) EvrelioApplication.getInstance().getSystemService(StringDecryptor.decrypt(""));
                cmb.setPrimaryClip(ClipData.newPlainText(StringDecryptor.decrypt(""), copy));
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //登出，重新打开登录界面.
                SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
                // The login screen is opened before this fragment finishes.
                finish();
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //获取JS动作绑定
                mCallBackJS = sanitizer.getValue(StringDecryptor.decrypt(""));
                // The callback name saved just before is read later by reponseUploadFile once the
                // upload returns; each new request of this action overwrites it.
                slectUploadImage();
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //刷新页面
                mWebView.reload();
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //设置自动登录
                String operate = sanitizer.getValue(StringDecryptor.decrypt(""));
                // One operate value runs a script and stores auto-login as on, another runs a
                // script and stores it as off, for the stored uid. Any other value does nothing.
                long uid = FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""));
                if (StringDecryptor.decrypt("").equals(operate)) {
                    mWebView.loadUrl(StringDecryptor.decrypt(""));
                    SdcardUserHelper.getInstance().changeAutoLoginState(uid, true);
                } else if (StringDecryptor.decrypt("").equals(operate)) {
                    mWebView.loadUrl(StringDecryptor.decrypt(""));
                    SdcardUserHelper.getInstance().changeAutoLoginState(uid, false);
                }
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //通过浏览器下载
                EvrelioHelper.downApkWithBrowse(url, EvrelioApplication.getInstance());
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //在新页面中打开该链接
                start(EvrelioWebFragment.newInstance("", url));
            } else if (StringDecryptor.decrypt("").equals(action)) {
                //显示确认退出的弹出框,点击右侧按钮退出
                new EvrelioDialog(getActivity())
                        .builder()
                        .setTitle(StringDecryptor.decrypt(""))
                        .setMsg(StringDecryptor.decrypt(""))
                        .setLeftButton(StringDecryptor.decrypt(""), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setRightButton(StringDecryptor.decrypt(""), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // After logout and the switch to login, the close action is
                                // broadcast, so every resumed instance of this fragment that has
                                // registered mMainReceiver finishes.
                                logout();
                                goLogin();
                                //发送关闭界面广播
                                Intent closeIntent = new Intent(Evrelio.getInstance()
                                        .getPackageName()
                                        .concat(StringDecryptor.decrypt("")));
                                LocalBroadcastManager.getInstance(EvrelioApplication.getInstance())
                                        .sendBroadcast(closeIntent);
                            }
                        }).show();
            }

            return true;
        }
        return false;
    }

    /**
     * 弹出选择图像菜单.
     */
    private void slectUploadImage() {
        // A bottom menu with a single item is built. Its listener reads mHeaderDialog, which is
        // assigned before any click can happen.
        mHeaderDialog = new BottomMenuDialog.Builder(mActivity)
                .addMenu(ResUtils.getString(StringDecryptor.decrypt(""))
                        , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHeaderDialog.dismiss();
                        pickImageFromGallery();
                    }
                }).create();
        mHeaderDialog.show();
    }

    /**
     * 从相册选择图片.
     */
    private void pickImageFromGallery() {
        // From API 19 one action is used and below it another, with the same type and category. If
        // no app can handle the intent, the exception is printed and nothing else happens.
        try {
            Intent intent = new Intent();
            intent.setType(StringDecryptor.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.setAction(StringDecryptor.decrypt(""));
            } else {
                intent.setAction(StringDecryptor.decrypt(""));
            }
            intent.addCategory(StringDecryptor.decrypt(""));
            // Launching the Intent
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * js绑定类.
     */
    public class JsCallback implements JsInterface {

        /**
         * Called from page script through the JavaScript bridge. Only non-empty data starting with
         * one of two prefixes is forwarded, as message 0, to mHandler, which does the view work.
         */
        @Override
        @JavascriptInterface
        public void onJSCallback(String data) {
            if (ValidationUtils.isNotEmpty(data)) {
                if (data.startsWith(StringDecryptor.decrypt(""))
                        || data.startsWith(StringDecryptor.decrypt(""))) {
                    Message msg = new Message();
                    msg.obj = data;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * 执行方法.
     */
    private static final Object methodInvoke(Object object, String methodName,
                                             Class<?>[] parameterTypes, Object[] args) {
        // Looks up a public method on the object's runtime class by name and parameter types and
        // invokes it. Any failure is printed and swallowed, and the method always returns null,
        // discarding the invoked method's result.
        try {
            Method method = object.getClass().getMethod(methodName, parameterTypes);
            method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 找错误view.
     */
    private boolean isWebViewTitleFindErrorPager(WebView view) {
        // Returns false while mActivity is null. It returns true when the view is null, or when
        // the page title equals either of two fixed strings. For example, an attached fragment
        // with a null view gives true.
        boolean result = false;
        if (!ValidationUtils.isNull(mActivity)) {
            if (ValidationUtils.isNull(view)) {
                result = true;
            } else {
                if (StringDecryptor.decrypt("").equals(view.getTitle())
                        || StringDecryptor.decrypt("").equals(view.getTitle())) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 恢复WebView.
     */
    private void resumeWebView() {
        // After destoryWebView, mWebView is null and this returns early. Otherwise a no-argument
        // method is called by name, and any failure is only logged.
        if (ValidationUtils.isNull(mWebView)) {
            return;
        }

        try {
            mWebView.getClass().getMethod(StringDecryptor.decrypt("")).invoke(mWebView, (Object[]) null);
        } catch (Exception ex) {
            LogUtils.log(ex.toString());
        }
    }

    /**
     * 暂停WebView.
     */
    private void pauseWebView() {
        // Same pattern as resumeWebView, using a different no-argument method name.
        if (ValidationUtils.isNull(mWebView)) {
            return;
        }

        try {
            mWebView.getClass().getMethod(StringDecryptor.decrypt("")).invoke(mWebView, (Object[]) null);
        } catch (Exception ex) {
            LogUtils.log(ex.toString());
        }
    }

    /**
     * 销毁WebView.
     */
    private void destoryWebView() {
        if (ValidationUtils.isNull(mWebView)) {
            return;
        }

        // The WebView is detached from its parent before destroy. Nulling the field afterwards
        // makes the other helpers skip it.
        ViewGroup webViewParentView = (ViewGroup) mWebView.getParent();
        if (webViewParentView != null) {
            webViewParentView.removeView(mWebView);
        }
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * 加载条件。
     */
    class CommonWebChromeClient extends WebChromeClient {
        /**
         * Delegates unchanged, so alerts get the default handling.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * 网络view客户端
     */
    class CommonWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Used on API levels that call the string overload.
            return webHandle(view, url);
        }

        @RequiresApi(api = 21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            // From API 21 the request's URL is turned into a string, so both overloads take the
            // same path through webHandle.
            String url = request.getUrl().toString();
            return webHandle(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Focus is requested on each finished page before the view state is updated.
            view.requestFocus();

            // A page whose title marks an error shows the error or empty view, even though the
            // load itself finished.
            if (isWebViewTitleFindErrorPager(view)) {
                showError();
            } else {
                mBevContentView.showContent();
            }

            // Only an exact "" title, as passed by the internal newInstance calls, is replaced and
            // written to the title view; null stays null.
            if ("".equals(mTitle)) {
                mTitle = view.getTitle();
                TextView textView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                textView.setText(mTitle);
            }

            // A fixed script runs on every finished page, then the permission-checked auto-login
            // step follows.
            mWebView.loadUrl(StringDecryptor.decrypt(""));
            autoLoginCheckJsTask();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error switches the content view through showError; a later onPageFinished,
            // if it runs, may switch it again based on the title.
            showError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误交由默认处理，取消加载
            super.onReceivedSslError(view, handler, error);
        }
    }

}
