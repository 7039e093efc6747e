/*
 * Loads caller-supplied HTML into a WebView that is never attached to the screen, and watches
 * every page start. When a started URL has a fixed prefix, it is parsed as an intent URI and
 * handed to startActivity. Otherwise a 30-second timeout is armed and a progress dialog is shown.
 * The success, failure and timeout paths all cancel the timeout, destroy the WebView and dismiss
 * the dialog. Outcomes are reported through toasts when isLoading is true, or through
 * StartPayStateListener when it is false.
 */
package com.evrelio.android.sdk.utils;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evrelio.android.sdk.StringDecryptor;

import java.net.URISyntaxException;

public class WeiXinPayUntils {
	/**
	 * This flag picks the reporting mode. When true, the dialog and toasts are used. When false,
	 * no dialog appears and results go only to the listener.
	 */
	private Boolean isLoading=true;
	public static final String STARTSUCCESS=StringDecryptor.decrypt("");
	public static final String STARTSFAIL=StringDecryptor.decrypt("");
	private StartPayStateListener startPayStateListener;
	private ProgressDialog loadingDialog = null;
	private Context context;
	private WebView webView;

	public WeiXinPayUntils(Context context){
		this(context,true);
	}
	/**
	 * No listener is set here, so with isLoading false every outcome passes silently.
	 */
	public WeiXinPayUntils(Context context,Boolean isLoading){
		this.isLoading=isLoading;
		this.context=context;
		// The WebView is built once per instance and destroyed at the end of any flow, so each
		// instance serves a single showWeiXinView call.
		webView=new WebView(context);
	}

	public WeiXinPayUntils(Context context,Boolean isLoading,StartPayStateListener startPayStateListener){
		this.isLoading=isLoading;
		this.context=context;
		webView=new WebView(context);
		this.startPayStateListener=startPayStateListener;
	}


	/**
	 * The dialog is created lazily and reused until dismissMyLoading clears the field.
	 */
	public void showLoading(Context context, String string) {
		if(isLoading){
			if (loadingDialog == null) {
				loadingDialog = new ProgressDialog(context, 0);
				loadingDialog.setCancelable(false);
			}
			loadingDialog.show();
			loadingDialog.setMessage(string);
		}
	}

	public void dismissMyLoading() {
		if(isLoading){
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}

	private Handler mHandler;
	private Runnable mRunnable;
	/**
	 *
	 * 微信web支付
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void showWeiXinView(String html) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setBlockNetworkImage(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true); // 设置支持缩放
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one, such as the main thread that WebView also requires.
		mHandler = new Handler();
		mRunnable = new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.removeAllViews();
					webView.destroy();
				}
				dismissMyLoading();
				if(isLoading){
					Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
				}else if(startPayStateListener != null){
					startPayStateListener.getStartPay(StringDecryptor.decrypt(""));
				}
				// The same runnable may have been posted several times, once per non-matching page
				// start, so every remaining copy is removed here.
				mHandler.removeCallbacks(this);
			}
		};
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i(StringDecryptor.decrypt(""), url);
				if (url.startsWith(StringDecryptor.decrypt(""))) {
					//取消超时
					mHandler.removeCallbacks(mRunnable);
					try {
						// A URISyntaxException from parsing or any exception from startActivity
						// lands in the catch below. The finally block tears down in both cases.
						startPay(url);
						if(!isLoading && startPayStateListener != null){
							startPayStateListener.getStartPay(StringDecryptor.decrypt(""));
						}
					} catch (Exception e) {
						if(isLoading){
							Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
						}else if(startPayStateListener != null){
							startPayStateListener.getStartPay(StringDecryptor.decrypt(""));
						}
					} finally {
						if (webView != null) {
							webView.removeAllViews();
							webView.destroy();
						}
						dismissMyLoading();
					}
				} else {
					//未跳转时，超时后走超时处理
					mHandler.postDelayed(mRunnable, 30000);
					// Earlier posts are not removed, so the first pending copy fires 30000 ms
					// after the first non-matching page start, not after the latest one.
					showLoading(context,StringDecryptor.decrypt(""));
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The error path cancels the timeout and tears down, but shows no toast and calls
				// no listener.
				mHandler.removeCallbacks(mRunnable);
				webView.removeAllViews();
				if (webView != null) {
					webView.removeAllViews();
					webView.destroy();
				}
				dismissMyLoading();
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		// The HTML is wrapped between fixed prefix and suffix strings. Loading it triggers
		// onPageStarted, which starts the flow above.
		webView.loadDataWithBaseURL(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
				+ html + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null);
	}

	private void startPay(String url) throws URISyntaxException {
		Intent intent;
		// Intent.URI_INTENT_SCHEME parses both intent: URIs and plain URIs into an Intent. A
		// malformed one throws URISyntaxException to the caller.
		intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
		intent.addCategory(StringDecryptor.decrypt(""));
		// Clearing the component and the selector stops the URI from naming a target class. The
		// activity is then resolved only from the intent's action, data and categories.
		intent.setComponent(null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			intent.setSelector(null);
		}
		context.startActivity(intent);
	}
	//声明监听回调接口
	public interface StartPayStateListener {
		void getStartPay(String state);
	}
}
