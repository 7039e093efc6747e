/*
 * Shows a user-center web page in a WebView and turns certain in-page navigations into native
 * actions. newInstance stores the title and URL in the arguments, and obtainParams reads them back
 * in onCreate. onViewCreated then binds the views, configures the WebView and loads the URL with
 * one extra header. Each navigation passes through handlerUrl, which reads a command parameter and
 * opens other fragments, updates stored user data, reloads the page or starts the picture flow.
 * The picture flow runs from a gallery pick to a crop to an upload, and the upload response stores
 * the new face URL. A local broadcast, registered in onCreate and unregistered in onDestroy,
 * reloads the page when the bind state changes.
 */
package com.evrelio.android.sdk.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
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

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.FileUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.LogUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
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
import com.evrelio.android.sdk.loadretry.BaseEmptyView;
import com.evrelio.android.sdk.utils.PhotoMetadataUtils;
import com.evrelio.android.sdk.utils.ResUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EvrelioUserCenterFragment extends BaseFragment implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the gallery pick, checked in onActivityResult. It shares the value 0 with
     * REQUEST_CODE_BIND_MOBILE, but the two results arrive through different callbacks
     * (onActivityResult and onFragmentResult).
     */
    private static final int REQUEST_CODE_CHOOSE = 0;
    /**
     * Both are filled by obtainParams from the arguments and stay null when no arguments were set.
     * mUrl is loaded by actionLoadUrl.
     */
    private String mTitle, mUrl;
    /**
     * State view around the page, switched between loading, content, error and empty states.
     */
    private BaseEmptyView mBevContentView;
    /**
     * Set to null by destoryWebView, which is why the resume and pause helpers check it for null
     * first.
     */
    private WebView mWebView;
    private static final int RC_WR_EXTERNAL_STORAGE = 123;
    /**
     * Kept in a field so the menu's click listener can dismiss the dialog it belongs to.
     */
    private BottomMenuDialog mHeaderDialog;
    /**
     * Output file of the current crop. cropPickedImage sets it and onActivityResult uploads it
     * when the crop result returns.
     */
    private String mTempFilePath;
    /**
     * Action of the local broadcast that mBindChangeReceiver listens for. It is built from the
     * package name when the class loads, so the Evrelio instance must exist by then.
     */
    public static final String ACTION_BIND_CHANGE = Evrelio.getInstance().getPackageName() + StringDecryptor.decrypt("");
    /**
     * onFragmentResult reloads the page only when this request code and RESULT_CODE_BIND_MOBILE
     * both match.
     */
    public static final int REQUEST_CODE_BIND_MOBILE = 0;
    public static final int RESULT_CODE_BIND_MOBILE = 1;
    private static final int RC_SETTINGS_SCREEN = 125;
    /**
     * Used as a String.format template, with the auto-login flag as its one argument, and the
     * result is loaded as a URL.
     */
    private String mJsAutoLogin = StringDecryptor.decrypt("");

    /**
     * The two argument keys written here must match the keys obtainParams reads back.
     */
    public static EvrelioUserCenterFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), title);
        args.putString(StringDecryptor.decrypt(""), url);
        EvrelioUserCenterFragment fragment = new EvrelioUserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated calls actionLoadUrl, because that load uses mUrl.
        obtainParams();
        IntentFilter filter = new IntentFilter(ACTION_BIND_CHANGE);
        // Registered here with the activity and unregistered in onDestroy with the application
        // context. LocalBroadcastManager.getInstance resolves both to the same process-wide
        // manager.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mBindChangeReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is looked up by name at runtime through ResUtils.
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initUI binds mBevContentView and mWebView, which actionLoadUrl needs, so it must come
        // first.
        initUI();
        actionLoadUrl();
    }

    @Override
    public boolean onResponseSuccess(int reqCode, String result, Object... args) {
        // Only the face-URL change request gets extra handling here. Every reqCode is still passed
        // on to the base class.
        switch (reqCode) {
            case EvrelioConstants.GACT.GACT_CHANGE_FACE_URL:
                reponseChangeFaceUrl(result);
                break;
        }
        return super.onResponseSuccess(reqCode, result, args);
    }

    @Override
    public boolean onResponseError(int reqCode, String result, VolleyError error, Object... args) {
        switch (reqCode) {
            case EvrelioConstants.GACT.GACT_CHANGE_FACE_URL:
                // Closes the progress dialog opened before the upload and shows a failure toast.
                dismissProgressDialog();
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                break;
        }
        return super.onResponseError(reqCode, result, error, args);
    }

    /**
     * Parses the reply as BaseEntity<String> and compares its result code with a fixed success
     * code. On success, the data is the new face URL: it is stored in UserInfoHelper and the page
     * reloads to show it. The server message is shown in either case.
     */
    private void reponseChangeFaceUrl(String result) {
        dismissProgressDialog();
        BaseEntity<String> baseEntity = JsonUtils.fromJson(result, new TypeToken<BaseEntity<String>>() {}.getType());
        String code = baseEntity.getResultCode();
        String msg = baseEntity.getResultMessage();
        if (StringDecryptor.decrypt("").equals(code)) {
            String face = baseEntity.getData();
            UserInfoHelper.getInstance().updateFaceUrl(face);
            mWebView.reload();
            showShortToast(msg);
        } else {
            showShortToast(msg);
        }
    }

    /**
     * Shows the loading state. onPageFinished or onReceivedError later switches to content, error
     * or empty. The header map goes only with this loadUrl request.
     */
    private void actionLoadUrl() {
        mBevContentView.showLoading();
        mWebView.loadUrl(mUrl, getWebHeader());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView();
    }

    @Override
    public void onPause() {
        // Pauses the WebView before the base class pause runs.
        pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the WebView together with the fragment's view. The broadcast receiver lives
        // until onDestroy.
        destoryWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ValidationUtils.isNotNull(mBindChangeReceiver)) {
            LocalBroadcastManager.getInstance(EvrelioApplication.getInstance()).unregisterReceiver(mBindChangeReceiver);
        }
    }

    @Override
    public String setPagerTitle() {
        return mTitle;
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reloads the page after the bind-mobile fragment returns its success code, so the page
        // shows the new binding.
        if (requestCode == REQUEST_CODE_BIND_MOBILE && resultCode == RESULT_CODE_BIND_MOBILE) {
            // 重新加载
            actionLoadUrl();
        }
    }

    private void obtainParams() {
        Bundle args = getArguments();
        if (ValidationUtils.isNotNull(args)) {
            mTitle = args.getString(StringDecryptor.decrypt(""));
            mUrl = args.getString(StringDecryptor.decrypt(""));
        }
    }

    private void initUI() {
        // Both view ids are looked up by name through ResUtils.
        mBevContentView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mWebView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        buildWebView();
    }

    /**
     * Sets up the WebView: JavaScript and DOM storage on, zoom off, wide viewport and overview
     * mode on. It then installs the two clients that route navigations and page-finish events back
     * into this fragment.
     */
    private void buildWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // 网页内容的宽度是否可大于WebView控件的宽度
        settings.setUseWideViewPort(true);
        // With LOAD_NO_CACHE, page resources are always fetched from the network rather than the
        // HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 是否缓存，WebView应用信息
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置混合模式，兼容HTTP/HTTPS（HTTPS页面不加载HTTP脚本）
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // These setters are called by name through methodInvoke. If a method is missing on a given
        // API level, the exception is printed and setup goes on.
        methodInvoke(settings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        methodInvoke(settings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        // Below API 18 two more setters are called through reflection, one of them taking
        // PluginState.ON.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            methodInvoke(settings, StringDecryptor.decrypt(""), new Class[]{WebSettings.PluginState.class}, new Object[]{WebSettings.PluginState.ON});
            methodInvoke(settings, StringDecryptor.decrypt(""), new Class[]{boolean.class}, new Object[]{true});
        }
        mWebView.setWebViewClient(new CommonWebViewClient());
        mWebView.setWebChromeClient(new CommonWebChromeClient());
    }

    /**
     * Holds one header, whose value is built by ParamsHelper.getHttpHeader for each load.
     */
    private HashMap<String, String> getWebHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put(StringDecryptor.decrypt(""), ParamsHelper.getHttpHeader());
        return header;
    }

    /**
     * Returns true, so the WebView does not navigate, whenever the decoded URL contains a fixed
     * marker, even when the command matches no branch. Otherwise it returns false and the page
     * loads normally. UrlQuerySanitizer must allow unregistered parameters, or it would drop the
     * command parameter. For example, a marked URL whose command equals the reload value reloads
     * the page and returns true.
     */
    private boolean handlerUrl(String url) {
        boolean ret = true;
        String decodedUrl = Uri.decode(url);
        if (decodedUrl.contains(StringDecryptor.decrypt(""))) {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            sanitizer.setAllowUnregisteredParamaters(true);
            sanitizer.parseUrl(decodedUrl);
            String cmd = sanitizer.getValue(StringDecryptor.decrypt(""));
            if (StringDecryptor.decrypt("").equals(cmd)) {
                // 修改昵称
                String newNickName = Uri.parse(url).getQueryParameter(StringDecryptor.decrypt(""));
                UserInfoHelper.getInstance().updateNickname(newNickName);
            } else if (StringDecryptor.decrypt("").equals(cmd)) {
                // 修改密码
                start(EvrelioChangePasswdFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(cmd)) {
                // 绑定手机
                startForResult(EvrelioBindMobileFragment.newInstance(REQUEST_CODE_BIND_MOBILE), REQUEST_CODE_BIND_MOBILE);
            } else if (StringDecryptor.decrypt("").equals(cmd)) {
                // 解绑手机
                start(EvrelioUnbindMobileFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(cmd)) {
                // Opens the original, still-encoded url in a separate web fragment with an empty
                // title.
                start(EvrelioWebFragment.newInstance("", url));
            } else if (StringDecryptor.decrypt("").equals(cmd)) {
                // 切换账号
                SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
                // Closes this screen after handing control to the login flow with the application
                // context.
                finish();
            } else if (StringDecryptor.decrypt("").equals(cmd)) {
                // 修改头像
                modifyHeader();
            } else if (StringDecryptor.decrypt("").equals(cmd)) {
                // 刷新
                mWebView.reload();
            } else if (StringDecryptor.decrypt("").equals(cmd)) {
                // 充值信息
                start(EvrelioRechargeInfoFragment.newInstance());
            } else if (StringDecryptor.decrypt("").equals(cmd)) {
                // 自动登录开关
                String switchValue = sanitizer.getValue(StringDecryptor.decrypt(""));
                // Reads the stored user id. The state changes only when the switch value equals
                // one of two constants; any other value leaves it unchanged.
                long uid = FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""));
                if (StringDecryptor.decrypt("").equals(switchValue)) {
                    SdcardUserHelper.getInstance().changeAutoLoginState(uid, true);
                }
                else if(StringDecryptor.decrypt("").equals(switchValue)){
                    SdcardUserHelper.getInstance().changeAutoLoginState(uid, false);
                }
            }
            else if(StringDecryptor.decrypt("").equals(cmd)){
                // A second command that also opens the raw url in a web fragment.
                start(EvrelioWebFragment.newInstance("", url));
            }
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop is not RESULT_OK, so it is ignored here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    if (!ValidationUtils.isNull(data)) {
                        Uri originUri = data.getData();
                        // Turns the content URI into a file path. If that gives nothing, the
                        // content URI is cropped directly; otherwise a URI is built from a
                        // constant prefix plus the path.
                        String originUrl = PhotoMetadataUtils.getPhotoPathFromContentUri(EvrelioApplication.getInstance(), originUri);
                        if (ValidationUtils.isEmpty(originUrl)) {
                            cropPickedImage(originUri);
                        } else {
                            cropPickedImage(Uri.parse(StringDecryptor.decrypt("").concat(originUrl)));
                        }
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // The crop wrote into mTempFilePath through the output extra, so that file is
                    // uploaded. The progress dialog is closed by the response handlers.
                    showProgressDialog();
                    // 上传头像
                    EvrelioHelper.requestUploadFile(0, new File(mTempFilePath), EvrelioUserCenterFragment.this);
                    break;
            }
        }
    }

    private void modifyHeader() {
        // Builds a bottom menu with one entry, which closes the dialog and then opens the gallery.
        mHeaderDialog = new BottomMenuDialog.Builder(mActivity).addMenu(ResUtils.getString(StringDecryptor.decrypt("")), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeaderDialog.dismiss();
                pickImageFromGallery();
            }
        }).create();
        mHeaderDialog.show();
    }

    private void pickImageFromGallery() {
        try {
            Intent intent = new Intent();
            intent.setType(StringDecryptor.decrypt(""));
            // The intent action depends on whether the API level is 19 or higher. If no activity
            // can handle the intent, the exception is printed and nothing opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // api版本>=19
                intent.setAction(StringDecryptor.decrypt(""));
            } else {
                // api版本<19
                intent.setAction(StringDecryptor.decrypt(""));
            }
            intent.addCategory(StringDecryptor.decrypt(""));
            startActivityForResult(intent, REQUEST_CODE_CHOOSE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private final static int REQUEST_CODE_CROP = 2;
    /**
     * Fixed 200 by 200 size, passed as crop extras next to the two extras set to 1.
     */
    private final static int CROP_WIDTH = 200;
    private final static int CROP_HEIGHT = 200;

    private void cropPickedImage(Uri uri) {
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setDataAndType(uri, StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), 1);
            intent.putExtra(StringDecryptor.decrypt(""), 1);
            intent.putExtra(StringDecryptor.decrypt(""), CROP_WIDTH);
            intent.putExtra(StringDecryptor.decrypt(""), CROP_HEIGHT);
            intent.putExtra(StringDecryptor.decrypt(""), true);
            // The file name is built from the current time in milliseconds under the cache path,
            // so each crop gets a new file. The path is kept for the upload step.
            mTempFilePath = FileUtils.getCachePath().concat(String.valueOf(System.currentTimeMillis())).concat(StringDecryptor.decrypt(""));
            Uri cropUri = Uri.fromFile(new File(mTempFilePath));
            // Output URI extra, so the crop activity writes its result to mTempFilePath.
            intent.putExtra(StringDecryptor.decrypt(""), cropUri);
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), true);
            intent.putExtra(StringDecryptor.decrypt(""), false);
            startActivityForResult(intent, REQUEST_CODE_CROP);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void retryRequest() {
        super.retryRequest();
        // A retry from the state view reloads the start URL with its header.
        actionLoadUrl();
    }

    /**
     * Both shouldOverrideUrlLoading overloads, the String one and the WebResourceRequest one, send
     * the URL to handlerUrl through webHandle.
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
            view.requestFocus();
            // A page counts as failed when the view is null or its title equals one of two known
            // error titles. Then showError picks between the error and empty states.
            if (isWebViewTitleFindErrorPager(view)) {
                showError();
            } else {
                mBevContentView.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Keeps the default WebViewClient handling for SSL errors.
            super.onReceivedSslError(view, handler, error);
        }
    }

    class CommonWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Leaves alert dialogs to the default WebChromeClient behaviour.
            return super.onJsAlert(view, url, message, result);
        }
    }

    private boolean webHandle(WebView view, String url) {
        // The WebView argument is not used; the choice depends only on the URL.
        return handlerUrl(url);
    }

    /**
     * Reloads the page when the received action equals ACTION_BIND_CHANGE. Intents without that
     * action are ignored.
     */
    BroadcastReceiver mBindChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ValidationUtils.isNotNull(intent)) {
                String action = intent.getAction();
                if (ACTION_BIND_CHANGE.equals(action)) {
                    mWebView.reload();
                }
            }
        }
    };

    @AfterPermissionGranted(RC_WR_EXTERNAL_STORAGE)
    public void autoLoginCheckJsTask() {
        String[] perms = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perms)) {
            autoLoginCheckJs();
        } else {
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")), RC_WR_EXTERNAL_STORAGE, perms);
        }
    }

    private void autoLoginCheckJs() {
        // Looks up the stored user entry by the saved id. With no entry nothing happens; otherwise
        // the template receives "true" or "false" and is loaded so the page gets the flag.
        long userId = FilePathHelper.getInstance().getLong(StringDecryptor.decrypt(""));
        SdcardUserEntity sdcardUserEntity = SdcardUserHelper.getInstance().getSdcardUserEntity(userId);
        if (ValidationUtils.isNotNull(sdcardUserEntity)) {
            boolean autoLogin = sdcardUserEntity.isAutoLogin();
            mWebView.loadUrl(String.format(mJsAutoLogin, String.valueOf(autoLogin)));
        }
    }

    private void showError() {
        // With a network, the error view is shown (it can retry); without one, the empty view is
        // shown instead.
        if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {
            mBevContentView.showError();
        } else {
            mBevContentView.showEmpty();
        }
    }

    /**
     * Finds a public method, inherited ones included, by name and parameter types with getMethod,
     * then invokes it. Any failure, such as a missing method or an exception thrown inside the
     * call, is printed and swallowed, and the result is always null.
     */
    private static final Object methodInvoke(Object receiver, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = receiver.getClass().getMethod(methodName, parameterTypes);
            method.invoke(receiver, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private boolean isWebViewTitleFindErrorPager(WebView view) {
        // Returns false while mActivity is null, true for a null view, and otherwise true only
        // when the title matches one of the two error titles.
        boolean isFindErrorPager = false;
        if (!ValidationUtils.isNull(mActivity)) {
            if (ValidationUtils.isNull(view)) {
                isFindErrorPager = true;
            } else {
                if (StringDecryptor.decrypt("").equals(view.getTitle())
                        || StringDecryptor.decrypt("").equals(view.getTitle()))
                    isFindErrorPager = true;
            }
        }
        return isFindErrorPager;
    }

    private void resumeWebView() {
        if (!ValidationUtils.isNull(mWebView)) {
            try {
                // Calls the WebView's no-argument method by name through reflection. Any failure
                // is only logged.
                Method onResume = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
                onResume.invoke(mWebView, (Object[]) null);
            } catch (Exception e) {
                LogUtils.log(e.toString());
            }
        }
    }

    private void pauseWebView() {
        if (!ValidationUtils.isNull(mWebView)) {
            try {
                // Same reflective pattern as resumeWebView, for the pause counterpart.
                Method onPause = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
                onPause.invoke(mWebView, (Object[]) null);
            } catch (Exception e) {
                LogUtils.log(e.toString());
            }
        }
    }

    private void destoryWebView() {
        if (!ValidationUtils.isNull(mWebView)) {
            // Removes the WebView from its parent before destroy() so it is no longer attached.
            // The field is then cleared so the resume and pause helpers skip it.
            ViewGroup vg = (ViewGroup) mWebView.getParent();
            if (vg != null) {
                vg.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }
}
