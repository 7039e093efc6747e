/*
 * Shows each payment channel as a row holding its name and an icon chosen by channel type.
 * Inflated rows are reused through a ViewHolder kept in the view tag.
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
import com.evrelio.android.sdk.entity.ChannelInfoEntity;
import com.evrelio.android.sdk.utils.ResUtils;

/**
 * 充值渠道列表适配器类
 */
public class ChannelAdapter extends BaseListAdapter<ChannelInfoEntity> {

	private Context context;
	private LayoutInflater inflater;

	public ChannelAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		// A null convertView means no recycled row exists, so one is inflated and its child views
		// are cached in a holder; recycled rows reuse that holder and skip the lookups.
		if (ValidationUtils.isEmpty(convertView)) {
			holder = new ViewHolder();
			convertView = inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
			holder.text = (TextView) convertView.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
			holder.icon = (ImageView) convertView.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// getItem returns null only for an empty list, and then getCount is 0, so the list view
		// never asks for a row.
		ChannelInfoEntity entity = getItem(position);

		int channelType = entity.getChannelType();
		String channelName = entity.getChannelName();

		holder.text.setText(channelName);

		// 按渠道类型设置图标
		switch (channelType) {
			case 1 :
				holder.icon.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
				break;
			case 2:
				holder.icon.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
				break;
			case 3:
				holder.icon.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
				break;
			case 6:
				holder.icon.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
				break;

			default:
				holder.icon.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
				break;
		}
		return convertView;
	}
	
	/**
	 * Caches the two child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView text;
		ImageView icon;
	}
}
