/*
 * Shows a focusable popup of stored user entries, taken from SdcardUserHelper in that helper's
 * update-time order, which a touch outside closes. The constructor inflates the layout, fixes the
 * width, wraps the height and sets a transparent background. It then calls initView to bind the
 * list to a SdcardUserAdapter. Item clicks and deletes go to the UserListListener given through
 * setListener. If no listener is set, a click neither closes the popup nor reports anything.
 * filter hands text to the adapter and redraws the list.
 */
package com.evrelio.android.sdk.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.adapter.SdcardUserAdapter;
import com.evrelio.android.sdk.entity.SdcardUserEntity;
import com.evrelio.android.sdk.helper.SdcardUserHelper;
import com.evrelio.android.sdk.utils.ResUtils;

public class SdcardUserPopupWindow extends RelativePopupWindow implements AdapterView.OnItemClickListener {

    @SuppressLint("InflateParams")
    public SdcardUserPopupWindow(Context context, int width) {
        super(context);
        // The layout is inflated with no parent, so its root layout params are ignored, and the
        // size is set explicitly below.
        contentView = LayoutInflater.from(context).inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
        this.width = width;
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        showing = true;
        selectable = true;
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(this.width);
        setHeight(this.height);
        // The background is a transparent ColorDrawable; older Android versions only dismiss on an
        // outside touch when a background is set.
        setBackgroundDrawable(new ColorDrawable(0));
        // initView looks up the list inside contentView, so it has to run after the inflation
        // above.
        initView();
    }

    private View contentView;
    private int width;
    private int height;
    boolean showing;
    boolean selectable;
    private ListView listView;
    private SdcardUserAdapter userAdapter;
    private UserListListener listener;

    /**
     * Any narrowing or marking of rows happens inside the adapter's setCurrentUser; this method
     * only passes the text and asks for a redraw.
     */
    public void filter(String content) {
        userAdapter.setCurrentUser(content);
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SdcardUserEntity userItem = userAdapter.getItem(position);
        if (ValidationUtils.isValid(listener)) {
            // The popup is dismissed before the callback runs, so the listener already sees it
            // closed.
            dismiss();
            listener.onUserListItemClick(userItem);
        }
    }

    private void initView() {
        listView = (ListView) contentView.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        userAdapter = new SdcardUserAdapter(EvrelioApplication.getInstance());
        listView.setAdapter(userAdapter);
        // The list is loaded once, here; stored users that change later only show up in a newly
        // built popup.
        userAdapter.addItems(SdcardUserHelper.getInstance().getUserListOrderForUpdateTime());
        userAdapter.setOnDeleteListener(new SdcardUserAdapter.OnSdcardUserDeleteListener() {
            @Override
            public void onDelete(SdcardUserEntity userItem, int count) {
                if (ValidationUtils.isValid(listener)) {
                    // The entity and the count reported by the adapter are forwarded unchanged.
                    listener.onUserListItemDelete(userItem, count);
                }
            }
        });
        userAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(this);
    }

    public void setListener(UserListListener listener) {
        this.listener = listener;
    }

    public interface UserListListener {
        void onUserListItemClick(SdcardUserEntity userItem);

        void onUserListItemDelete(SdcardUserEntity userItem, int count);
    }
}
