/*
 * Loads a list of recharge options from the server into a grid and also lets the user type an
 * amount, then opens EvrelioRechargeMethodFragment for either choice, passing along the channel
 * list. Control runs from onViewCreated through initUI and a permission check into
 * requestRechargeInfo, which dispatches the request with this fragment as listener. Results come
 * back to onResponseSuccess or onResponseError, which fill the adapter and mChannelList or switch
 * the state view. mChannelList is shared by the response handler and both navigation paths, and it
 * stays empty until a successful response arrives.
 */
package com.evrelio.android.sdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.adapter.RechargeInfoAdapter;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.request.RechargeInfoRequest;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.ChannelInfoEntity;
import com.evrelio.android.sdk.entity.RechargeInfoEntity;
import com.evrelio.android.sdk.entity.RechargeListInfoEntity;
import com.evrelio.android.sdk.loadretry.BaseEmptyView;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.widget.NonScrollGridView;

import java.math.BigInteger;
import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 钻石兑换列表界面
 */
public class EvrelioRechargeInfoFragment extends BaseFragment
        implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 钻石兑换列表的状态视图
     */
    private BaseEmptyView mBevRechargeContent;
    /**
     * 钻石兑换列表
     */
    private NonScrollGridView mGvRechargeList;
    /**
     * 输入框中的人民币结果显示文本框
     */
    private TextView mTxvInputGold;
    /**
     * 金额输入框
     */
    private EditText mEdtInputMoney;

    /**
     * 钻石兑换列表的适配器
     */
    private RechargeInfoAdapter mAdapter;
    /**
     * 可显示的渠道列表
     */
    private ArrayList<ChannelInfoEntity> mChannelList = new ArrayList<>();

    /**
     * The Bundle is left empty, and the shown code reads no arguments from it.
     */
    public static EvrelioRechargeInfoFragment newInstance() {
        Bundle args = new Bundle();
        EvrelioRechargeInfoFragment fragment = new EvrelioRechargeInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is looked up by name through ResUtils. attachToRoot is false because the
        // fragment manager adds the view to the container itself.
        return inflater.inflate(
                ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initUI must run before the request, because requestRechargeInfo calls showLoading on
        // mBevRechargeContent, which initUI assigns.
        super.onViewCreated(view, savedInstanceState);
        // 初始化控件
        initUI();
        // 请求钻石兑换数据
        requestRechargeInfoTask();
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public boolean onResponseSuccess(int flag, String json, Object... args) {
        // Every successful response is parsed as the recharge list whatever the flag is, since
        // this fragment sends only that one request.
        responseRechargeInfo(json);
        return super.onResponseSuccess(flag, json, args);
    }

    /**
     * 网络请求出错时显示对应视图
     */
    @Override
    public boolean onResponseError(int flag, String error, VolleyError volleyError, Object... args) {
        // Delegates to the private showError, which picks the error or empty view from network
        // state.
        showError();
        return super.onResponseError(flag, error, volleyError, args);
    }

    @Override
    public void retryRequest() {
        // Calls requestRechargeInfo directly, so a retry does not go through the permission check
        // in requestRechargeInfoTask.
        super.retryRequest();
        // 再次请求兑换商品信息
        requestRechargeInfo();
    }

    /**
     * 根据联网是否可用，显示出错视图或空视图
     */
    private void showError() {
        // When the network is up, the failure is shown as an error view; when it is down, the
        // empty view is shown.
        if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {
            mBevRechargeContent.showError();
        } else {
            mBevRechargeContent.showEmpty();
        }
    }

    @Override
    public String setPagerTitle() {
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }

    /**
     * 选择钻石兑换项对应的充值方式
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RechargeInfoEntity info = mAdapter.getItem(position);
        // A grid item passes its recharge ID with an amount of 0, while goRecharge passes ID 0
        // with the typed amount.
        if (ValidationUtils.isNotEmpty(info)) {
            // 切换Fragment
            start(EvrelioRechargeMethodFragment.newInstance(info.getRechargeID(), 0, mChannelList));
        }
    }

    /**
     * 整个Fragment下唯一的点击事件源
     */
    @Override
    public void onClick(View v) {
        // Only one view has this listener registered, in initUI, but the id is still checked.
        if (v.getId() == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            goRecharge();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 监听输入框，每次输入都会触发一次
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString();
        // Empty input returns before Long.parseLong, which would throw on an empty string, for
        // example right after the field is cleared.
        if (ValidationUtils.isEmpty(input)) {
            return;
        }
        // Input starting with this prefix clears both the label and the field. clear() fires
        // onTextChanged again with empty text, and that call stops at the empty check.
        if (input.startsWith(StringDecryptor.decrypt(""))) {
            mTxvInputGold.setText("");
            mEdtInputMoney.getText().clear();
        } else {
            // 限制最大的充值数量
            if (Long.parseLong(input) > 50000) {
                showShortToast(StringDecryptor.decrypt(""));
            }
            // The label mirrors the typed digits even above the limit. For example, "60000" shows
            // the toast and still displays "60000", and only goRecharge blocks it.
            mTxvInputGold.setText(input);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 初始化用户界面<br>
     * 钻石兑换按钮/钻石兑换列表<br>
     * 人民币金额输入文本框<br>
     */
    private void initUI() {
        // 充值按钮
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setOnClickListener(this);

        // 人民币充值提示文本框
        mTxvInputGold = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // 输入框
        mEdtInputMoney = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        // 钻石兑换列表的状态视图
        mBevRechargeContent = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        // 钻石兑换列表
        mGvRechargeList = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        // The adapter is built from the application context rather than the hosting activity.
        mAdapter = new RechargeInfoAdapter(EvrelioApplication.getInstance());
        mGvRechargeList.setAdapter(mAdapter);
        mGvRechargeList.setOnItemClickListener(this);

        // 限制输入框可接受的字符
        mEdtInputMoney.setKeyListener(DigitsKeyListener.getInstance(StringDecryptor.decrypt("")));
        // The key listener set above limits which characters reach this watcher.
        mEdtInputMoney.addTextChangedListener(this);
    }

    /**
     * 在输入人民币前进行一次校验
     */
    private void goRecharge() {
        String txt = mEdtInputMoney.getText().toString();
        if (ValidationUtils.isEmpty(txt)) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else {
            // BigInteger parses any number of digits without overflow. For example,
            // "12345678901234567890" compares above 50000 and is rejected, so intValue is only
            // reached for values up to 50000, which fit in an int.
            BigInteger money = new BigInteger(txt);
            if (money.compareTo(BigInteger.valueOf(50000)) > 0) {
                showShortToast(StringDecryptor.decrypt(""));
            } else {
                // 切换Fragment，注意，不是Activity
                start(EvrelioRechargeMethodFragment.newInstance(0, money.intValue(), mChannelList));
            }
        }
    }

    /**
     * 请求钻石兑换数据的结果返回后，开始分析json数据。 <br>
     * 服务器的返回处理流程：json字符串->实体类 <br>
     * <p>
     * 如果返回码为成功，就进行Data的信息解析，填充适配器与状态视图的显示处理
     *
     * @param json 服务器返回的json字符串
     */
    private void responseRechargeInfo(String json) {
        // 首先拿到基本信息
        BaseEntity<RechargeListInfoEntity> baseInfo =
                JsonUtils.fromJson(json, new TypeToken<BaseEntity<RechargeListInfoEntity>>() {
                }.getType());
        String code = baseInfo.getResultCode();
        String message = baseInfo.getResultMessage();

        // 如果返回成功则进行第二步（处理基本信息下的数据信息）的分析
        if (StringDecryptor.decrypt("").equals(code)) {
            // The content view is shown for any success code, even when the data turns out to be
            // empty.
            mBevRechargeContent.showContent();
            RechargeListInfoEntity rechargeListInfo = baseInfo.getData();
            // Both the adapter and mChannelList are cleared before being filled, so a retried
            // response replaces the previous items instead of adding duplicates.
            if (ValidationUtils.isNotEmpty(rechargeListInfo)) {
                ArrayList<RechargeInfoEntity> rechargeInfoList = rechargeListInfo.getRechargeInfo();
                // 钻石兑换信息
                mAdapter.clearItems();
                mAdapter.addItems(rechargeInfoList);
                mChannelList.clear();
                // 渠道信息
                mChannelList.addAll(rechargeListInfo.getChannelInfo());
            }
        } else if (StringDecryptor.decrypt("").equals(code)) {
            // For this second recognised code, the message is shown, the user is logged out and
            // the login screen is opened.
            showShortToast(message);
            logout();
            goLogin();
        } else {
            // Any other code shows the server message and the error view.
            showShortToast(message);
            mBevRechargeContent.showError();
        }
    }

    /**
     * 检查权限后请求钻石兑换数据，未授权时先申请权限
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void requestRechargeInfoTask() {
        // Because of @AfterPermissionGranted, EasyPermissions calls this method again once the
        // permission is granted. That second call then passes this check and sends the request.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestRechargeInfo();
        } else {
            EasyPermissions.requestPermissions(this,
                    ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_0,
                    StringDecryptor.decrypt(""));
        }
    }

    /**
     * 请求钻石兑换信息
     */
    private void requestRechargeInfo() {
        // 请求前显示进度条
        mBevRechargeContent.showLoading();

        // The loading view is shown before dispatch. Registering this fragment as the listener
        // routes results to onResponseSuccess and onResponseError.
        new RequestDispatcher().setRequest(new RechargeInfoRequest()) // 设置请求
                .setListener(this) // 注册请求回调
                .execute(); // 发送请求
    }
}
