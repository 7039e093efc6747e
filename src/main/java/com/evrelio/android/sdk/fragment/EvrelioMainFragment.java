/*
 * Fragment for a home screen that shows the signed-in user's avatar, nickname, gold balance and a
 * row of menu entries. When the view is created it finds the views, then asks for a permission
 * before requesting user info through RequestDispatcher. On every resume it redraws from the
 * locally cached user info. A successful response replaces that cache, redraws the same widgets
 * and puts red dots on menu entries whose server value differs from the value saved when the entry
 * was last clicked. A local broadcast whose action matches the package-based action closes the
 * fragment.
 */
package com.evrelio.android.sdk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.request.UserInfoRequest;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.MenuEntity;
import com.evrelio.android.sdk.entity.MenuHotEntity;
import com.evrelio.android.sdk.entity.UserInfoDataEntity;
import com.evrelio.android.sdk.entity.UserInfoEntity;
import com.evrelio.android.sdk.helper.PicassoHelper;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.text.ColoredTextBuilder;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.widget.BadgeView;
import com.evrelio.android.sdk.widget.CircleImageView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 平台主页Fragment
 */
public class EvrelioMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references filled by initUI; initMainData and responseUserInfo write into them, so
     * initUI has to run first, which onViewCreated ensures before onResume.
     */
    private CircleImageView mImvHeader;
    private TextView mTxvNickname;
    private TextView mTxvGold;
    private LinearLayout mLinMenu;

    /**
     * The arguments bundle is empty, and nothing in this fragment reads arguments back.
     */
    public static EvrelioMainFragment newInstance() {
        Bundle args = new Bundle();
        EvrelioMainFragment fragment = new EvrelioMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is resolved at runtime from a decrypted resource name; attachToRoot is
        // false because the fragment framework attaches the returned view itself.
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI runs before the request so the response handler finds the views already bound.
        initUI();
        requestUserInfoTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cache on each resume, so data saved by an earlier response shows up
        // again when the user returns to this screen.
        initMainData();
        // The action is the package name plus a decrypted suffix, built the same way as the check
        // in mMainReceiver, so the filter and the receiver agree on one action.
        IntentFilter filter = new IntentFilter(Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt("")));
        LocalBroadcastManager.getInstance(EvrelioApplication.getInstance()).registerReceiver(mMainReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver that onResume registered with the same LocalBroadcastManager
        // instance.
        if (ValidationUtils.isNotNull(mMainReceiver)) {
            LocalBroadcastManager.getInstance(EvrelioApplication.getInstance()).unregisterReceiver(mMainReceiver);
        }
    }

    @Override
    public boolean onResponseSuccess(int id, String json, Object... other) {
        // Every successful response is parsed as user info, whatever its id, because the user info
        // request is the only one this fragment sends.
        responseUserInfo(json);
        return super.onResponseSuccess(id, json, other);
    }

    @Override
    public boolean onResponseError(int id, String errorCode, VolleyError error, Object... other) {
        // Errors go to the base class with no change to this screen, which keeps showing the
        // cached data.
        return super.onResponseError(id, errorCode, error, other);
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Only the view wired in initUI uses this fragment as its listener. Its id is matched
        // against a name-resolved identifier, and the user centre opens with a string resource
        // title and a value from the key-value store.
        if (view.getId() == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            SwitchHelper.switchToUserCentr(EvrelioApplication.getInstance(), ResUtils.getString(StringDecryptor.decrypt("")),
                    FilePathHelper.getInstance().getString(StringDecryptor.decrypt("")));
        }
    }

    /**
     * Finishes the fragment when an action equal to the filter's package-based action arrives; any
     * other action is ignored.
     */
    private BroadcastReceiver mMainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt("")).equals(action)) {
                finish();
            }
        }
    };

    private void initUI() {
        // Each view id is looked up by a decrypted resource name through ResUtils instead of a
        // generated constant.
        mImvHeader = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvNickname = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvGold = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mLinMenu = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
    }

    /**
     * 从本地读取数据 并显示
     */
    private void initMainData() {
        // Without cached user info nothing is drawn, and any menu views already in mMainLinMenu
        // are left as they are.
        UserInfoEntity userInfoEntity = UserInfoHelper.getInstance().getUserInfo();
        if (ValidationUtils.isNotNull(userInfoEntity)) {
            // 显示用户头像
            String faceUrl = userInfoEntity.getFaceUrl();
            if (ValidationUtils.isNotEmpty(faceUrl)) {
                PicassoHelper.load(EvrelioApplication.getInstance(), faceUrl).into(mImvHeader);
            }

            // 显示用户昵称
            mTxvNickname.setText(userInfoEntity.getNickName());
            // 显示用户游戏币
            fillGold(userInfoEntity.getGoldValue());

            // 加载通用菜单
            Type type = new TypeToken<ArrayList<MenuEntity>>() {
            }.getType();
            // The menu list is stored as JSON under a key, and the TypeToken keeps the generic
            // ArrayList<MenuEntity> type so Gson builds MenuEntity objects.
            ArrayList<MenuEntity> menuEntityList = JsonUtils.fromJson(FilePathHelper.getInstance().getString(StringDecryptor.decrypt("")), type);

            // Clearing first stops the menu from being appended again on each resume.
            mLinMenu.removeAllViews();
            // This cached path adds no red dots and does not save menu times; a click goes
            // straight to switchToNewFragment.
            for (MenuEntity menuEntity : menuEntityList) {
                String title = menuEntity.getTitle();
                String normalIcon = menuEntity.getNormalIcon();

                View view = View.inflate(EvrelioApplication.getInstance(), ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
                ImageView imvLogo = (ImageView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                TextView txvTitle = (TextView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

                PicassoHelper.load(EvrelioApplication.getInstance(), normalIcon).into(imvLogo);
                txvTitle.setText(title);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchToNewFragment(menuEntity);
                    }
                });

                // Each item gets weight 1, so the items share the spare space equally; with four
                // items each gets a quarter of it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                mLinMenu.addView(view, params);
            }
        }
    }

    /**
     * 响应请求用户信息
     *
     * @param json
     */
    private void responseUserInfo(String json) {
        // The response is wrapped in BaseEntity, whose result code picks one of three branches:
        // success, a code that forces logout, or anything else, which only shows the message.
        Type type = new TypeToken<BaseEntity<UserInfoDataEntity>>() {
        }.getType();
        BaseEntity<UserInfoDataEntity> data = JsonUtils.fromJson(json, type);

        String resultCode = data.getResultCode();
        String resultMessage = data.getResultMessage();
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            UserInfoDataEntity userInfoDataEntity = data.getData();
            // A success code with no data returns without touching the UI or the cache.
            if (ValidationUtils.isNull(userInfoDataEntity)) {
                return;
            }

            UserInfoEntity userInfoEntity = userInfoDataEntity.getUserInfo();
            MenuHotEntity menuHotEntity = userInfoDataEntity.getMenuHot();
            if (ValidationUtils.isNotNull(userInfoEntity)) {
                // The cached user info is cleared and then replaced, so the next onResume draws
                // the fresh values through initMainData.
                UserInfoHelper.getInstance().clearUserInfo();
                UserInfoHelper.getInstance().setUserInfo(userInfoEntity);

                // 显示用户头像
                String faceUrl = userInfoEntity.getFaceUrl();
                if (ValidationUtils.isNotEmpty(faceUrl)) {
                    PicassoHelper.load(EvrelioApplication.getInstance(), faceUrl).into(mImvHeader);
                }

                // 显示用户昵称
                mTxvNickname.setText(userInfoEntity.getNickName());
                // 显示用户游戏币
                fillGold(userInfoEntity.getGoldValue());

                // 加载通用菜单
                Type listType = new TypeToken<ArrayList<MenuEntity>>() {
                }.getType();
                ArrayList<MenuEntity> menuEntityList = JsonUtils.fromJson(FilePathHelper.getInstance().getString(StringDecryptor.decrypt("")), listType);

                mLinMenu.removeAllViews();
                // menuEntity and menuCode are final so the click listener below can capture them.
                for (final MenuEntity menuEntity : menuEntityList) {
                    final String menuCode = menuEntity.getMenuCode();
                    String title = menuEntity.getTitle();
                    String normalIcon = menuEntity.getNormalIcon();

                    View view = View.inflate(EvrelioApplication.getInstance(), ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
                    ImageView imvLogo = (ImageView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                    TextView txvTitle = (TextView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

                    PicassoHelper.load(EvrelioApplication.getInstance(), normalIcon).into(imvLogo);
                    txvTitle.setText(title);

                    // 显示红点
                    boolean show = shouldShowDot(menuCode, menuHotEntity);
                    if (show) {
                        // The badge is bound to the icon and kept as a view tag so the click
                        // handler can hide it later.
                        BadgeView badgeView = EvrelioHelper.createDot(EvrelioApplication.getInstance());
                        badgeView.setSize(20).bindTarget(imvLogo);
                        view.setTag(ResUtils.getIdentifier(StringDecryptor.decrypt("")), badgeView);
                    }
                    // The show flag is stored on every item, but the badge tag exists only when
                    // show is true, which is why the click handler checks the flag before reading
                    // the badge.
                    view.setTag(ResUtils.getIdentifier(StringDecryptor.decrypt("")), show);
                    view.setTag(ResUtils.getIdentifier(StringDecryptor.decrypt("")), menuCode);
                    view.setTag(ResUtils.getIdentifier(StringDecryptor.decrypt("")), imvLogo);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads back the flag, menu code and icon stored as tags under
                            // name-resolved identifiers.
                            boolean hasBadge = (boolean) view.getTag(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                            String tagMenuCode = (String) view.getTag(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                            ImageView tagImageView = (ImageView) view.getTag(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                            if (hasBadge) {
                                BadgeView badgeView = (BadgeView) view.getTag(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                                // Hides the dot as soon as the entry is clicked.
                                badgeView.setSize(20).bindTarget(tagImageView).hide();
                            }
                            // Saving the server value now makes shouldShowDot return false for
                            // this code on the next response, until the server sends a different
                            // value.
                            saveMenuTime(menuCode, menuHotEntity);
                            switchToNewFragment(menuEntity);
                        }
                    });

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    mLinMenu.addView(view, params);
                }
            }

        } else if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(resultMessage);
            logout();
            goLogin();
        } else {
            showShortToast(resultMessage);
        }
    }

    /**
     * 处理菜单跳转
     *
     * @param menuEntity
     */
    private void switchToNewFragment(MenuEntity menuEntity) {
        // A null entry does nothing.
        if (ValidationUtils.isNull(menuEntity)) {
            return;
        }

        String menuCode = menuEntity.getMenuCode();
        String title = menuEntity.getTitle();
        String url = menuEntity.getUrl();
        int actionType = menuEntity.getActionType();
        // Only the Link action type does anything, opening the web menu with the entry's title and
        // url and 0L; any other action type is ignored.
        if (actionType == EvrelioConstants.MenuAction.Link) {
            SwitchHelper.switchToMenuWeb(EvrelioApplication.getInstance(), title, url, 0L);
        }
    }

    /**
     * 是否显示红点
     *
     * @param menuCode
     * @param menuHotEntity
     * @return true显示 false不显示
     */
    private boolean shouldShowDot(String menuCode, MenuHotEntity menuHotEntity) {
        // Six menu codes are each paired with one MenuHotEntity getter and one stored key. A dot
        // shows when the stored value differs from the decrypted sentinel and from the server
        // value as text. For example, a stored "5" against a server value of 7 gives record "7",
        // so the method returns true. Codes that match none of the branches return false.
        if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String time = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Appending "" turns the getter's result into text, so it compares with the stored
            // string in the same form that saveMenuTime writes.
            String record = menuHotEntity.getMessage() + "";
            if (!StringDecryptor.decrypt("").equals(time) && !time.equals(record)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String time = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String record = menuHotEntity.getRect() + "";
            if (!StringDecryptor.decrypt("").equals(time) && !time.equals(record)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String time = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String record = menuHotEntity.getPack() + "";
            if (!StringDecryptor.decrypt("").equals(time) && !time.equals(record)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String time = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String record = menuHotEntity.getArticle() + "";
            if (!StringDecryptor.decrypt("").equals(time) && !time.equals(record)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String time = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String record = menuHotEntity.getActivity() + "";
            if (!StringDecryptor.decrypt("").equals(time) && !time.equals(record)) {
                return true;
            }
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            String time = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String record = menuHotEntity.getService() + "";
            if (!StringDecryptor.decrypt("").equals(time) && !time.equals(record)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存菜单操作最后时间
     *
     * @param menuCode
     * @param menuHotEntity
     */
    private void saveMenuTime(String menuCode, MenuHotEntity menuHotEntity) {
        // Uses the same code-to-getter pairing as shouldShowDot and saves the value in the same +
        // "" text form, so the next comparison matches. A code outside the six saves nothing.
        if (menuCode.equals(StringDecryptor.decrypt(""))) {
            FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), menuHotEntity.getMessage() + "");
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), menuHotEntity.getRect() + "");
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), menuHotEntity.getPack() + "");
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), menuHotEntity.getArticle() + "");
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), menuHotEntity.getActivity() + "");
        } else if (menuCode.equals(StringDecryptor.decrypt(""))) {
            FilePathHelper.getInstance().putString(StringDecryptor.decrypt(""), menuHotEntity.getService() + "");
        }
    }

    /**
     * 显示用户余额
     */
    private void fillGold(double goldValue) {
        // The balance is formatted with a DecimalFormat pattern read from a decrypted string.
        String strGoldValue = new DecimalFormat(StringDecryptor.decrypt("")).format(goldValue);
        // The formatted amount is put into a string resource template, and that amount substring
        // is then recoloured.
        String content = ResUtils.getString(StringDecryptor.decrypt(""), strGoldValue);
        // The whole text is coloured white first, then the selected amount gets a colour resource
        // looked up by name.
        ColoredTextBuilder builder = ColoredTextBuilder
                .create(EvrelioApplication.getInstance(), content)
                .applyColor(android.R.color.white)
                .selectText(strGoldValue).applyColor(ResUtils.getColorId(StringDecryptor.decrypt("")));
        // Applied to the TextView before the styled text is set on it.
        builder.applyMovement(mTxvGold);
        mTxvGold.setText(builder);
    }

    /**
     * EasyPermissions calls this method again once the permission for request code
     * RC_READ_PHONE_STATE_0 is granted, if permission results are passed on to EasyPermissions.
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void requestUserInfoTask() {
        String[] perms = {StringDecryptor.decrypt("")};
        // If the permission is already held, the request goes out at once. If not, the user is
        // asked with a rationale string, and the request waits for this method to run again after
        // the grant.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perms)) {
            // Already have permission, do the thing
            requestUserInfo();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_0, perms);
        }
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // This fragment is the listener, so replies arrive in onResponseSuccess or
        // onResponseError.
        new RequestDispatcher().setRequest(new UserInfoRequest()).setListener(this).execute();
    }

}
