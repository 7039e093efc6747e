/*
 * Shows a recharge-success page that counts down and then closes itself. initUI binds the views
 * and starts a background thread, which posts 3, 2, 1, 0 and then -1 to the handler, about a
 * second apart. The handler shows each number before a suffix string. At 0 it restyles the back
 * link; at -1 it finishes the page and sends a local broadcast. onDestroy drops queued messages,
 * and the handler ignores any message that arrives once the view is gone.
 */
package com.evrelio.android.sdk.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.utils.ResUtils;

public class EvrelioRechargeSuccessFragment extends BaseFragment {

	private View bot_back;
	private TextView txv_transaction;
	private TextView txv_skip;
	private TextView txv_back;
	private View view_line;

	/**
	 * Arguments bundle is empty; nothing reads it back.
	 */
	public static EvrelioRechargeSuccessFragment newInstance() {
		Bundle args = new Bundle();
		EvrelioRechargeSuccessFragment fragment = new EvrelioRechargeSuccessFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Layout is looked up by resource name through ResUtils rather than by a generated id.
		return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears only messages already queued; ticks the countdown thread sends later are dropped
		// by the getView check in the handler.
		handler.removeCallbacksAndMessages(null);
	}


	@Override
	public String setPagerTitle() {
		return ResUtils.getString(StringDecryptor.decrypt(""));//title
	}

	private void initUI() {

		bot_back = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));// back button
		bot_back.setVisibility(View.GONE);
		txv_transaction = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
		txv_skip = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
		txv_back = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
		view_line = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

		// Counts down 3..0 once a second, then -1 closes the page
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends five messages: 3 at about 0s, 2 at 1s, 1 at 2s, 0 at 3s and -1 at 4s, so
				// the page closes roughly four seconds after it opens.
				for (int i = 3; i >= -1; i--){
					handler.sendEmptyMessage(i);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt is only logged, and the loop goes on to the next tick.
						e.printStackTrace();
					}
				}
			}
		}).start();

	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getView() == null) {
				// 页面已离开，不再倒计时
				return;
			}
			if (msg.what != -1){
				// Text is the tick number followed by a resource string, e.g. "2" plus suffix; the
				// span covers index 0 to 1, which is exactly the one digit because ticks run 3 to
				// 0.
				SpannableString ss=new SpannableString(msg.what + ResUtils.getString(StringDecryptor.decrypt("")));
				ss.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(""))), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txv_skip.setText(ss);
			}
			if (msg.what == 0) {
				view_line.setBackgroundResource(ResUtils.getColorId(StringDecryptor.decrypt("")));
				Drawable drawable= ResUtils.getDrawable(StringDecryptor.decrypt(""));
				// Bounds must be set by hand because setCompoundDrawables, unlike the
				// intrinsic-bounds variant, draws with whatever bounds the drawable already has.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				txv_back.setCompoundDrawables(drawable, null, null, null);
				// getActivity can be null if the fragment was detached between the send and this
				// message.
				if (getActivity() != null) {
					ColorStateList colors = getActivity().getResources().getColorStateList(ResUtils.getColorId(StringDecryptor.decrypt("")));
					txv_back.setTextColor(colors);
				}

			}else if (msg.what == -1){
				finish();
				// Action is the host package name plus a decrypted suffix; LocalBroadcastManager
				// delivers it only to receivers in this process.
				Intent intent = new Intent(Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt("")));
				LocalBroadcastManager.getInstance(EvrelioApplication.getInstance()).sendBroadcast(intent);
			}
		}
	};
}
