/*
 * Builds a modal alert dialog in a fluent style. build() inflates the layout, caches its views,
 * hides them all and creates a Dialog that neither back nor an outside touch can cancel, so it
 * must be called before any setter or show(), which dereference those fields. Setters fill text
 * and click handlers and record what was supplied in boolean flags; nothing becomes visible until
 * show(), where updateViews turns the flags into visibility, default texts and button backgrounds.
 * Each button click runs the caller's listener and then dismisses the dialog.
 */
package com.welmerix.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.utils.ResourceUtils;

public class DialogBuilder {
    private Context context;
    private Dialog dialog;
    private LinearLayout rootLayout;
    private TextView titleText;
    private TextView messageText;
    private Button negativeButton;
    private Button positiveButton;
    private ImageView divider;
    private Display display;

    /**
     * 是否设置了标题
     */
    private boolean titleSet = false;
    /**
     * 是否设置了内容
     **/
    private boolean messageSet = false;
    /**
     * 是否设置了确定按钮
     **/
    private boolean positiveSet = false;
    /**
     * 是否设置了另一个按钮
     */
    private boolean negativeSet = false;

    private boolean extraFlag = false;

    /**
     * 提示信息标识
     */
    private boolean tipSet = false;
    private TextView tipText;
    private TextView contentText;

    public DialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Each call makes a new view tree and Dialog, but the flags are not reset, so setters called
     * before an earlier build still count in updateViews.
     */
    public DialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(StringDecryptor.decrypt("")), null);
        rootLayout = (LinearLayout) view.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));

        titleText = (TextView) view.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));
        // Every part starts hidden; only updateViews reveals parts, according to the flags.
        titleText.setVisibility(View.GONE);

        messageText = (TextView) view.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));
        messageText.setVisibility(View.GONE);

        negativeButton = (Button) view.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));
        negativeButton.setVisibility(View.GONE);

        positiveButton = (Button) view.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));
        positiveButton.setVisibility(View.GONE);

        divider = (ImageView) view.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));
        divider.setVisibility(View.GONE);

        tipText = (TextView) view.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));
        tipText.setVisibility(View.GONE);

        contentText = (TextView) view.findViewById(ResourceUtils.getIdResourceId(StringDecryptor.decrypt("")));
        contentText.setVisibility(View.GONE);

        dialog = new Dialog(context, ResourceUtils.getStyleId(StringDecryptor.decrypt("")));
        // Outside touches are blocked here; the setCancelable(false) call below also blocks the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        // Wrap content in both directions so the dialog sizes to its contents.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // 设置不能点击屏幕外或者返回键取消对话框
        setCancelable(false);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        titleSet = true;
        // An empty title is swapped for a default resource text, while null does not equal "" and
        // goes to setText unchanged.
        if ("".equals(title)) {
            titleText.setText(StringDecryptor.decrypt(""));
        } else {
            titleText.setText(title);
        }
        return this;
    }

    public DialogBuilder setMessage(String msg) {
        messageSet = true;
        // The same empty-string rule as setTitle applies to the message.
        if ("".equals(msg)) {
            messageText.setText(StringDecryptor.decrypt(""));
        } else {
            messageText.setText(msg);
        }
        return this;
    }

    /**
     * 设置是否点击返回取消对话框或者是点击到对话框的外面的地方取消掉
     */
    public DialogBuilder setCancelable(boolean cancel) {
        // Needs build() first, since dialog is null until then.
        dialog.setCancelable(cancel);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        contentText.setVisibility(View.GONE);

        positiveSet = true;
        if ("".equals(text)) {
            // An empty label gets a default text, as in setTitle.
            positiveButton.setText(StringDecryptor.decrypt(""));
        } else {
            positiveButton.setText(text);
        }
        // The listener must not be null; the click calls it first and dismisses only after it
        // returns.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public DialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        negativeSet = true;
        if ("".equals(text)) {
            // An empty label gets a default text, as with the positive button.
            negativeButton.setText(StringDecryptor.decrypt(""));
        } else {
            negativeButton.setText(text);
        }
        // Same order as the positive button: the caller's listener runs, then the dialog is
        // dismissed.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    private void updateViews() {
        if (tipSet) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
        }
        // With neither title nor message set, a default title is shown so the dialog is not blank.
        if (!titleSet && !messageSet) {
            titleText.setText(StringDecryptor.decrypt(""));
            titleText.setVisibility(View.VISIBLE);
        }
        if (titleSet) {
            titleText.setVisibility(View.VISIBLE);
        }

        if (messageSet) {
            messageText.setVisibility(View.VISIBLE);
        }
        // With no button set, a default positive button with its own text, color and background
        // appears, and it only dismisses.
        if (!positiveSet && !negativeSet) {
            positiveButton.setText(StringDecryptor.decrypt(""));
            positiveButton.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(StringDecryptor.decrypt(""))));
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // The four button combinations each match one branch: none above, both here, and positive
        // only or negative only below. Only the two-button case shows the divider.
        if (positiveSet && negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));

            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));

            divider.setVisibility(View.VISIBLE);
        }

        // A single button uses a different background drawable from the two-button layout.
        if (positiveSet && !negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));
        }

        if (!positiveSet && negativeSet) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(ResourceUtils.getDrawableId(StringDecryptor.decrypt("")));
        }

    }

    /**
     * Visibility is settled here rather than in the setters, so setter calls can come in any order
     * between build and show.
     */
    public void show() {
        updateViews();
        dialog.show();
    }

}
