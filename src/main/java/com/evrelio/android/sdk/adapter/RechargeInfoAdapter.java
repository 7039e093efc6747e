/*
 * Lists recharge amounts. Each row shows the price and gold value in a formatted string, plus a
 * marker icon that is shown only for entries flagged as hot. Rows are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.evrelio.android.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.entity.RechargeInfoEntity;
import com.evrelio.android.sdk.utils.ResUtils;

/**
 * SDK充值金额适配器类
 */
public class RechargeInfoAdapter extends BaseListAdapter<RechargeInfoEntity> {

	private Context context;
	private LayoutInflater inflater;

	public RechargeInfoAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		if (ValidationUtils.isEmpty(convertView)) {
			holder = new ViewHolder();
			convertView = inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
			holder.text = (TextView) convertView.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
			holder.icon = (ImageView) convertView.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RechargeInfoEntity entity = getItem(position);

		double payValue = entity.getPayPrice();
		int goldValue = entity.getGoldValue();
		int isHot = entity.getIsHot();

		// The price enters the format as text from String.valueOf, so a price of 6.0 appears as
		// 6.0, while the gold value is passed as an int.
		String rechargeMoneys = ResUtils.getString(context, StringDecryptor.decrypt(""),
				String.valueOf(payValue), goldValue);
		holder.text.setText(rechargeMoneys);
		
		// Visibility is set in both branches because a recycled row may still carry the previous
		// entry's icon; only 1 means hot, and any other value hides it.
		if (isHot == 1) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView text;
		ImageView icon;
	}
}
