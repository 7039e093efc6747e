/*
 * Runs a game recharge screen. It reads the order passed in its arguments, loads the player's gold
 * balance, vouchers, payment channels and discounted amount from the server, and shows what is
 * left to pay after the voucher and gold are taken off. It then creates a server order and hands
 * it to the provider handler picked by the returned provider code. Results come back through a
 * local broadcast receiver, through onActivityResult for request code 1001, and through the
 * onResume checks for the ulopay and WX paths; the success branches here all end in paySuccess.
 * Both network requests first check a permission with EasyPermissions and resume through the
 * @AfterPermissionGranted methods, and their responses come back by request code to
 * onResponseSuccess and onResponseError.
 */
package com.evrelio.android.sdk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ulopay.android.sdk.pay.PayStateQuery;
import com.ulopay.android.sdk.pay.PayWebLauncher;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.shengpay.express.smc.ExpressSmcClientActivity;
import com.shengpay.express.smc.a.b;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.handle.PayHandlerManager;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.adapter.ChannelAdapter;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.request.CreateGameOrderRequest;
import com.evrelio.android.sdk.request.GameAssetsInfoRequest;
import com.evrelio.android.sdk.request.TradeQueryRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.ChannelInfoEntity;
import com.evrelio.android.sdk.entity.CreateGameOrder;
import com.evrelio.android.sdk.entity.GameAssetsInfo;
import com.evrelio.android.sdk.entity.GameOrderInfo;
import com.evrelio.android.sdk.entity.OrderResultEntity;
import com.evrelio.android.sdk.entity.VoucherInfoEntity;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.helper.UserInfoHelper;
import com.evrelio.android.sdk.loadretry.BaseEmptyView;
import com.evrelio.android.sdk.pay.AlipayHelper;
import com.evrelio.android.sdk.pay.OnPayListener;
import com.evrelio.android.sdk.utils.DecimalUtils;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.utils.WeiXinPayUntils;
import com.evrelio.android.sdk.widget.RoundButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：游戏充值中心
 */
