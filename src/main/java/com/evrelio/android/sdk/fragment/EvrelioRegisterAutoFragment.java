/*
 * Drives an account registration screen: once its view exists it asks a server for a suggested
 * account name and puts it in the account field, and on a button press it validates the typed
 * account and password and sends a registration request. Both network calls pass through
 * permission checks first. Both report back through onResponseSuccess and onResponseError, which
 * route on the request id. The two EditText fields are shared state: they feed validation, receive
 * the suggested name, and are read again when a successful registration is stored and handed to
 * the success screen.
 */
package com.evrelio.android.sdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.crypto.PasswordEncryptor;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.AutoAccountEntity;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.SdcardUserEntity;
import com.evrelio.android.sdk.entity.UserRegisterEntity;
import com.evrelio.android.sdk.helper.SdcardUserHelper;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.request.RegisterRequest;
import com.evrelio.android.sdk.request.AutoAccountRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.text.ColoredTextBuilder;
import com.evrelio.android.sdk.utils.ResUtils;

import java.util.Date;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Ungame自动注册
 */
public class EvrelioRegisterAutoFragment extends BaseFragment implements
		View.OnClickListener, EasyPermissions.PermissionCallbacks {

	/**
	 * Returns a fragment with an empty argument bundle, so no values are passed in.
	 */
	public static EvrelioRegisterAutoFragment newInstance() {
		Bundle args = new Bundle();
		EvrelioRegisterAutoFragment fragment = new EvrelioRegisterAutoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The layout id is resolved by name at runtime through ResUtils, and attachToRoot is false
		// so the fragment machinery attaches the view itself.
		return inflater.inflate(ResUtils
				.getLayoutId(StringDecryptor.decrypt("")), container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initUI must run first: it assigns mEdtAccout, which the suggestion response writes into,
		// and it registers the click listeners.
		initUI();
		// Starts the suggestion request as soon as the screen is built, or first asks for the
		// permission if it is missing.
		requestEvrelioAccountTask();
	}

	@Override
	protected void onEnterAnimationEnd(Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
	}

	@Override
	public boolean onResponseSuccess(int requestId, String response,
			Object... objs) {

		// Routes by request id; any other id goes straight to the base class.
		if (requestId == REQUEST_ID_EVRELIO_ACCOUNT) {
			responseEvrelioAccount(response);
		} else if (requestId == REQUEST_ID_EVRELIO_REGISTER) {
			responseEvrelioRegister(response);
		}

		return super.onResponseSuccess(requestId, response, objs);
	}

	@Override
	public boolean onResponseError(int requestId, String response,
			VolleyError error, Object... objs) {

		// A failed suggestion only closes the dialog and leaves the account field for manual
		// entry, while a failed registration also shows a toast.
		if (requestId == REQUEST_ID_EVRELIO_ACCOUNT) {
			dismissProgressDialog();
		} else if (requestId == REQUEST_ID_EVRELIO_REGISTER) {
			dismissProgressDialog();
			showShortToast(StringDecryptor.decrypt(""));
		}

		return super.onResponseError(requestId, response, error, objs);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		// Both ids are resolved by name on every click. The first button starts registration
		// through the permission check, and the second opens a web fragment with an empty first
		// argument.
		if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
			registerNowTask();
		}
		else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
			start(EvrelioWebFragment.newInstance("",
					StringDecryptor.decrypt("")));
		}
	}

	@Override
	public String setPagerTitle() {
		return ResUtils.getString(StringDecryptor.decrypt(""));
	}

	/**
	 * Assigned in initUI. They are read during validation, filled by the suggestion response, and
	 * read again after a successful registration.
	 */
	private EditText mEdtAccout;
	private EditText mEdtPasswd;

	private void initUI() {

		final TextView textView = findView(ResUtils
				.getIdentifier(StringDecryptor.decrypt("")));

		String textTotal = ResUtils
				.getString(StringDecryptor.decrypt(""));
		String textOne = ResUtils.getString(StringDecryptor.decrypt(""));

		// Colors the whole text, then selects the textOne substring within it and gives that part
		// a second color. applyMovement is set on the TextView before the spanned text is
		// assigned.
		ColoredTextBuilder builder = ColoredTextBuilder
				.create(EvrelioApplication.getInstance(), textTotal)
				.applyColor(ResUtils.getColorId(StringDecryptor.decrypt("")))
				.selectText(textOne)
				.applyColor(ResUtils.getColorId(StringDecryptor.decrypt("")));
		builder.applyMovement(textView);
		textView.setText(builder);

		mEdtAccout = findView(ResUtils
				.getIdentifier(StringDecryptor.decrypt("")));
		mEdtPasswd = findView(ResUtils
				.getIdentifier(StringDecryptor.decrypt("")));

		findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")))
				.setOnClickListener(this);
		findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")))
				.setOnClickListener(this);
	}

	/**
	 * EasyPermissions：权限检测
	 */
	@AfterPermissionGranted(RC_WR_EXTERNAL_STORAGE)
	public void registerNowTask() {

		// Because of the annotation, EasyPermissions calls this method again by itself once
		// RC_WR_EXTERNAL_STORAGE is granted, so a request that was asked for and then granted
		// still ends in registerNow.
		String[] perms = {
				StringDecryptor.decrypt(""),
				StringDecryptor.decrypt("") };

		if (EasyPermissions
				.hasPermissions(EvrelioApplication.getInstance(), perms)) {
			registerNow();
		} else {
			EasyPermissions.requestPermissions(this,
					ResUtils.getString(StringDecryptor.decrypt("")),
					RC_WR_EXTERNAL_STORAGE, perms);
		}
	}

	/**
	 * 立即注册（账号注册）
	 */
	@AfterPermissionGranted(RC_READ_PHONE_STATE_1)
	private void registerNow() {
		// EasyPermissions re-invokes this method after RC_READ_PHONE_STATE_1 is granted, and
		// annotated methods must take no arguments. That request is raised by
		// requestEvrelioRegisterTask, so the fields are reread and revalidated here on each
		// attempt.
		String account = mEdtAccout.getText().toString();
		String passwd = mEdtPasswd.getText().toString();

		// Checks stop at the first failure, and each shows its own message.
		if (ValidationUtils.isEmpty(account)) {
			showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
			return;
		}

		if (!EvrelioHelper.isLegalAccount(account)
				|| EvrelioHelper.isChineseAccount(account)) {
			showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
			return;
		}

		if (ValidationUtils.isEmpty(passwd)) {
			showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
			return;
		}

		// Both lengths must lie in 6..20 inclusive. An account "player01" (8 chars) passes, while
		// a password "12345" (5 chars) is rejected at the password length check below.
		if (account.length() < 6 || account.length() > 20) {
			showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
			return;
		}

		if (!EvrelioHelper.isLegalAccount(account)) {
			showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
			return;
		}

		if (passwd.length() < 6 || passwd.length() > 20) {
			showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
			return;
		}

		if (!EvrelioHelper.isLegalPasswd(passwd)) {
			showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
			return;
		}

		// The password is encrypted before it reaches the request; mEdtPasswd keeps the typed
		// text.
		requestEvrelioRegisterTask(account,
				PasswordEncryptor.encrypt(passwd));
	}

	/**
	 * 立即注册-响应
	 */
	private void responseEvrelioRegister(String response) {
		// Dismissed before parsing, so the dialog closes whatever the result code is.
		dismissProgressDialog();

		BaseEntity<UserRegisterEntity> entity = JsonUtils.fromJson(response,
				new TypeToken<BaseEntity<UserRegisterEntity>>() {
				}.getType());

		String resultCode = entity.getResultCode();
		String resultMessage = entity.getResultMessage();

		// Success means the result code equals a fixed string. On any other code the server's own
		// message is toasted and nothing is stored.
		if (StringDecryptor.decrypt("").equals(resultCode)) {

			final UserRegisterEntity data = entity.getData();
			final long userId = data.getUserID();
			final String autoCode = data.getAutoCode();
			final String userToken = data.getUserToken();
			int registerCount = data.getRegisterCount();

			// The user id, auto code and token are written under fixed keys before the next screen
			// opens.
			FilePathHelper.getInstance().putLong(
					StringDecryptor.decrypt(""), userId);
			FilePathHelper.getInstance().putString(
					StringDecryptor.decrypt(""), autoCode);
			FilePathHelper.getInstance().putString(
					StringDecryptor.decrypt(""), userToken);

			// 保存账号到sdcard
			SdcardUserEntity sdcardUser = new SdcardUserEntity();
			// The account and password come from the fields, not from the response. They are
			// stored with autoLogin set and the current time in milliseconds.
			sdcardUser.setUserId(data.getUserID());
			sdcardUser.setUser(mEdtAccout.getText().toString());
			sdcardUser.setPasswd(mEdtPasswd.getText().toString());
			sdcardUser.setAutoLogin(true);
			sdcardUser.setUpdatetime(new Date().getTime());
			
			SdcardUserHelper.getInstance().saveUserListForStorage(sdcardUser);

			// 注册成功跳转
			start(EvrelioRegisterSuccessFragment.newInstance(mEdtAccout
					.getText().toString(), registerCount, data));
		} else {
			showShortToast(resultMessage);
		}
	}

	/**
	 * 自动获取（推荐注册）-响应
	 */
	private void responseEvrelioAccount(String response) {
		// Parsed as AutoAccountEntity, whose data is the suggested account string. A non-empty
		// value overwrites whatever the user has typed.
		dismissProgressDialog();

		AutoAccountEntity entity = JsonUtils.fromJson(response,
				new TypeToken<AutoAccountEntity>() {
				}.getType());

		String resultCode = entity.getResultCode();
		String resultMessage = entity.getResultMessage();

		if (StringDecryptor.decrypt("").equals(resultCode)) {

			String data = entity.getData();
			if (ValidationUtils.isNotEmpty(data)) {
				mEdtAccout.setText(data);
			}
		} else {
			showShortToast(resultMessage);
		}

		String data = entity.getData();
		if (ValidationUtils.isNotEmpty(data)) {
			mEdtAccout.setText(data);
		}
	}

	/**
	 * Compared in onResponseSuccess and onResponseError to tell the two calls apart.
	 */
	private static final int REQUEST_ID_EVRELIO_ACCOUNT = 1;
	private static final int REQUEST_ID_EVRELIO_REGISTER = 2;

	/**
	 * EasyPermissions：权限检测
	 */
	@AfterPermissionGranted(RC_READ_PHONE_STATE_0)
	private void requestEvrelioAccountTask() {

		// One permission string is checked. If it is missing, RC_READ_PHONE_STATE_0 is requested,
		// and once it is granted EasyPermissions calls this annotated method again so the
		// suggestion request still runs.
		String perms = StringDecryptor.decrypt("");

		if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(),
				perms)) {
			requestEvrelioAccount();
		} else {
			EasyPermissions.requestPermissions(this,
					ResUtils.getString(StringDecryptor.decrypt("")),
					RC_READ_PHONE_STATE_0, perms);
		}
	}

	/**
	 * EasyPermissions：权限检测
	 */
	private void requestEvrelioRegisterTask(String account, String passwd) {

		// This method is not annotated. The RC_READ_PHONE_STATE_1 grant re-enters registerNow,
		// which rebuilds the arguments from the fields and calls back here.
		String perms = StringDecryptor.decrypt("");

		if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(),
				perms)) {
			requestEvrelioRegister(account, passwd);
		} else {
			EasyPermissions.requestPermissions(this,
					ResUtils.getString(StringDecryptor.decrypt("")),
					RC_READ_PHONE_STATE_1, perms);
		}
	}

	/**
	 * 自动获取（推荐注册）
	 */
	private void requestEvrelioAccount() {
		// The listener is this fragment, so the reply arrives in onResponseSuccess or
		// onResponseError.
		showProgressDialog();

		new RequestDispatcher().setRequest(new AutoAccountRequest())
				.setListener(this).execute();
	}

	/**
	 * 立即注册（账号注册）
	 */
	private void requestEvrelioRegister(String account, String passwd) {
		// Shown before dispatch and closed in responseEvrelioRegister or onResponseError.
		showProgressDialog();

		new RequestDispatcher()
				.setRequest(new RegisterRequest(account, passwd))
				.setListener(this).execute();
	}
}
