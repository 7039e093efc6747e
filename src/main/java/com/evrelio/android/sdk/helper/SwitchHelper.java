/*
 * Opens screens by starting the frame activity with a frame-type extra taken from the FRAME_TYPE
 * constants. Each method first stores a boolean through FilePathHelper, which is true only for the
 * main frame. It then sets FLAG_ACTIVITY_NEW_TASK and adds screen-specific extras such as title,
 * URL or order. The two login switches also set the global EvrelioConstants.ISLOGIN. The
 * pay-center switch validates the order first and logs, instead of starting anything, when it is
 * invalid.
 */
package com.evrelio.android.sdk.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.activity.EvrelioFrameActivity;
import com.evrelio.android.sdk.entity.GameOrderInfo;

/**
 * 用于SDK界面调转的Helper类
 */
public class SwitchHelper {
	/**
	 * Frame-type codes the frame activity reads to pick its screen; each value is distinct.
	 */
	public static final int FRAME_TYPE_NOTICE = 0x01;
	// 原用户登录（注册）
	public static final int FRAME_TYPE_LOGIN = 0x02;
	public static final int FRAME_TYPE_LOGIN_AUTO = 0x04;
	// 主页面的frame
	public static final int FRAME_TYPE_MAIN = 0x05;
	// 悬浮框的某个链接
	public static final int FRAME_TYPE_MENU_WEB = 0x06;
	// 用户中心的链接
	public static final int FRAME_TYPE_USER_CENTER = 0x07;
	// 支付中心的支付方式框
	public static final int FRAME_TYPE_PAY_CENTER = 0x08;
	public static final int FRAME_TYPE_RECHARGE = 0x09;

	/**
	 * 前往初始化的通知
	 */
	public static void switchToNotice(Context context) {
		// Stored false before every screen except the main frame.
		FilePathHelper.getInstance().putBoolean(StringDecryptor.decrypt(""), false);

		Intent intent = new Intent(context, EvrelioFrameActivity.class);
		// NEW_TASK is needed because callers may pass a non-Activity Context; toAuthentication
		// passes the application instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StringDecryptor.decrypt(""), FRAME_TYPE_NOTICE);
		context.startActivity(intent);
	}

	/**
	 * 切换到用户登录（注册）页面
	 */
	public static void switchToLogin(Context context) {
		FilePathHelper.getInstance().putBoolean(StringDecryptor.decrypt(""), false);

		Intent intent = new Intent(context, EvrelioFrameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StringDecryptor.decrypt(""), FRAME_TYPE_LOGIN);
		context.startActivity(intent);
		
		// startActivity does not wait for the screen, so ISLOGIN is set before the login screen
		// appears.
		EvrelioConstants.ISLOGIN = true;
	}
	
	public static void switchToLoginAuto(Context context) {
		FilePathHelper.getInstance().putBoolean(StringDecryptor.decrypt(""), false);

		Intent intent = new Intent(context, EvrelioFrameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StringDecryptor.decrypt(""), FRAME_TYPE_LOGIN_AUTO);
		context.startActivity(intent);
		
		EvrelioConstants.ISLOGIN = true;
	}

	/**
	 * 前往UngameFrameActivity的主页面
	 */
	public static void switchToMain(Context context) {
		// The only switch that stores true.
		FilePathHelper.getInstance().putBoolean(StringDecryptor.decrypt(""), true);

		Intent intent = new Intent(context, EvrelioFrameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StringDecryptor.decrypt(""), FRAME_TYPE_MAIN);
		context.startActivity(intent);
	}
	
	/**
	 * 前往悬浮框的这个链接页面
	 */
	public static void switchToMenuWeb(Context context, String title, String url, long realNameProcess) {
		FilePathHelper.getInstance().putBoolean(StringDecryptor.decrypt(""), false);

		Intent intent = new Intent(context, EvrelioFrameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StringDecryptor.decrypt(""), FRAME_TYPE_MENU_WEB);
		intent.putExtra(StringDecryptor.decrypt(""), title);
		intent.putExtra(StringDecryptor.decrypt(""), url);
		// Stored as a long extra; toAuthentication only passes non-zero values.
		intent.putExtra(StringDecryptor.decrypt(""), realNameProcess);
		context.startActivity(intent);
	}

	/**
	 * 前往用户中心页面
	 */
	public static void switchToUserCentr(Context context, String title, String url) {
		FilePathHelper.getInstance().putBoolean(StringDecryptor.decrypt(""), false);
		
		Intent intent = new Intent(context, EvrelioFrameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StringDecryptor.decrypt(""), FRAME_TYPE_USER_CENTER);
		intent.putExtra(StringDecryptor.decrypt(""), title);
		intent.putExtra(StringDecryptor.decrypt(""), url);
		context.startActivity(intent);
	}

	/**
	 * 前往充值页面
	 */
	public static void switchToRecharge(Context context) {
		FilePathHelper.getInstance().putBoolean(StringDecryptor.decrypt(""), false);

		Intent intent = new Intent(context, EvrelioFrameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StringDecryptor.decrypt(""), FRAME_TYPE_RECHARGE);
		context.startActivity(intent);
	}

	/**
	 * 前往支付中心，订单信息有误时只打印错误日志
	 */
	public static void switchToPayCenter(Context context, GameOrderInfo info) {
		// Checks run in order: null info, empty order number, then non-positive total price. The
		// first failure picks the message. Example: a valid order with totalPrice 0 logs the third
		// message and starts nothing.
		boolean error = false;
		String errorMsg = "";
		if (ValidationUtils.isNull(info)) {
			error = true;
			errorMsg = StringDecryptor.decrypt("");
		} else if (ValidationUtils.isEmpty(info.getGameOrderNo())) {
			error = true;
			errorMsg = StringDecryptor.decrypt("");
		} else if (info.getTotalPrice() <= 0) {
			error = true;
			errorMsg = StringDecryptor.decrypt("");
		}
		
		if (error) {
			Log.e(StringDecryptor.decrypt(""), errorMsg);
			return;
		}
		
		// The flag is written only after validation passes, so an invalid order leaves it
		// unchanged.
		FilePathHelper.getInstance().putBoolean(StringDecryptor.decrypt(""), false);

		Intent intent = new Intent(context, EvrelioFrameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StringDecryptor.decrypt(""), FRAME_TYPE_PAY_CENTER);
		// putExtra accepts info as an object extra, so GameOrderInfo is Serializable or
		// Parcelable.
		intent.putExtra(StringDecryptor.decrypt(""), info);
		context.startActivity(intent);
	}
}
