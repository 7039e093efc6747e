/*
 * Renders one row per payment channel. getView either reuses a recycled row through the ViewHolder
 * stored in its tag or inflates a new one, then shows the channel name and picks an icon from the
 * channel type number. Item storage and lookup come from the base adapter.
 */
package com.welmerix.sdk.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tandy.android.fw2.utils.ValidationUtils;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.entity.ChannelInfoEntity;
import com.welmerix.sdk.utils.ResourceUtils;

/**
 * @Description: 支付渠道适配器
 */
public class ChannelAdapter extends BaseListAdapter<ChannelInfoEntity> {
    private Context context;
    private LayoutInflater inflater;

    public ChannelAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 每个Item实际的绘制方法，每个Item对象的显示内容，展示布局在这里面初始化
     */
    @Override
    public View getView(int idx, View itemView, ViewGroup viewGroup) {
        ViewHolder holder;
        // No recycled row exists yet, so one is inflated and its two views are looked up once and
        // cached in the tag, letting later reuse skip findViewById.
        if (ValidationUtils.isEmpty(itemView)) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params on the row layout's root are
            // not applied.
            itemView = inflater.inflate(ResourceUtils.getLayoutId(StringDecryptor.decrypt("")), null);
            holder.titleText = (TextView) itemView.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));
            holder.iconView = (ImageView) itemView.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        // The item comes from the base class list by position, and its type and name drive the
        // rest of this method.
        ChannelInfoEntity channelItem = getItem(idx);
        int channelType = channelItem.getPayChannelType();
        String channelName = channelItem.getPayChannelName();
        // 在这里设置显示数据
        holder.titleText.setText(channelName);
        // 根据支付渠道类型设置对应的Logo信息
        switch (channelType) {
            // Types 1, 2, 3 and 6 each get their own drawable; any other number, such as 4 or 5,
            // gets the default one.
            case 1:
                holder.iconView.setImageResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));
                break;
            case 2:
                holder.iconView.setImageResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));
                break;
            case 3:
                holder.iconView.setImageResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));
                break;
            case 6:
                holder.iconView.setImageResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));
                break;
            default:
                holder.iconView.setImageResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));
                break;
        }
        return itemView;
    }

    /**
     * Static so each holder keeps only the row's two views and no reference to the adapter.
     */
    static class ViewHolder {
        TextView titleText;
        ImageView iconView;
    }
}
