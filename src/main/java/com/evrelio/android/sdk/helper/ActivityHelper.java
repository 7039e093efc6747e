/*
 * Builds and shows AlertDialogs through layered overloads. The resource-id showConfirmDialog turns
 * each button id into a string, with 0 becoming null, and hands off to the string version. That
 * version calls the full createDialogBuilder, which gets icon, title and message from the plain
 * builder and then adds buttons with default text and dismiss listeners. The plain builders always
 * set the title and cancelable flag, and set the icon and message only when they are present. The
 * show methods build, create and show at once and return nothing, so callers never hold the
 * dialog.
 */
package com.evrelio.android.sdk.helper;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.tandy.android.fw2.utils.ValidationUtils;

/**
 * 创建和显示AlertDialog的Helper类
 */
public class ActivityHelper {
	/**
	 * 根据icon、title、message创建AlertDialog.Builder
	 */
	public static Builder createDialogBuilder(
			Context ctx,
			Drawable icon,
			String title,
			String message,
			boolean cancelable) {
		// Title and cancelable flag are set unconditionally, so a null title is handed straight to
		// AlertDialog.Builder.
		Builder builder = new AlertDialog
				.Builder(ctx)
				.setTitle(title)
				.setCancelable(cancelable);

		// No icon is set unless one is given, so the dialog shows none.
		if (ValidationUtils.isNotNull(icon))
			builder.setIcon(icon);

		// The message is set only when ValidationUtils.isNotEmpty accepts it, so no message area
		// appears otherwise.
		if (ValidationUtils.isNotEmpty(message))
			builder.setMessage(message);

		return builder;
	}

	/**
	 * Resource-id variant: 0 means "none" for the icon and the message, but the title id is passed
	 * on without any check.
	 */
	public static Builder createDialogBuilder(
			Context ctx,
			int iconResId,
			int titleResId,
			int messageResId,
			boolean cancelable) {
		Builder builder = new AlertDialog
				.Builder(ctx)
				.setTitle(titleResId)
				.setCancelable(cancelable);

		// 0 is never a valid resource id, so it serves as the "no icon" marker.
		if (iconResId != 0)
			builder.setIcon(iconResId);

		if (messageResId != 0)
			builder.setMessage(messageResId);

		return builder;
	}
	
	/**
	 * 根据Context、iconResId、title、message创建AlertDialog.Builder
	 */
	public static Builder createDialogBuilder(
			Context ctx,
			int iconResId,
			String title,
			String message,
			boolean cancelable) {
		// Mixed variant used by showAlertDialog and by the button-adding overload below.
		Builder builder = new AlertDialog
				.Builder(ctx)
				.setTitle(title)
				.setCancelable(cancelable);
		
		if (iconResId != 0)
			builder.setIcon(iconResId);
		
		if (ValidationUtils.isNotEmpty(message))
			builder.setMessage(message);
		
		return builder;
	}
	