public class EvrelioPayCenterFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Permission request code used before loading the recharge data; after a grant,
     * EasyPermissions calls the no-argument requestGameAssetsInfoTask annotated with it.
     */
    private static final int RP_NORMAL = 120;
    /**
     * Permission request code used before creating an order; after a grant, EasyPermissions calls
     * the no-argument requestGameOrderTask, which replays mPendingGameOrder.
     */
    private static final int RP_PAY = 121;

    /**
     * Order passed in by newInstance and read back in obtainParams; it stays null when the
     * fragment has no arguments bundle. goPay reads the title, order number, item and unit price
     * from it.
     */
    private GameOrderInfo mGameOrderInfo;
    /**
     * Amount before voucher and gold deductions. It starts as the argument order's total and is
     * replaced by the server total in responseGameAssetsInfo. showNeedPay, showNeedPayForNeedCheck
     * and retryRequest all read it.
     */
    private double mPayPrice;
    /**
     * 玩家金币
     */
    private double mGoldValue;
    /**
     * 玩家选择的代金券实体
     */
    private VoucherInfoEntity mCurrentVocher;
    /**
     * This and the view fields down to mBtnComplete, plus mRechargeRomtp, are bound in initUI
     * during onViewCreated, so they are null before the view exists.
     */
    private TextView mTxvVoucherCounts;
    private BaseEmptyView mBevVoucherContent;
    private TextView mTxvVoucherTotalValue;
    private LinearLayout mLinVoucherList;
    private TextView mTxvAccout;
    private TextView mTxvPayPrice;
    private GridView mGvPayList;
    private ChannelAdapter mAdapter;
    /**
     * Shown when the voucher and gold cover the whole amount; its click goes to onClick, which
     * calls goPay(0, 0).
     */
    private RoundButton mTxvPayNow;
    private CheckBox mCbUseGold;
    /**
     * Holds the payment channel grid; it is shown only when an amount remains after the voucher
     * and gold.
     */
    private LinearLayout mLinPayMethod;
    private TextView mTxvGoldUse;
    private TextView mTxvNeedPay;
    private LinearLayout mLinVoucherLayout;
    private ImageView mImvVoucherArrow;
    private ImageView mImvPayMethodArrow;
    private View mLayCancel;
    private View mLayNormal;
    private View mBtnContinue;
    private TextView mBtnComplete;

    /**
     * Registered with PayHandlerManager under key 9 in onViewCreated, and used by paySuccess for
     * its delayed step; onDestroy clears its queue so no pending success step runs after the
     * fragment is gone.
     */
    private Handler handler = new Handler();

    /**
     * Prepay id and URL saved by payForULopay; onResume passes both to PayStateQuery while
     * isPaying is set.
     */
    private String prepay_id;
    private String prepay_url;
    /**
     * Merchant number from the WX order, sent in every TradeQueryRequest poll.
     */
    private String mTradeNo;
    private TextView mRechargeRomtp;
    /**
     * Raw body of the last create-order response. It is kept so the continue button can run
     * responseGameOrder again and relaunch the same provider without creating another order.
     */
    private String mOderResponse;
    /**
     * 是否为ulopay支付
     */
    private boolean isPaying = false;
    /**
     * 是否为微信支付
     */
    private boolean isWeiPay = false;

    /**
     * Server-computed amount and discount details; it stays null until a successful recharge-data
     * response, and goPay reads it when building the order.
     */
    private GameAssetsInfo.OrderAmount mOrderAmount;

    /**
     * Stores the order under a key built with StringDecryptor; obtainParams reads it back with the
     * same key expression, so the two calls must change together.
     */
    public static EvrelioPayCenterFragment newInstance(GameOrderInfo gameOrderInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(StringDecryptor.decrypt(""), gameOrderInfo);
        EvrelioPayCenterFragment fragment = new EvrelioPayCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // obtainParams must run first because onViewCreated sends mPayPrice in the first
        // recharge-data request.
        super.onCreate(savedInstanceState);
        // 先获取参数
        obtainParams();
        // The three actions are the package name plus a suffix, and mPayReceiver tests them in the
        // same order. Registration here is paired with unregistration in onDestroy on the same
        // application-level LocalBroadcastManager, which only delivers broadcasts sent inside this
        // process.
        String packageName = Evrelio.getInstance().getPackageName();
        IntentFilter filter = new IntentFilter();
        filter.addAction(packageName.concat(StringDecryptor.decrypt("")));
        filter.addAction(packageName.concat(StringDecryptor.decrypt("")));
        filter.addAction(packageName.concat(StringDecryptor.decrypt("")));
        LocalBroadcastManager.getInstance(EvrelioApplication.getInstance()).registerReceiver(mPayReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is looked up by name through ResUtils at runtime rather than through a
        // generated R constant.
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initUI has to come before the data request, because requestGameAssetsInfo calls
        // showLoading on mBevVoucherContent, which initUI binds.
        super.onViewCreated(view, savedInstanceState);
        // 初始化UI
        initUI();
        PayHandlerManager.registerHandler(9, handler);
        // 获取充值中心数据
        requestGameAssetsInfoTask(mPayPrice);
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate and paySuccess set up: the receiver registration and any delayed
        // success step still queued on handler.
        super.onDestroy();
        if (ValidationUtils.isNotNull(mPayReceiver)) {
            LocalBroadcastManager.getInstance(EvrelioApplication.getInstance()).unregisterReceiver(mPayReceiver);
        }
        if (ValidationUtils.isNotNull(handler)) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void retryRequest() {
        // Sends the current mPayPrice again; if an earlier load succeeded, that is the server
        // total, not the price from the arguments.
        super.retryRequest();
        // 获取充值中心数据
        requestGameAssetsInfoTask(mPayPrice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1001 and 1002 is handled; 1001 is the code payForSmcpay starts its
        // activity with. A result that b.a accepts counts as success, a result that b.b accepts
        // gives one toast, and anything else gives another.
        if (requestCode == 1001 && resultCode == 1002) {
            String result = data.getStringExtra(StringDecryptor.decrypt(""));
            if (b.a(result)) {
                paySuccess();
            } else if (b.b(result)) {
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else {
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            }
        }
    }

    @Override
    public boolean onResponseSuccess(int requestCode, String response, Object... params) {
        // Routes each successful response by the request code set by its request class; super is
        // called after handling, and its return value is passed on.
        switch (requestCode) {
            case EvrelioConstants.GACT.GACT_GAME_ASSETS_INFO:// 获取充值中心数据
                responseGameAssetsInfo(response);
                break;
            case EvrelioConstants.GACT.GACT_CREATE_GAME_ORDER:  // 创建游戏订单
                // Saved before parsing so the continue button can replay this exact response
                // later.
                mOderResponse = response;
                responseGameOrder(mOderResponse);
                break;
            case EvrelioConstants.GACT.GACT_PAY_TRADE:// 轮询订单支付结果
                responsePayTrade(response);
                break;
        }
        return super.onResponseSuccess(requestCode, response, params);
    }

    @Override
    public boolean onResponseError(int requestCode, String response, VolleyError volleyError, Object... params) {
        // A failed recharge-data load swaps the content area to the error or empty view; failed
        // order creation and failed polls only show a toast and leave the screen as it is.
        if (requestCode == EvrelioConstants.GACT.GACT_GAME_ASSETS_INFO) {
            showError();
        } else if (requestCode == EvrelioConstants.GACT.GACT_CREATE_GAME_ORDER) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else if (requestCode == EvrelioConstants.GACT.GACT_PAY_TRADE) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        }
        return super.onResponseError(requestCode, response, volleyError, params);
    }

    @Override
    public void onClick(View v) {
        // View ids are compared with identifiers resolved by name at runtime, and the first match
        // wins. The branches are: toggle the channel grid, order with payType 0 and channel 0,
        // toggle the voucher list, replay the saved order response, and complete.
        int id = v.getId();
        if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            showSubmenuPay();
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            goPay(0, 0);
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            showSubvoucherMenu();
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            // Does nothing until an order response has arrived; after that it relaunches the same
            // provider from the saved body.
            if (mOderResponse != null && !"".equals(mOderResponse)) {
                responseGameOrder(mOderResponse);
            }
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            // While a WX payment is pending, this button polls the trade by mTradeNo instead of
            // closing; once responsePayTrade clears isWeiPay, it finishes the screen.
            if (isWeiPay) {
                // 执行轮循操作
                new RequestDispatcher()
                        .setRequest(new TradeQueryRequest(mTradeNo))
                        .setListener(this)
                        .execute();
            } else {
                finish();
            }
        }
    }

    /**
     * Listens for the three package-prefixed actions registered in onCreate. The first action
     * counts as success, and the other two each show a different toast. A null intent is ignored,
     * and the expected actions are rebuilt on every receive.
     */
    private BroadcastReceiver mPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ValidationUtils.isNull(intent)) {
                String action = intent.getAction();
                if (Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt("")).equals(action)) {
                    paySuccess();
                } else if (Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt("")).equals(action)) {
                    showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                } else if (Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt("")).equals(action)) {
                    showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                }
            }
        }
    };

    /**
     * Chooses between two failure displays: with a network connection the content view shows its
     * error state, and without one it shows its empty state.
     */
    private void showError() {
        if (NetworkUtils.isNetworkAvailable(EvrelioApplication.getInstance())) {// 连接网络
            mBevVoucherContent.showError();
        } else {// 未连接网络
            mBevVoucherContent.showEmpty();
        }
    }

    /**
     * 开始为游戏订单支付方式类型
     *
     * @param payType    支付类型
     * @param channelID  支付渠道ID
     */
    private void goPay(int payType, int channelID) {

        String orderTitle = mGameOrderInfo.getOrderTitle();
        String gameOrderNo = mGameOrderInfo.getGameOrderNo();
        String itemCode = mGameOrderInfo.getItemCode();
        String itemName = mGameOrderInfo.getItemName();
        double price = mGameOrderInfo.getUnitPrice();
        // A voucher id of 0 tells the order request that no voucher is selected.
        long voucherId = 0;
        if (ValidationUtils.isNotNull((mCurrentVocher))) {
            voucherId = mCurrentVocher.getVoucherID();
        }
        // The gold and remaining amounts are read back from the displayed text, not recomputed, so
        // the text written by showNeedPay and showNeedPayForNeedCheck decides what is sent. That
        // text must keep the separator getDoublePrice splits on.
        double goldVoucher = getDoublePrice(mTxvGoldUse.getText().toString());
        double totalPrice = getDoublePrice(mTxvNeedPay.getText().toString());
        double originalPrice = mOrderAmount.getOriginalPrice();
        double discountPrice = mOrderAmount.getTotalPrice();
        int discountType = mOrderAmount.getDiscountType();
        String discountName = mOrderAmount.getDiscountDesc();
        // Type 1 reveals two views by resolved id before the request goes out; each is checked for
        // null first because findView may not find them.
        if (payType == 1) {
            View callback = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
            View webCallBackContent = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
            if (webCallBackContent != null) {
                webCallBackContent.setVisibility(View.VISIBLE);
            }
            if (callback != null) {
                callback.setVisibility(View.VISIBLE);
            }
        }

        // 创建游戏订单、生成预支付订单
        requestGameOrderTask(orderTitle, payType, channelID, gameOrderNo, itemCode, itemName, price, discountPrice, voucherId, goldVoucher, totalPrice, originalPrice, discountType, discountName);
    }

    /**
     * Turns displayed amount text into a number. Empty text gives 0. Otherwise the text is split
     * on a separator and element 1, the piece after the first separator, is parsed. Example: a
     * prefix, the separator and then 12.5 gives 12.5. Text without the separator has no element 1,
     * and the index throws.
     */
    private double getDoublePrice(String price) {
        double rPrice;
        if (ValidationUtils.isEmpty(price)) {
            rPrice = 0;
        } else {
            rPrice = Double.parseDouble(price.split(StringDecryptor.decrypt(""))[1]);
        }
        return rPrice;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Orders with the tapped channel's type and id; a position that gives a null item is
        // ignored.
        ChannelInfoEntity item = mAdapter.getItem(position);
        if (ValidationUtils.isNotNull(item)) {
            int channelID = item.getChannelID();
            goPay(item.getChannelType(), channelID);
        }
    }

    @Override
    public String setPagerTitle() {
        // The title is a string resource resolved by name.
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }

    @Override
    public void setPagerBack() {
        // Hides one toolbar view and turns the left image into a back control.
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setVisibility(View.GONE);
        ImageView lefImView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        lefImView.setVisibility(View.VISIBLE);
        lefImView.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        lefImView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before closing, it sends a PAY_CANCLE broadcast with an empty bundle, so the
                // receiver of that action learns the payment was abandoned rather than finished.
                Bundle bundle = new Bundle();
                EvrelioHelper.sendBroadcast(Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt("")), EvrelioConstants.RECEIVER_CODE.PAY_CANCLE, EvrelioApplication.getInstance(), bundle);
                finish();
            }
        });
    }

    /**
     * 显示折算后需要支付多少钱
     */
    private void showNeedPay() {
        double payValue = mPayPrice;
        // The voucher is subtracted with DecimalUtils so cents are not lost to floating-point
        // error, and the result is then clamped at 0 when the voucher is worth more than the
        // price.
        if (ValidationUtils.isNotNull(mCurrentVocher)) {
            payValue = DecimalUtils.subtract(mPayPrice, mCurrentVocher.getVoucherValue()).doubleValue();
        }
        if (payValue < 0) {
            payValue = 0;
        }
        if (mGoldValue > 0) {
            // setChecked fires the listener set in initUI, which calls showNeedPayForNeedCheck,
            // but only when the state actually changes. The setText calls below come after it, so
            // their text is what stays on screen.
            mCbUseGold.setChecked(true);
            // Gold covers the whole remainder, so no channel is needed and pay-now is offered
            // instead.
            if (mGoldValue >= payValue) {
                mTxvGoldUse.setText(StringDecryptor.decrypt("") + payValue);
                mTxvNeedPay.setText(StringDecryptor.decrypt(""));
                mLinPayMethod.setVisibility(View.GONE);
                mTxvPayNow.setVisibility(View.VISIBLE);
            } else {
                mTxvGoldUse.setText(StringDecryptor.decrypt("") + mGoldValue);
                mTxvNeedPay.setText(StringDecryptor.decrypt("") + DecimalUtils.subtract(payValue, mGoldValue));
                mTxvPayNow.setVisibility(View.GONE);
                mLinPayMethod.setVisibility(View.VISIBLE);
            }
        } else {
            // No gold; the path depends only on whether the voucher already brought the amount to
            // zero.
            if (payValue == 0) {
                mCbUseGold.setChecked(false);
                mTxvGoldUse.setText(StringDecryptor.decrypt("") + payValue);
                mTxvNeedPay.setText(StringDecryptor.decrypt(""));
                mLinPayMethod.setVisibility(View.GONE);
                mTxvPayNow.setVisibility(View.VISIBLE);
            } else {
                mCbUseGold.setChecked(false);
                mTxvGoldUse.setText(StringDecryptor.decrypt("") + mGoldValue);
                // When gold is zero, the remaining amount shown equals payValue.
                mTxvNeedPay.setText(StringDecryptor.decrypt("") + DecimalUtils.subtract(payValue, mGoldValue));
                mTxvPayNow.setVisibility(View.GONE);
                mLinPayMethod.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示折算后需要支付多少钱
     */
    private void showNeedPayForNeedCheck() {
        if (mCbUseGold.isChecked()) {
            double value = mPayPrice;
            if (ValidationUtils.isNotNull(mCurrentVocher)) {
                value = DecimalUtils.subtract(value, mCurrentVocher.getVoucherValue()).doubleValue();
            }
            if (value < 0) {
                value = 0;
            }
            // Same min(gold, remainder) rule as showNeedPay, applied only while the player chose
            // to use gold.
            if (mGoldValue >= value) {
                mTxvGoldUse.setText(StringDecryptor.decrypt("") + value);
                mTxvNeedPay.setText(StringDecryptor.decrypt(""));
                mLinPayMethod.setVisibility(View.GONE);
                mTxvPayNow.setVisibility(View.VISIBLE);
            } else {
                mTxvGoldUse.setText(StringDecryptor.decrypt("") + mGoldValue);
                mTxvNeedPay.setText(StringDecryptor.decrypt("") + DecimalUtils.subtract(value, mGoldValue));
                mTxvPayNow.setVisibility(View.GONE);
                mLinPayMethod.setVisibility(View.VISIBLE);
            }
        } else {
            double value = mPayPrice;
            if (ValidationUtils.isNotNull(mCurrentVocher)) {
                value = DecimalUtils.subtract(value, mCurrentVocher.getVoucherValue()).doubleValue();
            }
            // value is not clamped in this branch, but any value at or below zero falls to the
            // pay-now case below, which treats it the same as zero.
            if (value > 0) {
                mTxvGoldUse.setText(StringDecryptor.decrypt(""));
                mTxvNeedPay.setText(StringDecryptor.decrypt("") + value);
                mTxvPayNow.setVisibility(View.GONE);
                mLinPayMethod.setVisibility(View.VISIBLE);
            } else {
                mTxvGoldUse.setText(StringDecryptor.decrypt(""));
                mTxvNeedPay.setText(StringDecryptor.decrypt(""));
                mTxvPayNow.setVisibility(View.VISIBLE);
                mLinPayMethod.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 子支付方式菜单
     */
    private void showSubmenuPay() {
        if (mGvPayList.getVisibility() == View.GONE) {
            mGvPayList.setVisibility(View.VISIBLE);
            mImvPayMethodArrow.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        } else {
            mImvPayMethodArrow.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            mGvPayList.setVisibility(View.GONE);
        }
    }

    /**
     * 显示代金券子菜单
     */
    private void showSubvoucherMenu() {
        // Same toggle as showSubmenuPay, applied to the voucher list and its arrow.
        if (mLinVoucherList.getVisibility() == View.GONE) {
            mLinVoucherList.setVisibility(View.VISIBLE);
            mImvVoucherArrow.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        } else {
            mLinVoucherList.setVisibility(View.GONE);
            mImvVoucherArrow.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        }
    }

    /**
     * 从上一个页面获取参数
     */
    private void obtainParams() {
        // With no arguments bundle, mGameOrderInfo stays null and mPayPrice stays 0.
        Bundle bundle = getArguments();
        if (ValidationUtils.isNotNull(bundle)) {
            mGameOrderInfo = bundle.getParcelable(StringDecryptor.decrypt(""));
            mPayPrice = mGameOrderInfo.getTotalPrice();
        }
    }

    /**
     * 初始化支付扣费界面的UI
     */
    private void initUI() {
        // Every view is looked up by name through ResUtils, so a renamed layout id gives null here
        // rather than a build error.
        mTxvVoucherCounts = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mBevVoucherContent = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvVoucherTotalValue = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mLinVoucherList = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mLinVoucherLayout = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvAccout = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvPayPrice = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mGvPayList = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvPayNow = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mCbUseGold = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mLinPayMethod = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvGoldUse = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mTxvNeedPay = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mImvVoucherArrow = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mImvPayMethodArrow = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mLayCancel = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mLayNormal = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mBtnContinue = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mBtnComplete = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        mRechargeRomtp = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        // The adapter starts empty and is filled in responseGameAssetsInfo.
        mAdapter = new ChannelAdapter(EvrelioApplication.getInstance());
        mGvPayList.setAdapter(mAdapter);
        mGvPayList.setOnItemClickListener(this);
        // Portrait and reverse portrait get 3 columns; every other orientation value, including
        // landscape and unspecified, gets 5.
        int currentScreenOrientation = Evrelio.getInstance().getScreenOrientation();

        if (currentScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || currentScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            mGvPayList.setNumColumns(3);
        } else {
            mGvPayList.setNumColumns(5);
        }

        // The listener also fires when showNeedPay sets the checkbox in code, not only when the
        // player taps it.
        mCbUseGold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showNeedPayForNeedCheck();
            }
        });
        // These five views send their clicks to onClick, which tells them apart by id.
        mImvVoucherArrow.setOnClickListener(this);
        mTxvPayNow.setOnClickListener(this);
        mImvPayMethodArrow.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);
    }
    /**
     * 创建游戏订单、生成预支付订单
     */
    private void responseGameOrder(String response) {
        // Closes the dialog opened by requestGameOrder before any branch runs.
        dismissProgressDialog();
        BaseEntity<CreateGameOrder> baseEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<CreateGameOrder>>() {
        }.getType());

        String resultCode = baseEntity.getResultCode();
        String resultMessage = baseEntity.getResultMessage();
        if (resultCode.equals(StringDecryptor.decrypt(""))) {
            showShortToast(resultMessage);
        } else if (resultCode.equals(StringDecryptor.decrypt(""))) {
            showShortToast(resultMessage);
        } else if (resultCode.equals(StringDecryptor.decrypt(""))) {
            showShortToast(resultMessage);
        } else if (resultCode.equals(StringDecryptor.decrypt(""))) {
            // The shape of getPayData depends on the provider: some handlers cast it to a String
            // and others to a LinkedTreeMap, which is what Gson produces for a JSON object parsed
            // into an untyped field.
            CreateGameOrder createGameOrder = baseEntity.getData();
            if (ValidationUtils.isNotNull(createGameOrder)) {
                String providerCode = createGameOrder.getProviderCode();
                // An unknown provider code launches nothing, but the cancel layer below still
                // appears.
                if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForAlipayOfficial(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForYeepay(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForCiticpay(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForSmcpay(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForULopay(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForWX(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    toWebPay(StringDecryptor.decrypt(""), createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    toWebPay(StringDecryptor.decrypt(""), createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    toWebPay(StringDecryptor.decrypt(""), createGameOrder);
                }
            }
        } else if (resultCode.equals(StringDecryptor.decrypt(""))) {
            paySuccess();
        } else if (StringDecryptor.decrypt("").equals(resultCode)) {
            showShortToast(resultMessage);
            logout();
            goLogin();
        } else {
            showShortToast(resultMessage);
        }
        // Runs after every branch, errors included, so the cancel and continue layer covers the
        // content once an order has been tried.
        showLayCancel();
    }



    /**
     * Takes one entry of the map as the prepay URL and replaces this fragment with the web pay
     * fragment. The local prepay_url hides the field of the same name, so the field is not changed
     * here.
     */
    private void toWebPay(String url, CreateGameOrder createGameOrder) {
        @SuppressWarnings("unchecked")
        Map<String, String> payData = (Map<String, String>) createGameOrder.getPayData();
        String prepay_url = payData.get(StringDecryptor.decrypt(""));
        replaceFragment(EvrelioWebForPayFragment.newInstance(url, prepay_url), false);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // When a fragment started for a result returns, the keyboard is hidden, then the screen
        // finishes if nothing is below it in the stack, or pops back otherwise.
        super.onFragmentResult(requestCode, resultCode, data);
        // 取消软键盘
        hideKeyboard();
        if (ValidationUtils.isNull(getPreFragment())) {
            finish();
        } else {
            pop();
        }
    }

    /**
     * 第三方微信支付
     */
    private void payForWX(CreateGameOrder createGameOrder) {
        LinkedTreeMap payData = (LinkedTreeMap) createGameOrder.getPayData();
        mTradeNo = createGameOrder.getMerchantNo();
        WeiXinPayUntils weiXinPayUntils = new WeiXinPayUntils(mActivity, true);
        weiXinPayUntils.showWeiXinView((String) payData.get(StringDecryptor.decrypt("")));
        isWeiPay = true;
    }

    /**
     * Here the pay data is JSON text. JSONObject.getString throws when a key is missing, so every
     * read, including the three whose results are dropped, requires its key. One missing key ends
     * the launch with only a printed stack trace.
     */
    private void payForULopay(CreateGameOrder createGameOrder) {
        try {
            JSONObject jsonObject = new JSONObject((String) createGameOrder.getPayData());
            String code = jsonObject.getString(StringDecryptor.decrypt(""));
            String prepay_urls = jsonObject.getString(StringDecryptor.decrypt(""));
            jsonObject.getString(StringDecryptor.decrypt(""));
            jsonObject.getString(StringDecryptor.decrypt(""));
            String status = jsonObject.getString(StringDecryptor.decrypt(""));
            jsonObject.getString(StringDecryptor.decrypt(""));
            String prepay_ids = jsonObject.getString(StringDecryptor.decrypt(""));
            // The page opens only when both status and code match the expected values, compared
            // case-insensitively, and the prepay id is not empty; otherwise nothing happens and
            // isPaying stays false.
            if (StringDecryptor.decrypt("").equalsIgnoreCase(status) && StringDecryptor.decrypt("").equalsIgnoreCase(code)) {
                if (!TextUtils.isEmpty(prepay_ids)) {
                    prepay_id = prepay_ids;
                    // The launched URL is the server URL with a suffix added; the same string is
                    // stored for the later state query.
                    prepay_url = prepay_urls + StringDecryptor.decrypt("");
                    new PayWebLauncher(getActivity(), true).open(prepay_url);
                    isPaying = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Also runs on first display, when both flags are still false. After the external pay page
     * returns, each set flag starts one check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPaying) {
            // Uses the prepay URL and id saved at launch. The callback maps the reported event to
            // success or to one of four toasts, then clears isPaying so the next resume does not
            // query again.
            new PayStateQuery().queryPayState(getActivity(), prepay_url, prepay_id, new PayStateQuery.OnPayStateListener() {
                @Override
                public void getPayState(String payEvent) {
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(payEvent)) {
                        paySuccess();
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(payEvent)) {
                        showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(payEvent)) {
                        showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(payEvent)) {
                        showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    } else {
                        showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    }
                    isPaying = false;
                }
            });
        }

        // The poll is repeated on each resume until a response reaches responsePayTrade, which
        // clears isWeiPay.
        if (isWeiPay) {
            new RequestDispatcher()
                    .setRequest(new TradeQueryRequest(mTradeNo))
                    .setListener(this)
                    .execute();
        }
    }

    /**
     * Brings the cancel layer in front of the content and hides the content view; while a WX
     * payment is pending it also swaps the complete button and prompt texts.
     */
    private void showLayCancel() {
        mLayCancel.setVisibility(View.VISIBLE);
        mLayCancel.bringToFront();
        mBevVoucherContent.setVisibility(View.GONE);
        if (isWeiPay) {
            mBtnComplete.setText(ResUtils.getString(StringDecryptor.decrypt("")));
            mRechargeRomtp.setText(ResUtils.getString(StringDecryptor.decrypt("")));
        }
    }

    /**
     * Waits 500 ms, then broadcasts PAY_COMPLETE with an empty bundle and replaces this fragment
     * with the success fragment. If the fragment is destroyed first, onDestroy removes the pending
     * step. Each call schedules its own run.
     */
    private void paySuccess() {
        if (ValidationUtils.isNotNull(handler)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String sendAction = Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt(""));
                    EvrelioHelper.sendBroadcast(sendAction, EvrelioConstants.RECEIVER_CODE.PAY_COMPLETE, EvrelioApplication.getInstance(), new Bundle());
                    replaceFragment(EvrelioRechargeSuccessFragment.newInstance(), false);
                }
            }, 500);
        }
    }

    /**
     * 第三方支付宝支付
     */
    private void payForAlipayOfficial(CreateGameOrder createGameOrder) {
        String url = (String) createGameOrder.getPayData();
        if (ValidationUtils.isNotEmpty(url)) {
            showProgressDialog();
            AlipayHelper alipayHelper = new AlipayHelper();
            alipayHelper.pay(mActivity, url, new OnPayListener() {
                @Override
                public void onPaySuccess() {
                    dismissProgressDialog();
                    paySuccess();
                }

                @Override
                public void onPayFail(String resultStatus, String result) {
                    dismissProgressDialog();
                    // The toast shows result up to the first separator. If the separator is
                    // missing, indexOf gives -1 and substring(0, -1) throws.
                    showShortToast(result.substring(0, result.indexOf(StringDecryptor.decrypt(""))));
                }
            });
        }
    }

    /**
     * 第三方易宝支付
     */
    private void payForYeepay(CreateGameOrder createGameOrder) {
        String payData = (String) createGameOrder.getPayData();
        if (ValidationUtils.isNotEmpty(payData)) {
            replaceFragment(EvrelioWebForPayFragment.newInstance(StringDecryptor.decrypt(""), payData), false);
        }
    }

    /**
     * 第三方中信支付
     */
    private void payForCiticpay(CreateGameOrder createGameOrder) {
        // Copies a token id and a trade type from the map into a RequestMsg, and
        // PayPlugin.unifiedH5Pay launches with it.
        LinkedTreeMap payData = (LinkedTreeMap) createGameOrder.getPayData();
        if (ValidationUtils.isNotEmpty(payData)) {
            RequestMsg msg = new RequestMsg();
            msg.setTokenId((String) payData.get(StringDecryptor.decrypt("")));         //设置tokenId
            msg.setTradeType((String) payData.get(StringDecryptor.decrypt("")));     //设置支付类型
            PayPlugin.unifiedH5Pay(mActivity, msg);
        }
    }

    /**
     * 第三方Smc支付
     */
    private void payForSmcpay(CreateGameOrder createGameOrder) {
        // Copies seventeen entries from the map into a JSONObject, one key each, with the values
        // unchanged.
        LinkedTreeMap payData = (LinkedTreeMap) createGameOrder.getPayData();
        if (ValidationUtils.isNotEmpty(payData)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), payData.get(StringDecryptor.decrypt("")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result comes back to onActivityResult under request code 1001 and is handled
            // only when its result code is 1002.
            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decrypt(""), jsonObject.toString());
            intent.putExtra(StringDecryptor.decrypt(""), com.shengpay.express.smc.a.a.PROD.toString());
            intent.putExtra(StringDecryptor.decrypt(""), true);
            intent.setClass(mActivity, ExpressSmcClientActivity.class);
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * 返回游戏充值中心内容
     */
    private void responseGameAssetsInfo(String response) {
        mBevVoucherContent.showContent();
        BaseEntity<GameAssetsInfo> baseEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<GameAssetsInfo>>() {
        }.getType());
        String resultCode = baseEntity.getResultCode();
        String resultMessage = baseEntity.getResultMessage();
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            GameAssetsInfo gameAssetsInfo = baseEntity.getData();
            if (ValidationUtils.isNotNull(gameAssetsInfo)) {
                mGoldValue = gameAssetsInfo.getGoldValue();
                mOrderAmount = gameAssetsInfo.getOrderAmount();
                mPayPrice = mOrderAmount.getTotalPrice();
                ArrayList<ChannelInfoEntity> listChannels = gameAssetsInfo.getChannelInfo();
                ArrayList<VoucherInfoEntity> listVouchers = gameAssetsInfo.getVoucherInfo();
                // INVISIBLE, unlike GONE, keeps the checkbox's space in the layout when the player
                // has no gold.
                if (mGoldValue > 0) {
                    mCbUseGold.setVisibility(View.VISIBLE);
                } else {
                    mCbUseGold.setVisibility(View.INVISIBLE);
                }
                // The fraction digits are forced to between 0 and 2 whatever the pattern says:
                // 12.0 prints as 12, 12.5 as 12.5, and 9.999 rounds to 10.
                DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(""));
                df.setMinimumFractionDigits(0);
                df.setMaximumFractionDigits(2);
                if (mOrderAmount.getDiscountType() == GameAssetsInfo.OrderAmount.DiscountType_None) {
                    mTxvPayPrice.setText(String.format(StringDecryptor.decrypt(""), df.format(mOrderAmount.getTotalPrice())));//设置需要付款的价钱
                } else {
                    // Discounted display: the original price, then the new price, then the
                    // description if there is one. The original price text is given a colour,
                    // shrunk to 0.8 and struck through; the description is given a colour and
                    // shrunk. Spans are placed by indexOf, so each one lands on the first place
                    // its text appears.
                    String oldText = String.format(StringDecryptor.decrypt(""), df.format(mOrderAmount.getOriginalPrice()));
                    String totalText = oldText + " " + String.format(StringDecryptor.decrypt(""), df.format(mOrderAmount.getTotalPrice()));
                    String discountName = mOrderAmount.getDiscountDesc();
                    if (discountName != null && !"".equals(discountName)) {
                        discountName = String.format(StringDecryptor.decrypt(""), discountName);
                        totalText += " " + discountName;
                    }
                    SpannableString spannableString = new SpannableString(totalText);
                    spannableString.setSpan(new ForegroundColorSpan(ResUtils.getColor(StringDecryptor.decrypt(""))), totalText.indexOf(oldText), totalText.indexOf(oldText) + oldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), totalText.indexOf(oldText), totalText.indexOf(oldText) + oldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StrikethroughSpan span_1 = new StrikethroughSpan();
                    spannableString.setSpan(span_1, totalText.indexOf(oldText), totalText.indexOf(oldText) + oldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (discountName != null && !"".equals(discountName)) {
                        spannableString.setSpan(new ForegroundColorSpan(ResUtils.getColor(StringDecryptor.decrypt(""))), totalText.indexOf(discountName), totalText.indexOf(discountName) + discountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(0.8f), totalText.indexOf(discountName), totalText.indexOf(discountName) + discountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTxvPayPrice.setText(spannableString);
                }
                // Shows the nickname and gold balance; getUserInfo is expected to return a user
                // here.
                mTxvAccout.setText(UserInfoHelper.getInstance().getUserInfo().getNickName() + StringDecryptor.decrypt("") + mGoldValue + StringDecryptor.decrypt(""));//设置用户金币
                if (ValidationUtils.isNotEmpty(listVouchers)) {// 展示支付券
                    mLinVoucherLayout.setVisibility(View.VISIBLE);
                    int voucherCounts = listVouchers.size();
                    // 可使用代金券数量
                    mTxvVoucherCounts.setText(voucherCounts + StringDecryptor.decrypt(""));

                    // Builds one row per voucher, each tagged with its entity, and n rows get n -
                    // 1 dividers between them. The first voucher is selected by default and
                    // becomes mCurrentVocher.
                    for (int i = 0; i < voucherCounts; i++) {
                        VoucherInfoEntity voucherInfoEntity = listVouchers.get(i);
                        View view = View.inflate(mActivity, ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
                        view.setTag(voucherInfoEntity);
                        TextView txvName = (TextView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                        TextView txvRestrictText = (TextView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                        TextView tvValue = (TextView) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                        CheckBox cbCheck = (CheckBox) view.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                        txvName.setText(voucherInfoEntity.getVoucherName());
                        if (voucherInfoEntity.getRestrictValue() > 0) {
                            String restrictValue = EvrelioHelper.doubleFormat(voucherInfoEntity.getRestrictValue());
                            txvRestrictText.setText(ResUtils.getString(StringDecryptor.decrypt(""), restrictValue));
                        } else {
                            txvRestrictText.setText(ResUtils.getString(StringDecryptor.decrypt("")));
                        }
                        tvValue.setText(StringDecryptor.decrypt("") + voucherInfoEntity.getVoucherValue());
                        mLinVoucherList.addView(view);
                        // 添加分割线
                        if (i != voucherCounts - 1) {
                            View lineView = View.inflate(mActivity, ResUtils.getLayoutId(StringDecryptor.decrypt("")), null);
                            mLinVoucherList.addView(lineView);
                        }
                        // 默认选中第一张代金券
                        if (i == 0) {
                            cbCheck.setChecked(true);
                            mCurrentVocher = voucherInfoEntity;
                            mTxvVoucherTotalValue.setText(StringDecryptor.decrypt("") + mCurrentVocher.getVoucherValue());
                        } else {
                            cbCheck.setChecked(false);
                        }
                        cbCheck.setTag(voucherInfoEntity);
                        // A tap that leaves the box checked selects that row's voucher; a tap that
                        // unchecks it clears the selection. voucherChoice then makes the other
                        // boxes match and updates the amounts.
                        cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox checkBox = (CheckBox) v;
                                if (checkBox.isChecked()) {
                                    mCurrentVocher = (VoucherInfoEntity) checkBox.getTag();
                                } else {
                                    mCurrentVocher = null;
                                }
                                voucherChoice();
                            }
                        });

                    }
                } else {
                    mLinVoucherLayout.setVisibility(View.GONE);
                }
                // The adapter is refilled only when the server sends channels; an empty list keeps
                // what the adapter already holds.
                if (ValidationUtils.isNotEmpty(listChannels)) {
                    mAdapter.clearItems();
                    mAdapter.addItems(listChannels);
                }
                showNeedPay();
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
     * 轮询查询交易是否成功
     */
    private void responsePayTrade(String response) {
        isWeiPay = false;
        BaseEntity<OrderResultEntity> weChatBaseEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<OrderResultEntity>>() {
        }.getType());

        OrderResultEntity wechatResult = weChatBaseEntity.getData();

        String resultCode = weChatBaseEntity.getResultCode();
        weChatBaseEntity.getResultMessage();

        if (StringDecryptor.decrypt("").equals(resultCode)) {
            switch (wechatResult.getTradeStatus()) {
                case 0:
                    showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    break;

                case 1:
                    paySuccess();
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Reports the back press as handled and does nothing with it, so leaving this screen goes
        // through the toolbar back control.
        return true;
    }

    /**
     * 根据所选代金券更新勾选状态和显示金额
     */
    private void voucherChoice() {
        int childCount;
        if (!ValidationUtils.isNull(mCurrentVocher)) {
            childCount = mLinVoucherList.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mLinVoucherList.getChildAt(i);

                if (childAt instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) childAt;
                    CheckBox cbCheck = (CheckBox) relativeLayout.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                    VoucherInfoEntity voucherInfoEntity = (VoucherInfoEntity) relativeLayout.getTag();
                    if (ValidationUtils.isNotNull(mCurrentVocher) && mCurrentVocher.getVoucherID() == voucherInfoEntity.getVoucherID()) {
                        cbCheck.setChecked(true);
                    } else {
                        cbCheck.setChecked(false);
                    }
                }
            }
            if (ValidationUtils.isNotNull(mCurrentVocher)) {
                mTxvVoucherTotalValue.setText(StringDecryptor.decrypt("") + mCurrentVocher.getVoucherValue());
            }
        } else {
            childCount = mLinVoucherList.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mLinVoucherList.getChildAt(i);
                if (childAt instanceof RelativeLayout) {
                    CheckBox cbCheck = (CheckBox) childAt.findViewById(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
                    cbCheck.setChecked(false);
                }
            }
            mTxvVoucherTotalValue.setText(StringDecryptor.decrypt(""));
        }
        showNeedPayForNeedCheck();
    }

    /**
     * EasyPermissions calls methods marked with this annotation without arguments, so this wrapper
     * takes mPayPrice at the moment the permission is granted.
     */
    @AfterPermissionGranted(RP_NORMAL)
    private void requestGameAssetsInfoTask() {
        requestGameAssetsInfoTask(mPayPrice);
    }

    /**
     * 权限授予后继续创建的订单
     */
    private Runnable mPendingGameOrder;

    @AfterPermissionGranted(RP_PAY)
    private void requestGameOrderTask() {
        // Replaying goes back through requestGameOrderTask with the saved arguments, so the
        // permission is checked again before the request is sent.
        if (mPendingGameOrder != null) {
            mPendingGameOrder.run();
        }
    }

    private void requestGameAssetsInfoTask(double price) {
        // When the permission is missing, the price argument is not kept; the no-argument method
        // above reads mPayPrice again after the grant.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestGameAssetsInfo(price);
        } else {
            EasyPermissions.requestPermissions(EvrelioPayCenterFragment.this, ResUtils.getString(StringDecryptor.decrypt("")), RP_NORMAL, StringDecryptor.decrypt(""));
        }
    }

    private void requestGameOrderTask(String orderTitle, int payType, int channelID, String gameOrderNo, String itemCode, String itemName, double price, double discountPrice, long voucherId, double goldVoucher, double totalPrice, double originalPrice, int discountType, String discountName) {
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestGameOrder(orderTitle, payType, channelID, gameOrderNo, itemCode, itemName, price, discountPrice, voucherId, goldVoucher, totalPrice, originalPrice, discountType, discountName);
        } else {
            // The annotated method cannot take arguments, so all fourteen order values are
            // captured in this Runnable and replayed with the same values after the grant.
            mPendingGameOrder = new Runnable() {
                @Override
                public void run() {
                    requestGameOrderTask(orderTitle, payType, channelID, gameOrderNo, itemCode, itemName, price, discountPrice, voucherId, goldVoucher, totalPrice, originalPrice, discountType, discountName);
                }
            };
            EasyPermissions.requestPermissions(EvrelioPayCenterFragment.this, ResUtils.getString(StringDecryptor.decrypt("")), RP_PAY, StringDecryptor.decrypt(""));
        }
    }

    /**
     * 请求充值中心数据
     */
    private void requestGameAssetsInfo(double price) {
        // Puts the content view in its loading state until onResponseSuccess or onResponseError
        // replaces it.
        mBevVoucherContent.showLoading();
        new RequestDispatcher()
                .setRequest(new GameAssetsInfoRequest(price))
                .setListener(this)
                .execute();
    }

    /**
     * 请求创建订单
     */
    private void requestGameOrder(String orderTitle, int payType, int channelID, String gameOrderNo, String itemCode, String itemName, double price, double discountPrice, long voucherId, double goldVoucher, double totalPrice, double originalPrice, int discountType, String discountName) {
        // The dialog opened here is closed in responseGameOrder once the order response arrives.
        showProgressDialog();
        new RequestDispatcher()
                .setRequest(new CreateGameOrderRequest(orderTitle, payType, channelID, gameOrderNo, itemCode, itemName, price, discountPrice, voucherId, goldVoucher, totalPrice, originalPrice, discountType, discountName))
                .setListener(this)
                .execute();
    }
}
