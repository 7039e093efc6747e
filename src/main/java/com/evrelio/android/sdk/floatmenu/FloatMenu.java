/*
 * Shows a draggable button in its own window through WindowManager. On release it snaps to the
 * left or right screen edge, and after a delay it shifts half of itself off-screen at half
 * opacity. Timer threads only post hideMessage or clearMessage to a main-looper Handler, and that
 * Handler does all the view changes. show() sends a UserInfoRequest, and the reply comes back
 * through the RequestCallback methods and can reveal the hint image. destroy saves x and y through
 * FilePathHelper, and init reads its start position from FilePathHelper.
 */
package com.evrelio.android.sdk.floatmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.http.RequestCallback;
import com.tandy.android.fw2.utils.DimensionUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.MenuEntity;
import com.evrelio.android.sdk.entity.MenuHotEntity;
import com.evrelio.android.sdk.entity.UserInfoDataEntity;
import com.evrelio.android.sdk.entity.UserInfoEntity;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.request.UserInfoRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FloatMenu extends FrameLayout implements View.OnTouchListener, RequestCallback {
    private static final String TAG = StringDecryptor.decrypt("");
    
    private static final String SHOW_DAY_KEY = StringDecryptor.decrypt("");
    /**
     * Message codes for handler: hideMessage tucks the button against its edge, and clearMessage
     * ends the intro spin.
     */
    private final int hideMessage = 100;
    private final int clearMessage = 101;
    final Handler handler;
    private FrameLayout menuContainer;
    private ImageView iconImage;
    private ImageView rotateImage;
    private ImageView hintImage;
    /**
     * Holds the day of month (1 to 31). show() refreshes it and compares it with the value stored
     * under SHOW_DAY_KEY to limit how often the report is sent.
     */
    private int dayOfMonth;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Touch offset inside the view at ACTION_DOWN. Dragging subtracts it from the raw screen
     * coordinates so the button stays under the finger.
     */
    private float downX;
    private float downY;
    private int screenWidth;
    private int screenHeight;
    /**
     * Records which edge the button is docked to. It picks the margin direction in the hide
     * message and the gravity in alignToSide.
     */
    private boolean onRight;
    /**
     * The hide message acts only while this is true, and it clears the flag when it runs.
     * Repeating timer ticks therefore do nothing until show, touch-down or scheduleHide sets it
     * again.
     */
    private boolean autoHideArmed;
    private Timer timer;
    private TimerTask hideTask;
    private boolean debugMode;
    /**
     * Set once a move goes past the 3 px slop, so the click that follows a drag does not open the
     * main screen.
     */
    private boolean dragged;
    /**
     * Lets show() play the intro animation once. The first show, hide message or clearMessage
     * resets it to false.
     */
    private boolean firstRun = true;
    private boolean shownToday = false;
    private Context context;

    public FloatMenu(Builder builder) {
        super(builder.context);
        dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Bound to the main looper so that work posted from Timer threads changes views only on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == hideMessage) {
                    if (autoHideArmed) {
                        autoHideArmed = false;
                        firstRun = false;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuContainer.getLayoutParams();
                        // After resetContainerSize the width is 50 dp, which is 150 px at 3x
                        // density, so half is 75 px. A right-docked button then gets rightMargin
                        // -75, leaving half of it past the edge.
                        int oneHalfWidth = params.width / 2;
                        if (onRight) {
                            // The margin test keeps a container that is already shifted from being
                            // moved again.
                            if (params.rightMargin <= 0) {
                                params.setMargins(0, 0, -oneHalfWidth, 0);
                                menuContainer.setLayoutParams(params);
                            }
                        } else {
                            if (params.leftMargin >= 0) {
                                params.setMargins(-oneHalfWidth, 0, 0, 0);
                                menuContainer.setLayoutParams(params);
                            }
                        }
                        // The half-transparent window marks the tucked state. Touch-down and
                        // show() set alpha back to 1.
                        layoutParams.alpha = 0.5f;
                        windowManager.updateViewLayout(FloatMenu.this, layoutParams);
                        alignToSide(onRight);
                    }
                } else if (msg.what == clearMessage) {
                    // Runs 3 s after the spin starts (see scheduleClear) and puts the container
                    // back to its plain 50 dp size.
                    resetContainerSize();
                    rotateImage.clearAnimation();
                    rotateImage.setVisibility(GONE);
                    firstRun = false;
                }
                super.handleMessage(msg);
            }
        };
        context = builder.context;
        init(context);
    }

    private void resetContainerSize() {
        // A new LayoutParams has zero margins, which undoes the hide offset, but it also drops the
        // gravity. That is why touch release and the hide message call alignToSide again
        // afterwards.
        FrameLayout.LayoutParams params = createLayoutParams(DimensionUtils.dpToPx(50), DimensionUtils.dpToPx(50));
        menuContainer.setLayoutParams(params);
        menuContainer.setPadding(0, 0, 0, 0);// reset
    }

    public FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public FloatMenu(Context context) {
        this(context, null, 0);
    }

    public FloatMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here. The handler matches the Builder constructor's, and
     * init stores the context.
     */
    public FloatMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == hideMessage) {
                    if (autoHideArmed) {
                        autoHideArmed = false;
                        firstRun = false;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuContainer.getLayoutParams();
                        int oneHalfWidth = params.width / 2;
                        if (onRight) {
                            if (params.rightMargin <= 0) {
                                params.setMargins(0, 0, -oneHalfWidth, 0);
                                menuContainer.setLayoutParams(params);
                            }
                        } else {
                            if (params.leftMargin >= 0) {
                                params.setMargins(-oneHalfWidth, 0, 0, 0);
                                menuContainer.setLayoutParams(params);
                            }
                        }
                        layoutParams.alpha = 0.5f;
                        windowManager.updateViewLayout(FloatMenu.this, layoutParams);
                        alignToSide(onRight);
                    }
                } else if (msg.what == clearMessage) {
                    resetContainerSize();
                    rotateImage.clearAnimation();
                    rotateImage.setVisibility(GONE);
                    firstRun = false;
                }
                super.handleMessage(msg);
            }
        };
        init(context);
    }

    /**
     * Inflates the layout and caches menuContainer, iconImage, rotateImage and hintImage, which
     * the handler, show() and handleResponse use later. init adds the returned view as a child.
     */
    private View createView(Context context) {
        View view = View.inflate(context, ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
        FrameLayout iconContainer = (FrameLayout) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        menuContainer = (FrameLayout) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        iconImage = (ImageView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // When changeIcon is set, it decodes the file at a stored path. A missing or unreadable
        // file gives null, and the code falls back to a bundled drawable.
        if (EvrelioConstants.changeIcon) {
            Bitmap iconBitmap = BitmapFactory.decodeFile(FilePathHelper.getInstance().getString(StringDecryptor.decrypt("")));
            if (iconBitmap != null) {
                iconImage.setImageBitmap(iconBitmap);
            } else {
                iconImage.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            }
        } else {
            // Otherwise the bundled drawable is chosen by comparing the promote ID with a
            // constant.
            if (StringDecryptor.decrypt("").equals(Evrelio.getInstance().getPromoteID())) {
                iconImage.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            } else {
                iconImage.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            }
        }

        rotateImage = (ImageView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        hintImage = (ImageView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // Clipping is switched off on both containers so children may draw beyond their parent's
        // bounds and padding.
        menuContainer.setClipChildren(false);
        menuContainer.setClipToPadding(false);
        iconContainer.setClipChildren(false);
        iconContainer.setClipToPadding(false);
        // onTouch returns false, so taps still reach the click listener, and dragged decides
        // whether a tap opens the main screen.
        view.setOnTouchListener(this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dragged) {
                    SwitchHelper.switchToMain(EvrelioApplication.getInstance());
                }
            }
        });
        // Measures with UNSPECIFIED specs so the view takes its natural size before the
        // WRAP_CONTENT window is added.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view;
    }

    /**
     * The order matters. Screen size is read before the default y, which is a third of the height,
     * is computed. The child must exist before alignToSide and updateHintPosition read its params.
     * The window must be added before any updateViewLayout call.
     */
    private void init(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The stored position is used, or by default the left edge a third of the way down.
        layoutParams.x = FilePathHelper.getInstance().getInt(StringDecryptor.decrypt(""), 0);
        layoutParams.y = FilePathHelper.getInstance().getInt(StringDecryptor.decrypt(""), screenHeight / 3);
        // A stored positive value means the right edge: 1080 sets onRight, and 0 leaves the button
        // on the left.
        if (FilePathHelper.getInstance().getInt(StringDecryptor.decrypt(""), 0) > 0) {
            onRight = true;
        } else {
            onRight = false;
        }
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        addView(createView(context));
        bringToFront();
        windowManager.addView(this, layoutParams);
        // scheduleHide and scheduleClear both use this Timer, and destroy cancels it and sets it
        // to null.
        timer = new Timer();
        firstRun = true;
        alignToSide(onRight);
        updateHintPosition();
    }

    /**
     * Re-reads the screen size. A right-docked button gets x set to the new width so it stays on
     * the right edge. A left-docked button keeps its x, and both keep y. Nothing runs while the
     * view is GONE.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getVisibility() != GONE) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            int landscape2PortraitX = 0;
            int landscape2PortraitY = 0;
            int portrait2LandscapeX = 0;
            int portrait2LandscapeY = 0;
            int width = screenWidth;
            landscape2PortraitX = landscape2PortraitY = portrait2LandscapeY = layoutParams.y;
            landscape2PortraitX = portrait2LandscapeX = layoutParams.x;
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    if (onRight) {
                        layoutParams.x = width;
                        layoutParams.y = portrait2LandscapeY;
                    } else {
                        layoutParams.x = landscape2PortraitX;
                        layoutParams.y = landscape2PortraitY;
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (onRight) {
                        layoutParams.x = width;
                        layoutParams.y = portrait2LandscapeY;
                    } else {
                        layoutParams.x = portrait2LandscapeX;
                        layoutParams.y = portrait2LandscapeY;
                    }
                    break;
            }
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event cancels the pending hide, and release schedules a new one.
        cancelHideTask();
        int currentX = (int) event.getRawX();
        int currentY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                autoHideArmed = true;
                resetContainerSize();
                layoutParams.alpha = 1f;
                windowManager.updateViewLayout(this, layoutParams);
                dragged = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer half: on a 1080 px screen, x = 600 snaps to 1080 and sets
                // onRight, while x = 400 snaps to 0.
                if (layoutParams.x >= screenWidth / 2) {
                    layoutParams.x = screenWidth;
                    onRight = true;
                } else if (layoutParams.x < screenWidth / 2) {
                    onRight = false;
                    layoutParams.x = 0;
                }
                alignToSide(onRight);
                scheduleHide();
                windowManager.updateViewLayout(this, layoutParams);
                downX = downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float lastX = event.getX();
                float lastY = event.getY();
                // A 3 px slop on the in-view coordinates tells a tap apart from a drag.
                if (Math.abs(downX - lastX) > 3 || Math.abs(downY - lastY) > 3) {
                    dragged = true;
                    // The raw screen position minus the down offset keeps the grab point under the
                    // finger.
                    layoutParams.x = (int) (currentX - downX);
                    layoutParams.y = (int) (currentY - downY);
                    windowManager.updateViewLayout(this, layoutParams);
                    updateHintPosition();
                }
                break;
        }
        // Returning false lets the click listener see the gesture as well.
        return false;
    }

    @Override
    public boolean onResponseSuccess(int requestCode, String response, Object... objs) {
        handleResponse(response);
        return false;
    }

    @Override
    public boolean onResponseError(int requestCode, String message, VolleyError error, Object... objs) {
        return false;
    }

    /**
     * Places the hint on the side facing the screen centre, with a 5 dp inset: top-left when the
     * button is on the right half, top-right when it is on the left. The local layoutParams
     * belongs to the hint, and the window params are read through this.layoutParams.
     */
    private void updateHintPosition() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hintImage.getLayoutParams();
        boolean onRight = this.layoutParams.x >= screenWidth / 2;
        boolean onLeft = this.layoutParams.x < screenWidth / 2;
        int hintMarginPx = DimensionUtils.dpToPx(5);
        if (onRight) {
            hintImage.setPadding(hintMarginPx, hintMarginPx, 0, 0);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else if (onLeft) {
            hintImage.setPadding(0, hintMarginPx, hintMarginPx, 0);
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        }
        hintImage.setLayoutParams(layoutParams);
    }

    /**
     * Acts only on a matching result code with non-empty data and user info. It then replaces the
     * stored user and checks each stored menu against MenuHotEntity. The first new menu shows the
     * hint, and nothing here hides it again.
     */
    private void handleResponse(String response) {
        BaseEntity<UserInfoDataEntity> baseEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<UserInfoDataEntity>>() {
        }.getType());
        String resultCode = baseEntity.getResultCode();
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            UserInfoDataEntity dataEntity = baseEntity.getData();
            if (!ValidationUtils.isEmpty(dataEntity)) {
                UserInfoEntity userInfo = dataEntity.getUserInfo();
                MenuHotEntity menuHot = dataEntity.getMenuHot();
                if (ValidationUtils.isNotEmpty(userInfo)) {
                    UserInfoHelper.getInstance().clearUserInfo();
                    UserInfoHelper.getInstance().setUserInfo(userInfo);
                    String menusStr = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""));
                    // The menu list comes from JSON stored through FilePathHelper, not from this
                    // response.
                    ArrayList<MenuEntity> menus = JsonUtils.fromJson(menusStr, new TypeToken<ArrayList<MenuEntity>>() {
                    }.getType());
                    for (MenuEntity t : menus) {
                        if (hasNewMenu(t.getMenuCode(), menuHot)) {
                            hintImage.setVisibility(VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
    }

    // A menu counts as new when a value was stored for it and it differs from the server's value.
    private boolean hasNewMenu(String menuCode, MenuHotEntity menuHot) {
        // Each branch pairs one menu code with one MenuHotEntity field, and a code that matches no
        // branch is never new. Appending "" turns a null field into the text "null" instead of
        // throwing.
        if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String oldMessage = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String newMessage = menuHot.getMessage() + "";
            if (!StringDecryptor.decrypt("").equals(oldMessage) && !oldMessage.equals(newMessage)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String oldMessage = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String newMessage = menuHot.getRect() + "";
            if (!StringDecryptor.decrypt("").equals(oldMessage) && !oldMessage.equals(newMessage)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String oldMessage = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String newMessage = menuHot.getPack() + "";
            if (!StringDecryptor.decrypt("").equals(oldMessage) && !oldMessage.equals(newMessage)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String oldMessage = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String newMessage = menuHot.getArticle() + "";
            if (!StringDecryptor.decrypt("").equals(oldMessage) && !oldMessage.equals(newMessage)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String oldMessage = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String newMessage = menuHot.getActivity() + "";
            if (!StringDecryptor.decrypt("").equals(oldMessage) && !oldMessage.equals(newMessage)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String oldMessage = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String newMessage = menuHot.getService() + "";
            if (!StringDecryptor.decrypt("").equals(oldMessage) && !oldMessage.equals(newMessage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancelling a TimerTask stops its future runs but leaves the Timer usable. Setting the field
     * to null records that no hide is pending.
     */
    private void cancelHideTask() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * Saves the window x and y before removing the view. An exception, such as removing a view
     * that is not attached, is swallowed so destroy can go on.
     */
    private void savePositionAndRemove() {
        try {
            FilePathHelper.getInstance().putInt(StringDecryptor.decrypt(""), layoutParams.x);
            FilePathHelper.getInstance().putInt(StringDecryptor.decrypt(""), layoutParams.y);
            windowManager.removeView(FloatMenu.this);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the view and posts hideMessage so the tucked margins and alpha apply at once instead
     * of waiting for the timer. It then cancels any pending timer task.
     */
    public void hide() {
        try {
            setVisibility(GONE);
            Message msg = handler.obtainMessage();
            msg.what = hideMessage;
            handler.sendMessage(msg);
            cancelHideTask();
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Restores full size and opacity, plays the intro only while firstRun is set, arms the
     * auto-hide and may send the report.
     */
    public void show() {
        setVisibility(VISIBLE);
        autoHideArmed = true;
        resetContainerSize();
        layoutParams.alpha = 1f;
        windowManager.updateViewLayout(this, layoutParams);
        if (firstRun) {
            firstRun = false;
            AnimationSet animationSet = new AnimationSet(true);

            // Grows from half to full size, pivoting on the icon's bottom-left corner.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.5f, 1.0f, 0.5f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            animationSet.addAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            animationSet.addAnimation(alphaAnimation);

            animationSet.setDuration(500);
            animationSet.setInterpolator(new AccelerateInterpolator());
            animationSet.setFillAfter(false);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After the grow-in, the spinner turns once every 800 ms until clearMessage
                    // stops it.
                    rotateImage.setVisibility(VISIBLE);

                    RotateAnimation rotateAnimation = new RotateAnimation(
                            0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setDuration(800);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    rotateImage.startAnimation(rotateAnimation);
                    scheduleClear();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            iconImage.startAnimation(animationSet);
        }
        scheduleHide();
        // The first show of this instance always reports. Later shows report only when the day
        // differs from the stored one: stored 14 and today 15 reports and stores 15.
        dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (!shownToday) {
            sendShowReport();
            shownToday = true;
            FilePathHelper.getInstance().putInt(SHOW_DAY_KEY, dayOfMonth);
        } else {
            int savedDayOfMonth = FilePathHelper.getInstance().getInt(SHOW_DAY_KEY);
            if (dayOfMonth != savedDayOfMonth) {
                sendShowReport();
                FilePathHelper.getInstance().putInt(SHOW_DAY_KEY, dayOfMonth);
            }
        }
    }

    /**
     * A one-shot task after 3000 ms. The work is posted to handler because TimerTask.run executes
     * on the Timer's own thread.
     */
    public void scheduleClear() {
        firstRun = false;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(clearMessage);
            }
        }, 3000);
    }

    @SuppressLint("RtlHardcoded")
    private void alignToSide(boolean onRight) {
        if (onRight) {
            FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) menuContainer.getLayoutParams();
            fParams.gravity = Gravity.RIGHT;
            menuContainer.setLayoutParams(fParams);
        } else {
            FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) menuContainer.getLayoutParams();
            fParams.gravity = Gravity.LEFT;
            menuContainer.setLayoutParams(fParams);
        }
    }

    /**
     * In debugMode it only logs and never arms a hide. Otherwise it replaces any pending task with
     * one that first fires at 6 s and then every 3 s. Only the first tick acts, because the
     * handler clears autoHideArmed.
     */
    private void scheduleHide() {
        if (debugMode) {
            Log.e("", StringDecryptor.decrypt(""));
            return;
        }
        autoHideArmed = true;
        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception ignored) {
            }
        }
        hideTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = hideMessage;
                handler.sendMessage(msg);
            }
        };
        // After destroy, timer is null, so no task is scheduled.
        if (autoHideArmed && timer != null) {
            timer.schedule(hideTask, 6000L, 3000L);
        }
    }

    /**
     * hide() posts hideMessage, then the window is removed and the timer stopped.
     * removeCallbacksAndMessages(null) drops any message still queued so none runs against the
     * removed view.
     */
    public void destroy() {
        hide();
        savePositionAndRemove();
        cancelHideTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends a UserInfoRequest without waiting. The reply arrives through onResponseSuccess.
     */
    private void sendShowReport() {
        new RequestDispatcher().setRequest(new UserInfoRequest()).setListener(this).execute();
    }

    /**
     * Holds only the context, and build() runs the full init, so building adds the window at once.
     */
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FloatMenu build() {
            return new FloatMenu(this);
        }
    }
}
