/*
 * Stateless static utilities used across the SDK. They format numbers and upload a file through
 * HttpClient with headers built partly from ParamsHelper. They also open URLs through intents,
 * send broadcasts carrying an int extra and check connectivity. Further helpers match input
 * against regex patterns, copy a view into a bitmap and refresh the media store. toAuthentication
 * hands off to SwitchHelper, and several methods rely on the application singleton instead of a
 * passed Context.
 */
package com.evrelio.android.sdk.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.tandy.android.fw2.http.HttpClient;
import com.tandy.android.fw2.http.HttpRequest;
import com.tandy.android.fw2.http.RequestCallback;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.widget.BadgeView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EvrelioHelper {
	/**
	 * 格式化double
	 */
	public static String doubleFormat(double money) {
		// A new DecimalFormat is made on each call; DecimalFormat is not thread-safe, so no shared
		// instance is kept.
		DecimalFormat format = new DecimalFormat(StringDecryptor.decrypt(""));
		
		return format.format(money);
	}
	
	/**
	 * 将文件上传到服务器
	 * @param type 为0和非0时使用不同的上传地址
	 */
	public static void requestUploadFile(int type, File file, RequestCallback callback) {
		// Two headers are sent: one value comes from ParamsHelper.getHttpHeader and the other is a
		// fixed pair.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put(StringDecryptor.decrypt(""), ParamsHelper.getHttpHeader());
		headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		
		String url;
		// type 0 picks one upload address; any other value, negative included, picks the other.
		if (type == 0) {
			url = StringDecryptor.decrypt("");
		} else {
			url = StringDecryptor.decrypt("");
		}
		
		HashMap<String, File> files = new HashMap<String, File>();
		files.put(StringDecryptor.decrypt(""), file);
		// The file goes under a single form field name. The request is built even when file is
		// null.
		HttpRequest request = new HttpRequest.HttpRequestBuilder()
			.setUrl(url)
			.setMethod(EvrelioConstants.GACT.GACT_CHANGE_FACE_URL)
			.setFiles(files)
			.setHeaders(headers)
			.build();
		
		// With a null file nothing is sent and the callback is never invoked.
		if (file != null) {
			HttpClient.execute(request, callback);
		}
	}
	
	public static BadgeView createDot(Context context) {
		// 8x8 dot with zero margin in the top-right corner. A count of 1 is passed so that the
		// badge has something to show.
		BadgeView dot = new BadgeView(context);
		// 设置dot
		dot.setWidthAndHeight(8, 8)	// dot的宽高
			.setBadgeMargin(0)	// 距离顶端的距离
			.setBadgeGravity(Gravity.TOP | Gravity.RIGHT)	// dot相对于顶端的方向
			.setBadgeCount(1);
		
		return dot;
	}

    /**
     * list转换为json
     */
	public static String listToString(ArrayList list){
		// Gson serializes the raw list using each element's runtime type.
		return new Gson().toJson(list);
	}
	
	/**
	 * 使用浏览器下载App
	 */
	public static void downApkWithBrowse(String url, Context context) {
		try {
			Intent intent = new Intent(StringDecryptor.decrypt(""));
	        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context. Only
	        // ActivityNotFoundException is caught; other failures propagate.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        Uri content_url = Uri.parse(url);
	        intent.setData(content_url);
	        context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 启动支付页面
	 */
	public static void openPayChannel(String url, Context context) {
		try {
			Intent intent = new Intent(StringDecryptor.decrypt(""));
	        // Same steps as downApkWithBrowse: the URL is handed to whichever activity handles the
	        // intent's action.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        Uri content_url = Uri.parse(url);
	        intent.setData(content_url);
	        context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送value为参数的Broadcast
	 */
	public static void sendBroadcast(String action, int value, Context context) {
		Intent intent = new Intent();
		intent.setAction(action);
		// Receivers must read the int under this same extra key.
		intent.putExtra(StringDecryptor.decrypt(""), value);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 发送value和Bundle为参数的Broadcast
	 */
	public static final void sendBroadcast(String action, int value, Context context, Bundle b) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra(StringDecryptor.decrypt(""), value);
		// putExtras runs after the value is stored, so a key in b equal to the value's key
		// overwrites it.
		intent.putExtras(b);
		context.sendBroadcast(intent);
	}
	
	/**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context c) {
        // Returns true on the first network that reports connected, and false when the service or
        // network list is null or nothing is connected.
        boolean netstate = false;
        ConnectivityManager connectivity = (ConnectivityManager) c.getSystemService(StringDecryptor.decrypt(""));
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        netstate = true;
                        break;
                    }
                }
            }
        }
        return netstate;
    } 
	
	/**
	 * 给checkBox的左内边距增加5dp（换算为px）
	 */
	public static void checkBoxPadding(CheckBox cb) {
		float density = EvrelioApplication.getInstance().getResources().getDisplayMetrics().density;
		// Converts 5dp to px by rounding, then adds it to the current left padding. Example:
		// density 1.5 gives (int)(7.5+0.5)=8. Repeated calls keep adding.
		cb.setPadding(cb.getPaddingLeft() + (int) (density *  5 + 0.5f), cb.getPaddingTop(), cb.getPaddingRight(), cb.getPaddingBottom());
	}
	
	/**
	 * 判断手机号码的格式是否正确
	 */
	public static boolean isMobileNO(String mobiles) {    
		// matches() requires the whole string to fit the pattern; the pattern is compiled again on
		// every call.
		Pattern p = Pattern.compile(StringDecryptor.decrypt(""));
		Matcher m = p.matcher(mobiles);    
		return m.matches();    
	}

    /**
     * 验证是否是符合规范的账号
     */
    public static boolean isLegalAccount(String account) {
        // Whole-string match, as in isMobileNO.
        Pattern p = Pattern.compile(StringDecryptor.decrypt(""));
        Matcher m = p.matcher(account);
        return m.matches();
    }

    /**
     * 验证是否是中文账号
     */
    public static boolean isChineseAccount(String account) {
        Pattern pChinese = Pattern.compile(StringDecryptor.decrypt(""));
        Matcher mChinese = pChinese.matcher(account);
        return mChinese.matches();
    }

    /**
     * 验证是否是符合规范的密码
     */
    public static boolean isLegalPasswd(String passwd) {
        // Whole-string match against the password pattern.
        Pattern p = Pattern.compile(StringDecryptor.decrypt(""));
        Matcher m = p.matcher(passwd);
        return m.matches();
    }
    
    /**
     * view截screenshots
     */
    public static Bitmap getScreenShot(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // createBitmap copies the cache, so the returned bitmap stays valid after the cache is
        // disabled and released on the next line.
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        
        return b;
    }
    
    /**
	 * 保存成功刷新媒体库
	 * @param paths 绝对路径
	 */
	public static void refreshGallery(String[] paths) {
		// Below KITKAT, one broadcast covers the whole external storage root and paths is ignored.
		// From KITKAT on, each given path is scanned, with an empty completion callback.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//即Android4.4以下的系统
			Intent intent = new Intent(StringDecryptor.decrypt(""),
					Uri.parse(StringDecryptor.decrypt("") + Environment.getExternalStorageDirectory()));  
			EvrelioApplication.getInstance().sendBroadcast(intent);  
		} else {//当系统大于4.4则采取下面方法
			MediaScannerConnection.scanFile(EvrelioApplication.getInstance(), 
					paths, null, new MediaScannerConnection.OnScanCompletedListener() {  
				        @Override
				        public void onScanCompleted(String path,Uri uri) { 
				        } 
			});
		}
	} 
	
	/**
	 * 当isRealName为0且realNameProcess不为0时，跳转到认证页面
	 */
	public static void toAuthentication(long isRealName, long realNameProcess) {
		// Acts only for an account not yet real-named with a non-zero process value, which is
		// passed on to the menu-web screen.
		if (isRealName == 0 && realNameProcess != 0) {
			SwitchHelper.switchToMenuWeb(
					EvrelioApplication.getInstance(), 
					ResUtils.getString(StringDecryptor.decrypt("")), 
					StringDecryptor.decrypt(""), 
					realNameProcess);
		}
	}
}
