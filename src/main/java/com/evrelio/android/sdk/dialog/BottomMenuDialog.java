/*
 * Builds a dialog anchored to the bottom of the screen that lists tappable text rows, an optional
 * grey header, and a cancel button. Callers fill a Builder, which keeps the rows, title and cancel
 * settings in Params and the shadow and cancel flags on itself. create() then reads both to set up
 * the window, inflate the layout and append one TextView per row with 1-px separators. Nothing is
 * drawn until create() runs, so every setter must come before it, and each create() call returns a
 * new dialog built from the current settings.
 */
package com.evrelio.android.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends Dialog {
    /**
     * 私有静态类，只由Builder类进行访问
     */
    private static class BottomMenu {
        public String           funName;
        /**
         * Attached to the row as-is, so the dialog stays open after a row click unless this
         * listener dismisses it.
         */
        public View.OnClickListener listener;

        public BottomMenu(String funName, View.OnClickListener listener) {
            this.funName = funName;
            this.listener = listener;
        }
    }

    /**
     * 参数类
     */
    public static class Params {
        private Context context;

        private String  menuTitle;

        /**
         * Rows in the order addMenu was called; create() draws them in that order and keeps
         * duplicates as separate rows.
         */
        private final List<BottomMenu> menuList = new ArrayList<>();

        /**
         * When set, this replaces the cancel button's default dismiss-on-click.
         */
        private View.OnClickListener cancelListener;

        /**
         * Null or empty leaves the cancel button with the text the layout gives it.
         */
        private String            cancelText;
    }

    public static class Builder {

        private final Params p;

        /**
         * Drives both back-key cancelling and touch-outside cancelling in create(); the default
         * true allows both.
         */
        private boolean canCancel = true;

        private boolean shadow    = true;

        /**
         * The context is used for string lookups, inflation and every view that create() builds.
         */
        public Builder(Context context) {
            p = new Params();
            p.context = context;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        /**
         * 是否有阴影背景
         *
         * @param shadow
         *            false,表示无阴影背景；true，表示有阴影背景，默认为true
         */
        public Builder setShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        /**
         * 设置提示框标题
         * @param title 标题
         * @return buidler
         */
        public Builder setTitle(String title) {
            p.menuTitle = title;
            return this;
        }

        /**
         * 向底部提示框里面添加选项
         * @param funName 选项的名称
         * @param listener 点击添加选择的事件
         * @return buidler
         */
        public Builder addMenu(String funName, View.OnClickListener listener) {
            BottomMenu bottomMenu = new BottomMenu(funName, listener);
            p.menuList.add(bottomMenu);
            return this;
        }

        public Builder addMenu(int rid, View.OnClickListener listener) {
            // The string resource is resolved right away with the builder's context, so the label
            // is fixed when the row is added.
            return addMenu(p.context.getString(rid), listener);
        }

        /**
         * 设置取消按钮点击事件
         * @param listener 点击的事件
         * @return builder
         */
        public Builder setCancelListener(View.OnClickListener listener){
            p.cancelListener = listener;
            return this;
        }

        /**
         * 设置取消按钮名称
         * @param rid 取消按钮名称的字符窜id
         * @return builder
         */
        public Builder setCancelText(int rid){
            p.cancelText = p.context.getString(rid);
            return this;
        }

        /**
         * 设置取消按钮名称
         * @param cancelText 取消按钮名称
         * @return Builder
         */
        public Builder setCancelText(String cancelText){
            p.cancelText = cancelText;
            return this;
        }

        /**
         * 创建出一个提示框
         */
        public BottomMenuDialog create() {

            // shadow chooses between two themes looked up by name; the theme has to go in here
            // because Dialog takes it only through its constructor.
            final BottomMenuDialog dialog = new BottomMenuDialog(
                p.context, shadow ? ResUtils.getStyleId(StringDecryptor.decrypt("")) : ResUtils.getStyleId(StringDecryptor.decrypt("")));
            Window window = dialog.getWindow();
            window.setWindowAnimations(ResUtils.getStyleId(StringDecryptor.decrypt("")));
            // Decor padding is cleared, the window is stretched to full width with wrapped height,
            // and it is pinned to the bottom, all before the content is set.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
            // The inflated layout must contain the cancel TextView and the ViewGroup that rows are
            // appended to; both are found by resource name.
            View contentView = LayoutInflater.from(p.context).inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
            //取消按钮
            TextView tvCancelBtn = (TextView) contentView.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
            //底部菜单群
            ViewGroup menuViewGroup = (ViewGroup) contentView.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
            // Shared layout params: rows fill the width and wrap their height, while separators
            // use the next params and are 1 px tall.
            ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams line = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            DisplayMetrics metrics = p.context.getResources().getDisplayMetrics();
            // Density is rounded to a whole number before scaling: density 1.5 gives (int)(2.0)=2,
            // so 24 px; density 0.75 gives (int)(1.25)=1, so 12 px.
            int paddingBig = 12 * ((int) (1.0f * metrics.density + 0.5f));
            // A null or empty title skips the header and its separator, and it also changes which
            // background the first row gets.
            boolean hasMenuTitle = !TextUtils.isEmpty(p.menuTitle);
            int position;
            //添加提示框的标题
            if (hasMenuTitle) {
                TextView title = new TextView(p.context);
                title.setLayoutParams(match);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(0xFF8F8F8F);
                title.setText(p.menuTitle);
                title.setTextSize(17.0f);
                title.setPadding(0,
                    paddingBig,
                    0,
                    paddingBig);
                title.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
                menuViewGroup.addView(title);
                //添加分隔线
                View titleLine = new View(p.context);
                titleLine.setLayoutParams(line);
                titleLine.setBackgroundColor(0xFFCED2D6);
                menuViewGroup.addView(titleLine);
            }
            // Rows and separators go after the title, so a title plus three menus yields title,
            // line, row, line, row, line, row.
            for (position = 0; position < p.menuList.size(); position++) {
                final BottomMenu menu = p.menuList.get(position);
                TextView tvMenuItem = new TextView(p.context);
                tvMenuItem.setLayoutParams(match);
                int background;
                // The background depends on position. With several rows, the first row uses a
                // variant that depends on whether a title sits above it, and the last row and
                // middle rows each have their own. A lone row uses another. Example: a title plus
                // three menus gives row 0 the after-title variant, row 1 the middle one and row 2
                // the last one.
                if (p.menuList.size() > 1) {
                    if (position == 0) {
                        if (hasMenuTitle) {
                            background = ResUtils.getDrawableId(StringDecryptor.decrypt(""));
                        } else {
                            background = ResUtils.getDrawableId(StringDecryptor.decrypt(""));
                        }
                    } else {
                        if (position == (p.menuList.size() - 1)) {
                            background = ResUtils.getDrawableId(StringDecryptor.decrypt(""));
                        } else {
                            background = ResUtils.getDrawableId(StringDecryptor.decrypt(""));
                        }
                    }
                } else if (p.menuList.size() == 1) {
                    background = ResUtils.getDrawableId(StringDecryptor.decrypt(""));
                } else {
                    background = ResUtils.getDrawableId(StringDecryptor.decrypt(""));
                }
                tvMenuItem.setBackgroundResource(background);
                tvMenuItem.setPadding(0, paddingBig, 0, paddingBig);
                tvMenuItem.setGravity(Gravity.CENTER);
                tvMenuItem.setText(menu.funName);
                // The color string is parsed for each row; Color.parseColor throws
                // IllegalArgumentException on text it can't read.
                tvMenuItem.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                tvMenuItem.setTextSize(16.0f);
                tvMenuItem.setOnClickListener(menu.listener);
                menuViewGroup.addView(tvMenuItem);
                // No separator follows the last row.
                if (position != p.menuList.size() - 1) {
                    //添加分隔线
                    View divider = new View(p.context);
                    divider.setLayoutParams(line);
                    divider.setBackgroundColor(0xFFCED2D6);
                    menuViewGroup.addView(divider);
                }
            }
            if (!TextUtils.isEmpty(p.cancelText)) {
                tvCancelBtn.setText(p.cancelText);
            }
            // A custom cancel listener replaces the default, so it must dismiss the dialog itself
            // if the dialog should close.
            if (p.cancelListener != null) {
                tvCancelBtn.setOnClickListener(p.cancelListener);
            } else {
                tvCancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            // The content is set last, after the window attributes and all rows are in place.
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);
            return dialog;
        }
    }

    /**
     * The theme goes to the Dialog constructor; Builder.create() supplies it through this path.
     */
    public BottomMenuDialog(Context context, int theme) {
        super(context, theme);
    }
}