	/**
	 * 根据Context、iconResId、title、message创建AlertDialog.Builder
	 */
	public static Builder createDialogBuilder(
			Context ctx,
			int iconResId,
			String title,
			String message,
			boolean cancelable,
			String positiveBtnText,
			final DialogInterface.OnClickListener positiveBtnListener,
			String negativeBtnText,
			final DialogInterface.OnClickListener negativeBtnListener,
			String neutralBtnText,
			final DialogInterface.OnClickListener neutralBtnListener) {
		// The base builder supplies icon, title and message, and the buttons are then added on
		// top. Positive and negative buttons are always added. For example, passing empty texts
		// and null listeners gives "OK" and "Cancel" buttons that only dismiss.
		Builder builder = ActivityHelper.createDialogBuilder(ctx, iconResId, title, message, cancelable);
		// 设置确定按钮
		builder.setPositiveButton(
				ValidationUtils.isEmpty(positiveBtnText) ? ctx.getString(android.R.string.ok) : positiveBtnText, 
				ValidationUtils.isNull(positiveBtnListener) ? new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				} : positiveBtnListener);
		// 设置取消按钮
		builder.setNegativeButton(
				ValidationUtils.isEmpty(negativeBtnText) ? ctx.getString(android.R.string.cancel) : negativeBtnText,
				ValidationUtils.isNull(negativeBtnListener) ? new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				} : negativeBtnListener);
		// 设置中间按钮
		if (ValidationUtils.isNotEmpty(neutralBtnText)) {
			builder.setNeutralButton(
					neutralBtnText,
					ValidationUtils.isNull(neutralBtnListener) ? new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					} : neutralBtnListener);
		}
		
		return builder;
	}

	/**
	 * 根据context、title、message创建一个AlertDialog的提示框
	 */
	public static void showAlertDialog(Context context, String title, String message, boolean cancelable) {
		// Icon 0 and a null listener give a dialog with a single OK button that only dismisses.
		showAlertDialog(context, 0, title, message, cancelable, null);
	}

	/**
	 * 显示一个AlertDialog的提示框，带有一个确定按钮的
	 * 只是提示用，其中positiveClickListener可以为null
	 */
	public static void showAlertDialog(
			Context ctx,
			int iconResId,
			String title,
			String message,
			boolean cancelable,
			android.content.DialogInterface.OnClickListener positiveClickListener) {
		Builder builder = createDialogBuilder(ctx, iconResId, title, message, cancelable);
		// 设置确定按钮
		if (ValidationUtils.isNull(positiveClickListener)) {
			builder.setPositiveButton(
					android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else {
			builder.setPositiveButton(
					android.R.string.ok,
					positiveClickListener);
		}
		builder.create().show();
	}

	/**
	 * 显示AlertDialog的提示框
	 */
	public static void showAlertDialog(
			Context ctx,
			int iconResId,
			String title,
			String message,
			boolean cancelable,
			int positiveTextResId,
			android.content.DialogInterface.OnClickListener positiveClickListener,
			int negativeTextResId,
			android.content.DialogInterface.OnClickListener negativeClickListener) {

		// Both buttons are set straight from the resource ids and listeners. Unlike the confirm
		// variants, there is no fallback text and no default dismiss listener.
		Builder builder = createDialogBuilder(ctx, iconResId, title, message, cancelable);
		// 确定按钮
		builder.setPositiveButton(positiveTextResId, positiveClickListener);
		// 取消按钮
		builder.setNegativeButton(negativeTextResId, negativeClickListener);

		builder.create().show();
	}

	/**
	 * 显示AlertDialog的提示框
	 */
	public static void showConfirmDialog(
			Context ctx,
			int iconResId,
			String title,
			String message,
			boolean cancelable,
			int positiveTextResId,
			android.content.DialogInterface.OnClickListener positiveClickListener) {

		// Negative and neutral are passed as 0/null. The negative text then becomes null and falls
		// back to "Cancel", so the dialog still gets a Cancel button, but no neutral one.
		showConfirmDialog(ctx, iconResId, title, message, cancelable, positiveTextResId, positiveClickListener, 0, null, 0, null);
	}

	/**
	 * 显示AlertDialog的提示框
	 */
	public static void showConfirmDialog(
			Context ctx,
			String title,
			String message,
			boolean cancelable,
			int positiveTextResId,
			android.content.DialogInterface.OnClickListener positiveClickListener,
			int negativeTextResId,
			android.content.DialogInterface.OnClickListener negativeClickListener) {

		// No icon and no neutral button. The negative button falls back to "Cancel" when
		// negativeTextResId is 0.
		showConfirmDialog(ctx, 0, title, message, cancelable, positiveTextResId, positiveClickListener, negativeTextResId, negativeClickListener, 0, null);
	}
	
	/**
	 * 显示AlertDialog的提示框
	 */
	public static void showConfirmDialog(
			Context ctx,
			int iconResId,
			String title,
			String message,
			boolean cancelable,
			int positiveTextResId,
			android.content.DialogInterface.OnClickListener positiveClickListener,
			int negativeTextResId,
			android.content.DialogInterface.OnClickListener negativeClickListener,
			int neutralTextResId,
			android.content.DialogInterface.OnClickListener neutralClickListener) {

		// Each id of 0 becomes null text, which the string overload treats as empty. Example:
		// (okId, l, 0, null, 0, null) gives a custom positive button, a dismissing "Cancel" and no
		// neutral button.
		showConfirmDialog(
				ctx, 
				iconResId, 
				title, 
				message, 
				cancelable,
				positiveTextResId == 0 ? null : ctx.getString(positiveTextResId),
				positiveClickListener,
				negativeTextResId == 0 ? null : ctx.getString(negativeTextResId),
				negativeClickListener,
				neutralTextResId == 0 ? null : ctx.getString(neutralTextResId),
				neutralClickListener);
	}

	/**
	 * 显示AlertDialog的提示框
	 */
	public static void showConfirmDialog(
			Context ctx,
			int iconResId,
			String title,
			String message,
			boolean cancelable,
			String positiveBtnText,
			final DialogInterface.OnClickListener positiveBtnListener,
			String negativeBtnText,
			final DialogInterface.OnClickListener negativeBtnListener,
			String neutralBtnText,
			final DialogInterface.OnClickListener neutralBtnListener) {

		// Any exception from building or showing is printed and swallowed, so the caller cannot
		// tell whether the dialog appeared.
		try {
			ActivityHelper.createDialogBuilder(
					ctx, 
					iconResId, 
					title, 
					message, 
					cancelable,
					positiveBtnText,
					positiveBtnListener,
					negativeBtnText,
					negativeBtnListener,
					neutralBtnText,
					neutralBtnListener).create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
