/*
 * Lists stored user accounts, highlighting the row whose name equals the user given to
 * setCurrentUser, and gives each row a delete icon. A delete removes the entry from the adapter
 * and then from SdcardUserHelper's storage, and finally tells the optional listener how many rows
 * remain.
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
import com.evrelio.android.sdk.entity.SdcardUserEntity;
import com.evrelio.android.sdk.helper.SdcardUserHelper;
import com.evrelio.android.sdk.utils.ResUtils;

/**
 * SD卡用户列表适配器类
 */
public class SdcardUserAdapter extends BaseListAdapter<SdcardUserEntity> {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Compared with each row's user; while it is null, no row is highlighted.
	 */
	private String currentUser;
	private OnSdcardUserDeleteListener listener;

	public SdcardUserAdapter(Context context) {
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
    	
    	final SdcardUserEntity entity = getItem(position);
    	
    	String user = entity.getUser();
		
    	// Both the highlight and plain colours are set on every bind because recycled rows keep
    	// their previous colours; the row's user must not be null.
    	if (user.equals(currentUser)) {
    		holder.text.setTextColor(ResUtils.getColorId(context, StringDecryptor.decrypt("")));
    		convertView.setBackgroundColor(ResUtils.getColorId(context, StringDecryptor.decrypt("")));
    	} else {
    		holder.text.setTextColor(ResUtils.getColorId(context, StringDecryptor.decrypt("")));
    		convertView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
    	}
    	
    	// A new listener is attached on each bind so the click captures this row's entity, not the
    	// one the recycled view showed before.
    	holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row leaves the adapter and the screen before storage is updated, and the
				// listener gets the count after removal, e.g. deleting one of three users reports
				// 2.
				getItems().remove(entity);
				notifyDataSetChanged();
				
				SdcardUserHelper.getInstance().deleteSdcardUser(entity);
				
				if (ValidationUtils.isNotNull(listener)) {
					listener.onDelete(entity, getItems().size());
				}
			}
		});
    	
		holder.text.setText(user);
		
		return convertView;
	}
    
    /**
     * Takes effect at the next bind; it does not refresh the list by itself.
     */
    public void setCurrentUser(String user) {
    	this.currentUser = user;
    }
    
    public void setOnDeleteListener (OnSdcardUserDeleteListener listener) {
    	this.listener = listener;
    }
    
    /**
     * currentSize is the number of rows left after the deletion.
     */
    public static interface OnSdcardUserDeleteListener {
    	void onDelete (SdcardUserEntity entity, int currentSize);
    }
    
    static class ViewHolder {
		TextView text;
		ImageView icon;
	}
}
