/*
 * Wraps a plain Dialog as a centered alert with an optional title, message, code line, copy button
 * and up to two action buttons. builder() inflates the layout, hides every optional view and
 * creates a non-cancelable dialog. The chained setters then fill in text and listeners and raise
 * flags. show() hands those flags to setLayout(), which decides what becomes visible and which
 * button backgrounds apply, then shows the dialog. The call order is therefore constructor,
 * builder(), setters, show().
 */
package com.evrelio.android.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.utils.ResUtils;

/**
 * 提示框
 */
public class EvrelioDialog {
    private Context       context;

    private Dialog        dialog;

    private LinearLayout  lLayout_bg;

    private TextView      txt_title;

    private TextView      txt_msg;

    private TextView      txt_code;

    private TextView      btn_copy;

    private Button        btn_neg;

    private Button        btn_pos;

    private ImageView     img_line;

    private Display       display;

    /**
     * These flags are set by the setters and read only by setLayout() during show(); a view stays
     * hidden until its flag is raised.
     */
    private boolean       showTitle     = false;

    private boolean       showMsg       = false;

    private boolean       showPosBtn    = false;

    private boolean       showNegBtn    = false;

    private boolean       showCode    = false;

    private boolean       showCopyBtn    = false;

    /**
     * Only fetches the default display; the views and the dialog don't exist until builder() runs.
     */
    public EvrelioDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
            .getSystemService(StringDecryptor.decrypt(""));
        display = windowManager.getDefaultDisplay();
    }

    /**
     * This must run before any setter or show(), since they all use the views and dialog created
     * here. Every optional view starts GONE, so show() reveals only what was configured.
     */
    public EvrelioDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                                   ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        txt_title = (TextView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        txt_msg.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        btn_pos.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        img_line.setVisibility(View.GONE);
        txt_code = (TextView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        txt_code.setVisibility(View.GONE);
        btn_copy = (TextView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        btn_copy.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, ResUtils.getStyleId(StringDecryptor.decrypt("")));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        dialog.getWindow().setGravity(Gravity.CENTER);
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        lLayout_bg.setGravity(Gravity.CENTER);
        setCancelable(false);
        return this;
    }

    /**
     * An empty string swaps in fallback text; any other value, null included, goes straight to
     * setText. The flag also makes the code line visible at show().
     */
    public EvrelioDialog setCode(String code) {
        showCode = true;
        if ("".equals(code)) {
            txt_code.setText(StringDecryptor.decrypt(""));
        } else {
            txt_code.setText(code);
        }
        return this;
    }

    /**
     * Same rule as setCode: an empty string gets fallback text, and the flag reveals the title at
     * show().
     */
    public EvrelioDialog setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText(StringDecryptor.decrypt(""));
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    /**
     * Same rule for the message line.
     */
    public EvrelioDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_msg.setText(StringDecryptor.decrypt(""));
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * Delegates to the inner dialog, so it works only after builder().
     */
    public EvrelioDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The listener runs first and then the dialog closes. It is called without a null check, so it
     * must be non-null. Setting a copy button also reveals the code line.
     */
    public EvrelioDialog setCopyButton(final String text,
                              final View.OnClickListener listener) {
        showCopyBtn = true;
        if ("".equals(text)) {
            btn_copy.setText(StringDecryptor.decrypt(""));
        } else {
            btn_copy.setText(text);
        }
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public EvrelioDialog setRightButton(String text, final View.OnClickListener listener) {
        // If setCopyButton was called, setLayout() shows the copy button again at show(), because
        // it runs after every setter.
        btn_copy.setVisibility(View.GONE);
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText(StringDecryptor.decrypt(""));
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Wrapped the same way as the right button: the caller's listener runs, then the dialog
     * dismisses. The listener must be non-null.
     */
    public EvrelioDialog setLeftButton(String text,
                              final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText(StringDecryptor.decrypt(""));
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Turns the setters' flags into visibility and backgrounds. Text set by setters after show()
     * appears at once, but visibility changes wait for the next show().
     */
    private void setLayout() {
        if(showCode || showCopyBtn) {
            txt_code.setVisibility(View.VISIBLE);
        }
        if(showCopyBtn) {
            btn_copy.setVisibility(View.VISIBLE);
        }
        // With neither title nor message, the title gets fallback text and is shown, so the dialog
        // still has a line of text.
        if (!showTitle && !showMsg) {
            txt_title.setText(StringDecryptor.decrypt(""));
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        //only one button
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText(StringDecryptor.decrypt(""));
            btn_pos.setTextColor(context.getResources().getColor(ResUtils.getColorId(StringDecryptor.decrypt(""))));
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        //two button
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            img_line.setVisibility(View.VISIBLE);
        }

        //only positive button
        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        }

        //only negative button
        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        }
    }

    /**
     * The layout is resolved right before showing, so flags from every earlier setter apply.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
}
