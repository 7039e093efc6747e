/*
 * Runs the account and password login screen. It can pre-fill a saved account and then fetches
 * user info before reporting success. Once storage permissions are held, onViewCreated loads the
 * saved accounts from SdcardUserHelper and fills in the first one. A login click passes a storage
 * permission check, input checks and a phone-state permission check, then sends a LoginRequest. On
 * success, responseLogin saves the login and account entry and sends a UserInfoRequest. That
 * response stores the user info, calls sendLoginSuccess and finishes. loginCallback and the login
 * button's enabled state are switched off when a login starts and restored on errors, rejections
 * and the phone permission being denied.
 */
package com.evrelio.android.sdk.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.crypto.PasswordEncryptor;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.SdcardUserEntity;
import com.evrelio.android.sdk.entity.UserInfoDataEntity;
import com.evrelio.android.sdk.entity.UserInfoEntity;
import com.evrelio.android.sdk.entity.UserRegisterEntity;
import com.evrelio.android.sdk.helper.SdcardUserHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.popup.SdcardUserPopupWindow;
import com.evrelio.android.sdk.request.UserInfoRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.request.LoginRequest;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.widget.RoundButton;
import com.evrelio.android.sdk.widget.EvrelioClearEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EvrelioLoginFragment extends BaseFragment implements View.OnClickListener, SdcardUserPopupWindow.UserListListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the storage permissions needed to load the saved account list.
     */
    private static final int RC_WR_EXTERNAL_STORAGE_USER = 124;
    private SdcardUserPopupWindow mUserListPop;

    private EvrelioClearEditText mEdtUser;
    private EvrelioClearEditText mEdtPasswd;
    private ImageView mImvUserArrow;
    private CheckBox mChAutoLogin;
    private CheckBox mChRememberPasswd;
    private RoundButton mTxvLogin;
    private ImageView mImageView;
    private RoundButton mTxvGoLogin;
    private TextView mRegisterQuick;
    private TextView mRegisterMobile;
    private View line_1;
    private View line_2;

    /** 用户列表 */
    private ArrayList<SdcardUserEntity> mUserList = new ArrayList<SdcardUserEntity>();

    public static EvrelioLoginFragment newInstance() {
        Bundle args = new Bundle();
        EvrelioLoginFragment fragment = new EvrelioLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    /**
     * True means no login is in flight. goLoginNow clears it, and the error and rejection paths
     * set it back.
     */
    private boolean loginCallback = true;//防止连续点击，做加载处理

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initUserListTask();
    }

    /**
     * Both requests report here with this fragment as listener, and the request id picks the
     * handler. Any other id only reaches super.
     */
    @Override
    public boolean onResponseSuccess(int requestId, String result, Object... params) {
        if (requestId == EvrelioConstants.GACT.GACT_USER_INFO) {
            responseUserInfo(result);
        } else if (requestId == EvrelioConstants.GACT.GACT_LOGIN) {
            responseLogin(result);
        }
        return super.onResponseSuccess(requestId, result, params);
    }

    @Override
    public boolean onResponseError(int requestId, String response, VolleyError error, Object... params) {
        // Runs for a failure of either request, so the progress dialog is closed and the button
        // re-enabled whichever step failed.
        dismissProgressDialog();
        loginCallback = true;
        mTxvLogin.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        mTxvLogin.setEnabled(true);
        return super.onResponseError(requestId, response, error, params);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only a denied phone-state request resets the button, because the button is disabled
        // before that request is made. The storage checks happen earlier, while it is still
        // enabled.
        if (requestCode == RC_READ_PHONE_STATE_0) {
            loginCallback = true;
            mTxvLogin.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            mTxvLogin.setEnabled(true);
        }
    }

    @Override
    public void onUserListItemClick(SdcardUserEntity item) {
        if (ValidationUtils.isNotNull(item)) {
            fillUserText(item);
        }
    }

    @Override
    public void onUserListItemDelete(SdcardUserEntity item, int count) {
        // count is the number of accounts left. At zero the arrow is hidden, so an empty list
        // cannot be opened.
        if (count == 0) {
            mImvUserArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name at runtime, so an if-chain is used instead of a switch,
        // and the first match wins.
        int id = v.getId();
        if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            goLoginNowTask();
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            start(EvrelioRegisterMobileFragment.newInstance());
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            start(EvrelioRegisterAutoFragment.newInstance());
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            start(EvrelioForgetPasswdFragment.newInstance());
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            showUserList();
        }
    }

    private void showUserList() {
        // Built once, on first open, using the anchor view's width at that moment, so later width
        // changes do not resize it.
        if (ValidationUtils.isNull(mUserListPop)) {
            mUserListPop = new SdcardUserPopupWindow(mActivity, findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).getWidth());
            mUserListPop.setListener(this);
        }
        if (!mUserListPop.isShowing()) {
            String user = mEdtUser.getText().toString();
            // Text already typed narrows the list, and empty text shows all entries.
            if (ValidationUtils.isNotEmpty(user)) {
                mUserListPop.filter(user);
            }
            // The arrow toggles the popup: a click while it shows dismisses it.
            mUserListPop.showAligned(findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))), 2, 3);
        } else {
            mUserListPop.dismiss();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is consumed, so this screen cannot be left with the back key.
        return true;
    }

    @AfterPermissionGranted(RC_WR_EXTERNAL_STORAGE_USER)
    public void initUserListTask() {
        String[] perms = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perms)) {
            initUserList();
        } else {
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")), RC_WR_EXTERNAL_STORAGE_USER, perms);
        }
    }

    private void initUserList() {
        // Clearing first keeps a second run from duplicating entries.
        mUserList.clear();
        mUserList.addAll(SdcardUserHelper.getInstance().getUserListOrderForUpdateTime());
        if (ValidationUtils.isEmpty(mUserList)) {
            mImvUserArrow.setVisibility(View.GONE);
        } else {
            fillUserText(mUserList.get(0));
        }
    }

    private void fillUserText(SdcardUserEntity item) {
        mEdtUser.setText(item.getUser());
        // A saved entry without a password leaves the password field as it was and only unticks
        // the remember box.
        String passwd = item.getPasswd();
        if (ValidationUtils.isNotEmpty(passwd)) {
            mEdtPasswd.setText(passwd);
            mChRememberPasswd.setChecked(true);
        } else {
            mChRememberPasswd.setChecked(false);
        }
        mChAutoLogin.setChecked(item.isAutoLogin());
    }

    /**
     * The success path writes the account entry through SdcardUserHelper, and this check gates the
     * whole login on these permissions. After a grant, the annotation reruns it.
     */
    @AfterPermissionGranted(RC_WR_EXTERNAL_STORAGE)
    public void goLoginNowTask() {
        String[] perms = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), perms)) {
            goLoginNow();
        } else {
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")), RC_WR_EXTERNAL_STORAGE, perms);
        }
    }

    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void goLoginNow() {
        String user = mEdtUser.getText().toString();
        String passwd = mEdtPasswd.getText().toString();
        // The user check comes first. Either empty field only shows a toast, with no dialog or
        // request.
        if (ValidationUtils.isEmpty(user)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else if (ValidationUtils.isEmpty(passwd)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else {
            showProgressDialog();
            String loginType;
            // Only the login type depends on whether the text looks like a mobile number. Both
            // branches send the password through PasswordEncryptor.encrypt.
            if (EvrelioHelper.isMobileNO(user)) {
                loginType = StringDecryptor.decrypt("");
                requestLoginTask(loginType, user, PasswordEncryptor.encrypt(passwd));
            } else {
                loginType = StringDecryptor.decrypt("");
                requestLoginTask(loginType, user, PasswordEncryptor.encrypt(passwd));
            }
            // The button is disabled only when no login is marked in flight. While disabled it
            // cannot be clicked again, which keeps this from running twice.
            if (loginCallback) {
                mTxvLogin.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
                mTxvLogin.setEnabled(false);
                loginCallback = false;
            }
        }
    }

    private void initUI() {
        mEdtUser = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mEdtPasswd = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mImvUserArrow = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mChRememberPasswd = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mChAutoLogin = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mImageView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mRegisterMobile = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mRegisterQuick = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        line_1 = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        line_2 = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // INVISIBLE rather than GONE keeps the space of the register links and dividers, so the
        // layout does not shift.
        if (EvrelioConstants.RState == 0) {
            mRegisterMobile.setVisibility(View.INVISIBLE);
            mRegisterQuick.setVisibility(View.INVISIBLE);
            line_1.setVisibility(View.INVISIBLE);
            line_2.setVisibility(View.INVISIBLE);
        } else {
            mRegisterMobile.setVisibility(View.VISIBLE);
            mRegisterQuick.setVisibility(View.VISIBLE);
            line_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
        }
        if (EvrelioConstants.changeIcon) {
            // decodeFile returns null when the file is missing or unreadable, and then the bundled
            // drawable is shown instead.
            Bitmap bitmap = BitmapFactory.decodeFile(FilePathHelper.getInstance().getString(StringDecryptor.decrypt("")));
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
            } else {
                mImageView.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            }
        } else {
            // Without the custom icon, the drawable is picked by comparing the promote id from
            // Evrelio.
            if (StringDecryptor.decrypt("").equals(Evrelio.getInstance().getPromoteID())) {
                mImageView.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            } else {
                mImageView.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            }
        }

        mTxvLogin = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // The button is reset to its enabled look each time the view is built, matching
        // loginCallback's initial true.
        mTxvLogin.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        mTxvLogin.setEnabled(true);
        mImvUserArrow.setOnClickListener(this);
        mTxvLogin.setOnClickListener(this);
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
        EvrelioHelper.checkBoxPadding(mChRememberPasswd);
        EvrelioHelper.checkBoxPadding(mChAutoLogin);
    }

    private void responseLogin(String result) {
        dismissProgressDialog();
        // The whole response is parsed as a BaseEntity, and the result code decides success.
        BaseEntity<UserRegisterEntity> baseEntity = JsonUtils.fromJson(result, new TypeToken<BaseEntity<UserRegisterEntity>>() {
        }.getType());
        String code = baseEntity.getResultCode();
        String msg = baseEntity.getResultMessage();
        if (StringDecryptor.decrypt("").equals(code)) {
            UserRegisterEntity userRegisterEntity = baseEntity.getData();
            Evrelio.getInstance().saveLoginInfo(userRegisterEntity);
            SdcardUserEntity user = new SdcardUserEntity();
            user.setUserId(userRegisterEntity.getUserID());
            // The entry stores the field text as typed; only the request carried the encrypted
            // password.
            user.setUser(mEdtUser.getText().toString());
            // Without remember ticked, no password is saved, so fillUserText later leaves that box
            // unticked.
            if (mChRememberPasswd.isChecked()) {
                user.setPasswd(mEdtPasswd.getText().toString());
            }
            user.setAutoLogin(mChAutoLogin.isChecked());
            // Millisecond timestamp that getUserListOrderForUpdateTime sorts by, so this account
            // becomes the one pre-filled next time.
            user.setUpdatetime(new Date().getTime());
            SdcardUserHelper.getInstance().saveUserListForStorage(user);
            EvrelioHelper.toAuthentication(userRegisterEntity.getIsRealName(), userRegisterEntity.getRealNameProcess());
            // The button stays disabled while user info is fetched. responseUserInfo decides
            // whether to finish or re-enable it.
            requestUserInfo();
        } else {
            showShortToast(msg);
            // A rejected login shows the server message and makes the button usable again.
            loginCallback = true;
            mTxvLogin.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            mTxvLogin.setEnabled(true);
        }
    }

    private void requestLogin(String loginType, String user, String passwd) {
        new RequestDispatcher().setRequest(new LoginRequest(loginType, user, passwd)).setListener(this).execute();
    }

    private void requestLoginTask(String loginType, String user, String passwd) {
        // If the phone-state permission is missing, the request is not sent here. After a grant,
        // goLoginNow's annotation reruns it, which reads the fields and shows the progress dialog
        // again.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestLogin(loginType, user, passwd);
        } else {
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")), RC_READ_PHONE_STATE_0, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Only a success code with non-null data and user info finishes the screen. A success code
     * with missing data falls through to re-enable the button without a toast.
     */
    private void responseUserInfo(String result) {
        BaseEntity<UserInfoDataEntity> baseEntity = JsonUtils.fromJson(result, new TypeToken<BaseEntity<UserInfoDataEntity>>() {
        }.getType());
        String code = baseEntity.getResultCode();
        String msg = baseEntity.getResultMessage();
        if (StringDecryptor.decrypt("").equals(code)) {
            UserInfoDataEntity userInfoDataEntity = baseEntity.getData();
            if (!ValidationUtils.isNull(userInfoDataEntity)) {
                UserInfoEntity userInfo = userInfoDataEntity.getUserInfo();
                if (ValidationUtils.isNotNull(userInfo)) {
                    UserInfoHelper.getInstance().setUserInfo(userInfo);
                    Evrelio.getInstance().sendLoginSuccess();
                    finish();
                    return;
                }
            }
        } else {
            showShortToast(msg);
        }
        // Reached on a failure code or incomplete data. Resets the in-flight flag and button so
        // the user can try again.
        loginCallback = true;
        mTxvLogin.setBackgroundResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        mTxvLogin.setEnabled(true);
    }

    private void requestUserInfo() {
        // The reply arrives in onResponseSuccess under GACT_USER_INFO, or in onResponseError.
        new RequestDispatcher().setRequest(new UserInfoRequest()).setListener(this).execute();
    }
}
