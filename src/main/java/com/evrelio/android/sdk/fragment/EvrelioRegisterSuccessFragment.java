/*
 * Shows the page that follows account registration and offers two actions: saving a screenshot of
 * it, or going on to authentication and login. newInstance packs the account, registration count
 * and registration entity into the fragment arguments. onCreate unpacks them through obtainParams
 * before onViewCreated's initUI fills the texts and logo, so that order must hold. One click
 * branch writes a bitmap of the success view to external storage on a background task. The other
 * requests user info, and a successful reply stores it, notifies the host app and closes the page.
 */
package com.evrelio.android.sdk.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.request.UserInfoRequest;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.UserInfoDataEntity;
import com.evrelio.android.sdk.entity.UserInfoEntity;
import com.evrelio.android.sdk.entity.UserRegisterEntity;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.text.ColoredTextBuilder;
import com.evrelio.android.sdk.utils.ResUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.UUID;

/**
 * 账号注册的成功页面
 */
public class EvrelioRegisterSuccessFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled only by obtainParams from the arguments; they keep null or 0 when the arguments are
     * missing.
     */
    private String mAccout;
    private int mRegisterCount;
    private UserRegisterEntity mUserRegisterEntity;

    /**
     * Logo view and prompt text, both chosen in initUI by the icon flag or the promote ID.
     */
    private ImageView mCenterVertical;
    private TextView mEvrelioPrompt;

    /**
     * Values go into the arguments bundle so they are restored after the fragment is recreated;
     * the keys must match the ones obtainParams reads.
     */
    public static EvrelioRegisterSuccessFragment newInstance(String accout,
                                                            int registerCount,
                                                            UserRegisterEntity userRegisterEntity) {
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), accout);
        b.putInt(StringDecryptor.decrypt(""), registerCount);
        b.putSerializable(StringDecryptor.decrypt(""), userRegisterEntity);

        EvrelioRegisterSuccessFragment instance = new EvrelioRegisterSuccessFragment();
        instance.setArguments(b);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onViewCreated, so initUI already sees the account and
        // count.
        obtainParams();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout id is looked up by name at runtime; attachToRoot stays false because the
        // fragment manager adds the returned view itself.
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")),
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ids are resolved through ResUtils on each click rather than from compile-time
        // constants, so each branch depends on those lookups matching the listeners set in initUI.
        if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            saveToPhoto();
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            // Starts authentication with the real-name flags from the registration entity, then
            // requests user info, whose reply arrives in onResponseSuccess.
            EvrelioHelper.toAuthentication(mUserRegisterEntity.getIsRealName(),mUserRegisterEntity.getRealNameProcess());
            requestUserInfo();//请求个人信息
        }
    }

    @Override
    public boolean onResponseSuccess(int requestType, String result, Object... params) {
        // Only the user-info reply is handled here; every request type still reaches the base
        // handler, whose result is returned.
        if (requestType == EvrelioConstants.GACT.GACT_USER_INFO) {
            responseUserInfo(result);
        }
        return super.onResponseSuccess(requestType, result, params);
    }

    @Override
    public boolean onResponseError(int requestType, String errorCode, VolleyError error, Object... params) {
        // Closes any progress dialog before the base class handles the error.
        dismissProgressDialog();
        return super.onResponseError(requestType, errorCode, error, params);
    }

    private void responseUserInfo(String result) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson can build the nested
        // data entity rather than a raw map.
        Type type = new TypeToken<BaseEntity<UserInfoDataEntity>>() {
        }.getType();

        BaseEntity<UserInfoDataEntity> userInfoEntity = JsonUtils.fromJson(result, type);
        String resultCode = userInfoEntity.getResultCode();
        String resultMessage = userInfoEntity.getResultMessage();
        // On a matching code with empty data or empty user info, nothing happens: no toast, and
        // the page stays open.
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            UserInfoDataEntity userInfoDataEntity = userInfoEntity.getData();
            if (!ValidationUtils.isEmpty(userInfoDataEntity)) {
                UserInfoEntity userInfo = userInfoDataEntity.getUserInfo();
                if (ValidationUtils.isNotEmpty(userInfo)) {
                    // The user info is stored before the host is notified, so it is already in
                    // place when the host reacts; finish then closes the page.
                    UserInfoHelper.getInstance().setUserInfo(userInfo);
                    Evrelio.getInstance().sendLoginSuccess();//通知宿主App
                    finish();
                }
            }
        } else {
            showShortToast(resultMessage);
        }
    }

    /**
     * 获取个人信息
     */
    private void requestUserInfo() {
        new RequestDispatcher().setRequest(new UserInfoRequest()).setListener(this).execute();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back key, so this page cannot be left with it.
        return true;
    }

    private void saveToPhoto() {
        //截屏获取图片
        View registerSuccess = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // The screenshot is taken on the calling thread from the live view; only the file writing
        // moves to the background task.
        Bitmap bitmap = EvrelioHelper.getScreenShot(registerSuccess);
        new SavePicToFileTask().execute(bitmap);
    }

    private void initUI() {
        TextView registerSuccessCount = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // The registration count fills the format string, e.g. a count of 3 replaces its integer
        // placeholder.
        registerSuccessCount.setText(
                ResUtils.getString(StringDecryptor.decrypt(""), mRegisterCount));

        TextView userName = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // Kept as the base text for the coloured builder further down.
        String userNameForamt = ResUtils.getString(StringDecryptor.decrypt(""), mAccout);
        mCenterVertical = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mEvrelioPrompt = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // With the flag set, a logo file path is read; decodeFile gives null when that file is
        // missing or unreadable, which falls back to the bundled drawable and prompt.
        if (EvrelioConstants.changeIcon) {
            String logoAbsFilePath = FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""));
            Bitmap bitmap = BitmapFactory.decodeFile(logoAbsFilePath);
            if (bitmap != null) {
                mCenterVertical.setImageBitmap(bitmap);
                // A placeholder in the prompt is replaced with another value from FilePathHelper.
                mEvrelioPrompt.setText(ResUtils.getString(StringDecryptor.decrypt(""))
                        .replace(StringDecryptor.decrypt(""), FilePathHelper.getInstance().getString(StringDecryptor.decrypt(""))));
            } else {
                mCenterVertical.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
                mEvrelioPrompt.setText(ResUtils.getString(StringDecryptor.decrypt("")));
            }
        } else {
            // Without the flag, the promote ID decides between two bundled drawables; the prompt
            // is the same either way.
            if (StringDecryptor.decrypt("").equals(Evrelio.getInstance().getPromoteID())) {
                mCenterVertical.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            } else {
                mCenterVertical.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            }
            mEvrelioPrompt.setText(ResUtils.getString(StringDecryptor.decrypt("")));
        }

        // java代码实现对字符串中多个关键字不同颜色渲染
        ColoredTextBuilder builder = ColoredTextBuilder.create(EvrelioApplication.getInstance(), userNameForamt)
                .applyColor(ResUtils.getColorId(StringDecryptor.decrypt("")))
                .selectText(mAccout)
                .applyColor(ResUtils.getColorId(StringDecryptor.decrypt("")));
        // Movement is applied to the view before the text is set on it.
        builder.applyMovement(userName);
        userName.setText(builder);

        // Routes clicks on both views to onClick.
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);
    }

    private void obtainParams() {
        Bundle arguments = getArguments();
        // Guards against a fragment created without newInstance.
        if (ValidationUtils.isNotEmpty(arguments)) {
            mAccout = arguments.getString(StringDecryptor.decrypt(""));
            mRegisterCount = arguments.getInt(StringDecryptor.decrypt(""));
            mUserRegisterEntity = (UserRegisterEntity) arguments.getSerializable(StringDecryptor.decrypt(""));
        }
    }

    /**
     * doInBackground returns the saved file's absolute path once the write succeeds; any other
     * outcome reaches the final return.
     */
    private class SavePicToFileTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            // The bitmap is only written when the storage state equals the expected value;
            // otherwise a toast is shown.
            if (Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""))) {
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + StringDecryptor.decrypt("");
                // A random UUID name keeps each screenshot from overwriting earlier ones.
                String filename = UUID.randomUUID().toString() + StringDecryptor.decrypt("");

                File out = null;
                FileOutputStream fos = null;
                boolean saved = false;
                try {
                    out = new File(dir, filename);
                    // Creates the folder on the first save.
                    if (!out.getParentFile().exists()) {
                        out.getParentFile().mkdirs();
                    }
                    fos = new FileOutputStream(out);
                    // PNG is lossless, so the quality value 100 is ignored by Android.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    // Set only after compress and flush finish without an exception, so the
                    // finally block publishes only a complete file.
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            // Closed before the media store reads the file.
                            fos.close();
                        }
                        if (saved) {
                            try {
                                // Copies the image into the media store; a missing file is caught
                                // here, so the gallery refresh and toast still run.
                                MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), out.getAbsolutePath(), filename, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            EvrelioHelper.refreshGallery(new String[]{dir});

                            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));

                            // Returning inside finally skips the final return.
                            return out.getAbsolutePath();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            }
            return "";
        }
    }
}
