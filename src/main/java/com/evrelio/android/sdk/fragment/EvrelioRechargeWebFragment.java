/*
 * Hosts a WebView page for recharging, loaded from a title and URL stored in the fragment's
 * arguments. onCreate reads those arguments, and onViewCreated configures the WebView with its
 * clients and JS bridge before loading the URL with an extra header. Every navigation passes
 * through webHandle and handlerUrl. URLs carrying a decrypted marker are turned into native
 * actions chosen by their action query value and are never loaded; all other URLs are reloaded
 * with the header. Image upload runs from the upload action, which stores mCallBackJS, through a
 * gallery pick, onActivityResult and the upload response, and ends by loading a callback URL that
 * passes the uploaded file URL back to the page. JsCallback forwards matching page data to
 * mHandler, and the WebView is paused, resumed and destroyed to follow the fragment lifecycle.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.dialog.BottomMenuDialog;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.helper.ParamsHelper;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.listener.JsInterface;
import com.evrelio.android.sdk.loadretry.BaseEmptyView;
import com.evrelio.android.sdk.utils.PhotoMetadataUtils;
import com.evrelio.android.sdk.utils.ResUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Description ：加载指定url的fragment
 * <br/>
 */
public class EvrelioRechargeWebFragment extends BaseFragment {

	/**
	 * Key string is decrypted once, when the class is initialised.
	 */
	public static final String JS_GET_EXCHANGE_ACTIVITY_INFO = StringDecryptor.decrypt("");

	private String mTitle;
	private String mUrl;

	private WebView mWebView;
	private BaseEmptyView mBevContentView;
	private BottomMenuDialog mHeaderDialog;

	/**
	 * Title and URL go under decrypted keys that obtainParams reads back in onCreate.
	 */
	public static EvrelioRechargeWebFragment newInstance(String title, String url) {
		Bundle args = new Bundle();
		args.putString(StringDecryptor.decrypt(""),title);
		args.putString(StringDecryptor.decrypt(""),url);
		EvrelioRechargeWebFragment fragment = new EvrelioRechargeWebFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading arguments here, before any view exists, guarantees mUrl is set when
		// onViewCreated calls actionLoadUrl.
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
		// initUI must run first because it assigns mWebView and mBevContentView, which
		// actionLoadUrl uses.
		actionLoadUrl();
	}
	@Override
	public boolean onResponseSuccess(int requestCode, String response, Object... objects) {
		Log.i(TAG, StringDecryptor.decrypt("") + response);
		switch (requestCode) {
			// Only the upload request is handled here; other codes fall through to the base class.
			case EvrelioConstants.GACT.GACT_CHANGE_FACE_URL:
				reponseUploadFile(response);
				break;
			default:
				break;
		}
		return super.onResponseSuccess(requestCode, response, objects);
	}

	@Override
	public boolean onResponseError(int requestCode, String response, VolleyError error, Object... objects) {
		switch (requestCode) {
			case EvrelioConstants.GACT.GACT_CHANGE_FACE_URL:
				// Closes the progress dialog that onActivityResult opened before the upload, then
				// shows a failure toast.
				dismissProgressDialog();
				showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
				break;
			default:
				break;
		}
		return super.onResponseError(requestCode, response, error, objects);
	}

