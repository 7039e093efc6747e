/*
 * Checks a game order and opens the payment screen for it. A null order, an empty order number or
 * a total price of zero or less is logged, and nothing starts. Otherwise it resets a stored
 * boolean to false, then starts WELMERIXPayActivity with the pay-center frame type and the order
 * as extras.
 */
package com.welmerix.sdk.device;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.activity.WELMERIXPayActivity;
import com.welmerix.sdk.entity.GameOrderInfo;
import com.evrelio.android.sdk.helper.SwitchHelper;

public class PayLauncher {
	
	
	
	public static void launchPay(Context context,GameOrderInfo info){
		if(ValidationUtils.isNull(info)){
			Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			return;
		}
		if(ValidationUtils.isEmpty(info.getGameOrderNo())){
			Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			return;
		}
		if(info.getTotalPrice()<=0){
			Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			return;
		}
		// This reset happens only after all three checks pass, so a rejected order leaves the
		// stored flag as it was.
		FilePathHelper.getInstance().putBoolean(StringDecryptor.decrypt(""), false);
		Intent payIntent = new Intent(context, WELMERIXPayActivity.class);
		// FLAG_ACTIVITY_NEW_TASK allows this call to start the activity from a context that is not
		// an activity, such as the application context.
		payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		payIntent.putExtra(StringDecryptor.decrypt(""), SwitchHelper.FRAME_TYPE_PAY_CENTER);
		payIntent.putExtra(StringDecryptor.decrypt(""), info);
		context.startActivity(payIntent);
	}
	
}