	/**
	 * 解析file上传回调数据
	 *
	 * @param response
	 */
	private void reponseUploadFile(String response) {
		dismissProgressDialog();
		// Response is parsed as BaseEntity<String>; its result code is compared with a decrypted
		// success code, and on success the data field holds the uploaded file's URL.
		BaseEntity<String> baseEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<String>>() {
		}.getType());
		String code = baseEntity.getResultCode();
		String message = baseEntity.getResultMessage();
		if (StringDecryptor.decrypt("").equals(code)) {
			String url = baseEntity.getData();
			// Built from a decrypted prefix, the page's callback name from mCallBackJS, a
			// separator, the file URL and a suffix; loading it hands the URL back to the page.
			String callUrl = StringDecryptor.decrypt("") + mCallBackJS + StringDecryptor.decrypt("") + url + StringDecryptor.decrypt("");
			mWebView.loadUrl(callUrl);
		} else {
			showShortToast(message);
		}
	}

	private void actionLoadUrl() {
		// Loading state stays until onPageFinished or onReceivedError switches the view away from
		// it.
		mBevContentView.showLoading();
		mWebView.loadUrl(mUrl, getWebHeader());
	}

	@Override
	public void onResume() {
		super.onResume();
		// 激活WebView.status变为正在前端
		resumeWebView();
	}

	@Override
	public void onPause() {
		// 禁用WebView.status变为正在后台
		pauseWebView();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this mWebView is null, so resumeWebView and pauseWebView return early through
		// their null checks.
		destoryWebView();
		if (ValidationUtils.isNotNull(mHandler)) {
			// Drops a queued corner-icon message so it cannot touch views that no longer exist.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void retryRequest() {
		super.retryRequest();
		// Retry always reloads the starting URL from the arguments, not the page last shown.
		actionLoadUrl();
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
				// Code 0 is the request code pickImageFromGallery uses.
				case 0:
					if (ValidationUtils.isNull(data)) {
						return;
					}
					Uri uri = data.getData();
					// Content Uri is resolved to a file path so the image can be sent as a File.
					String headerpath = PhotoMetadataUtils.getPhotoPathFromContentUri(EvrelioApplication.getInstance(), uri);
					// Progress dialog is dismissed by the GACT_CHANGE_FACE_URL branch of
					// onResponseSuccess or onResponseError.
					showProgressDialog();
					EvrelioHelper.requestUploadFile(1, new File(headerpath), EvrelioRechargeWebFragment.this);
					break;
			}
		}
	}

	private void obtainParams() {
		Bundle args = getArguments();
		// With no arguments, mTitle and mUrl stay null.
		if (ValidationUtils.isNotNull(args)) {
			mTitle = args.getString(StringDecryptor.decrypt(""));
			mUrl = args.getString(StringDecryptor.decrypt(""));
		}
	}

	private void initUI() {
		mBevContentView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
		mWebView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
		buildWebView();
	}

	private void buildWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		// LOAD_NO_CACHE makes every load go to the network, so a retry never shows stale content.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Mixed-content mode exists only from Lollipop, so older versions keep their default.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// Setters are called by decrypted name through reflection; if a method is missing, the
		// exception is only logged and that setting is skipped.
		methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class<?>[] { boolean.class }, new Object[] { true });
		methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class<?>[] { boolean.class }, new Object[] { true });
		// Below 4.3 two more reflective calls are made, one taking a PluginState argument.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class<?>[] { WebSettings.PluginState.class }, new Object[] { WebSettings.PluginState.ON });
			methodInvoke(webSettings, StringDecryptor.decrypt(""), new Class<?>[] { boolean.class }, new Object[] { true });
		}

		mWebView.setWebViewClient(new CommonWebViewClient());
		mWebView.setWebChromeClient(new CommonWebChromeClient());

		// Page scripts can call JsCallback methods marked @JavascriptInterface under a decrypted
		// name.
		mWebView.addJavascriptInterface(new JsCallback(), StringDecryptor.decrypt(""));
	}


	private HashMap<String, String> getWebHeader() {
		HashMap<String, String> header = new HashMap<>();
		header.put(StringDecryptor.decrypt(""), ParamsHelper.getHttpHeader());
		return header;
	}

	private boolean webHandle(WebView webView, String url) {
		Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
		// handlerUrl returning true means the URL was used natively; otherwise it is reloaded with
		// the header. Returning true every time stops the WebView from loading anything on its
		// own, so every request carries the header.
		if (!handlerUrl(url)) {
			webView.loadUrl(url, getWebHeader());
		}
		return true;
	}

	private void showError() {
		// With network the error view is shown, and with no network the empty view is shown
		// instead.
		if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {
			mBevContentView.showError();
		} else {
			mBevContentView.showEmpty();
		}

	}

	private boolean handlerUrl(String url) {
		boolean isDispache = false;
		// Decoded URL is used for the marker check and the sanitizer; the nickname branch parses
		// the raw URL because Uri decodes query values itself.
		String decodeUrl = Uri.decode(url);
		if (decodeUrl.contains(StringDecryptor.decrypt(""))) {
			UrlQuerySanitizer uqs = new UrlQuerySanitizer();
			// Without this, UrlQuerySanitizer drops every parameter not registered beforehand, and
			// getValue would return null for the action.
			uqs.setAllowUnregisteredParamaters(true);
			uqs.parseUrl(decodeUrl);
			String action = uqs.getValue(StringDecryptor.decrypt(""));
			if (StringDecryptor.decrypt("").equals(action)) {
				Uri uri = Uri.parse(url);//解析url
				String nickname = uri.getQueryParameter(StringDecryptor.decrypt(""));
				UserInfoHelper.getInstance().updateNickname(nickname);//更新昵称
			} else if (StringDecryptor.decrypt("").equals(action)) {
				start(EvrelioChangePasswdFragment.newInstance());
			} else if (StringDecryptor.decrypt("").equals(action)) {
			} else if (StringDecryptor.decrypt("").equals(action)) {
				start(EvrelioUnbindMobileFragment.newInstance());
			} else if (StringDecryptor.decrypt("").equals(action)) {
				// Whole marker URL is passed on with an empty title.
				start(EvrelioWebFragment.newInstance("", url));
			} else if (StringDecryptor.decrypt("").equals(action)) {
				String toUrl = uqs.getValue(StringDecryptor.decrypt(""));
				ClipboardManager cm = (ClipboardManager) EvrelioApplication.getInstance().getSystemService(StringDecryptor.decrypt(""));
				cm.setPrimaryClip(ClipData.newPlainText(StringDecryptor.decrypt(""), toUrl));
				showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
			} else if (StringDecryptor.decrypt("").equals(action)) {
				SwitchHelper.switchToLogin(EvrelioApplication.getInstance());
				finish();
			} else if (StringDecryptor.decrypt("").equals(action)) {
				// Callback name is kept until the upload response, when reponseUploadFile uses it.
				mCallBackJS = uqs.getValue(StringDecryptor.decrypt(""));//回调的方法名
				slectUploadImage();
			} else if (StringDecryptor.decrypt("").equals(action)) {
				mWebView.reload();
			}
			// Any URL with the marker counts as handled even if no action matches, so such URLs
			// are never loaded.
			isDispache = true;
		}
		return isDispache;
	}

	/**
	 * 选择图片
	 */
	private void slectUploadImage() {
		// Dialog has a single menu entry; tapping it closes the dialog and then opens the picker.
		mHeaderDialog = new BottomMenuDialog.Builder(mActivity)
				.addMenu(ResUtils.getString(StringDecryptor.decrypt("")), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mHeaderDialog.dismiss();
						pickImageFromGallery();
					}
				})
				.create();
		mHeaderDialog.show();
	}


	private void pickImageFromGallery() {
		// Launch picker to choose photo
		try {
			Intent intent = new Intent();
			intent.setType(StringDecryptor.decrypt(""));
			// Picker action depends on the SDK level: one action from KitKat up and another below
			// it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上
				intent.setAction(StringDecryptor.decrypt(""));
			} else {
				intent.setAction(StringDecryptor.decrypt(""));
			}
			intent.addCategory(StringDecryptor.decrypt(""));
			// Request code 0 routes the result to the matching case in onActivityResult.
			startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {
			// If no app can handle the intent, this is only logged and the user sees nothing.
			e.printStackTrace();
		}
	}


	/**
	 * getMethod finds only public methods, inherited ones included; the return value is always
	 * null.
	 */
	private static final Object methodInvoke(Object object, String methodName,
											 Class<?>[] paramTypes, Object[] values) {
		Method method;
		try {
			method = object.getClass().getMethod(methodName, paramTypes);
			method.invoke(object, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	class CommonWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Both overloads route to webHandle; the request-based one is the one newer Android
			// versions call.
			return webHandle(webView, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			return webHandle(view, url);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
			webView.requestFocus();
			// Page title is checked first, so a finished load whose title marks an error still
			// shows the error view.
			if (isWebViewTitleFindErrorPager(webView)) {
				showError();
			} else {
				mBevContentView.showContent();
			}
			// When mTitle is the empty string, as EvrelioWebFragment-style callers may pass, the
			// page's own title replaces it and is written into the title view.
			if ("".equals(mTitle)) {
				mTitle = webView.getTitle();
				((TextView) findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")))).setText(mTitle);
			}
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			showError();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// 证书错误时取消加载
			super.onReceivedSslError(view, handler, error);
		}
	}
	private boolean isWebViewTitleFindErrorPager(WebView webView) {
		boolean isError = false;
		// Gives false while the fragment has no activity; otherwise a null WebView or a title
		// equal to either decrypted string counts as an error page.
		if (!ValidationUtils.isNull(this.mActivity)) {
			if (ValidationUtils.isNull(webView)) {
				isError = true;
			} else if (StringDecryptor.decrypt("").equals(webView.getTitle()) || StringDecryptor.decrypt("").equals(webView.getTitle())) {
				isError = true;
			}
		}
		return isError;
	}

	class CommonWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
	}

	/**
	 * 激活WebView为活跃状态，能正常执行网页的响应
	 */
	private void resumeWebView() {
		if (ValidationUtils.isNull(mWebView)) {
			return;
		}
		try {
			// Calls a no-argument method on the WebView, named by a decrypted string; any failure
			// is logged and ignored.
			Method method = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
			method.invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
			LogUtils.log(e.toString());
		}

	}

	/**
	 * 当页面被失去焦点被切换到后台不可见状态，需要执行onPause 通过onPause动作通知内核暂停所有的动作
	 * 如JS的定时器
	 */
	private void pauseWebView() {
		if (ValidationUtils.isNull(mWebView)) {
			return;
		}
		try {
			Method method = mWebView.getClass().getMethod(StringDecryptor.decrypt(""));
			method.invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
			LogUtils.log(e.toString());
		}
	}

	/**
	 * 销毁WebView
	 */
	private void destoryWebView() {
		if (ValidationUtils.isNull(mWebView)) {
			return;
		}
		ViewParent parent = mWebView.getParent();
		// WebView is removed from its parent before destroy() so the view tree no longer holds it.
		if (parent != null) {
			((ViewGroup) parent).removeView(mWebView);
		}

		mWebView.destroy();
		mWebView = null;
	}

	private String mCallBackJS = "";//回调的js方法
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 0:
					// what 0 comes only from JsCallback, with the page data in obj.
					final String data = (String) msg.obj;
					ImageView iv_corner = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
					iv_corner.setVisibility(View.VISIBLE);
					iv_corner.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							start(EvrelioWebFragment.newInstance("", data));//打开数据中的链接
						}
					});
					break;
			}
		}
	};

	public class JsCallback implements JsInterface {

		/**
		 * js回调的方法
		 *
		 * @param data 传入的数据
		 */
		@Override
		@JavascriptInterface
		public void onJSCallback(String data) {
			if (ValidationUtils.isNotEmpty(data)) {
				// Only data starting with either decrypted prefix is forwarded. Bridge methods run
				// on a WebView background thread, so view work is posted to mHandler rather than
				// done here.
				if (data.startsWith(StringDecryptor.decrypt("")) || data.startsWith(StringDecryptor.decrypt(""))) {
					Message msg = new Message();
					msg.obj = data;
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}
		}
	}
}
