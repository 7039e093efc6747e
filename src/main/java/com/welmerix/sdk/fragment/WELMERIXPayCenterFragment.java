/*
 * Runs a payment screen for one game order: it loads the available pay channels, asks the server
 * to create a payment for the chosen channel, then hands the returned pay data to one of several
 * client flows and shows the outcome. Network replies arrive through onResponseSuccess and
 * onResponseError, which route by request type to the asset, order and trade handlers. Results
 * come back by several paths: listener callbacks, onActivityResult, a local broadcast receiver,
 * and status queries sent from onResume and guarded by the queryPending and tradeQueryPending
 * flags. Every success path ends in showPaySuccess, which notifies the SDK pay listener and swaps
 * in the recharge-success screen. Both server requests go out only after a runtime permission
 * check, with a deferred retry once it is granted.
 */
package com.welmerix.sdk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pay.sdk.client.helper.PayHelper;
import com.pay.sdk.client.helper.PayQueryHelper;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.shengpay.express.smc.ExpressSmcClientActivity;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.handle.PayHandlerManager;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.WELMERIXApplication;
import com.welmerix.sdk.WELMERIXConstants;
import com.welmerix.sdk.WELMERIX;
import com.welmerix.sdk.base.BaseFragment;
import com.welmerix.sdk.channel.ChannelAdapter;
import com.welmerix.sdk.data.DataRequestCreator;
import com.welmerix.sdk.data.WELMERIXCreateGameOrder;
import com.welmerix.sdk.data.WELMERIXGameAssetsInfo;
import com.welmerix.sdk.data.WELMERIXPayTrade;
import com.welmerix.sdk.entity.BaseEntity;
import com.welmerix.sdk.entity.ChannelInfoEntity;
import com.welmerix.sdk.entity.CreateGameOrder;
import com.welmerix.sdk.entity.GameAssetsInfo;
import com.welmerix.sdk.entity.GameOrderInfo;
import com.welmerix.sdk.entity.OrderResultEntity;
import com.welmerix.sdk.handler.SdkManager;
import com.evrelio.android.sdk.loadretry.BaseEmptyView;
import com.evrelio.android.sdk.pay.AlipayHelper;
import com.evrelio.android.sdk.pay.OnPayListener;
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

import static com.evrelio.android.sdk.base.BaseFragment.RC_READ_PHONE_STATE_0;
import static com.evrelio.android.sdk.base.BaseFragment.RC_READ_PHONE_STATE_1;

public class WELMERIXPayCenterFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Taken from the order's total in readArguments; it is the amount shown in the header and is
     * passed as all three amount arguments when an order is created.
     */
    private double totalPrice;
    private GameOrderInfo orderInfo;
    private TextView totalText;
    private RoundButton payButton;
    private ImageView channelToggle;
    private BaseEmptyView emptyView;
    private LinearLayout contentLayout;
    private GridView channelGrid;
    private ChannelAdapter channelAdapter;

    /**
     * Token and order number from payWithJsonSdk, kept so onResume can query that payment's state
     * after the user returns.
     */
    private String payToken;
    private String payOrderNo;
    /**
     * Posts the delayed success step and is registered with PayHandlerManager; onDestroy clears
     * its queue.
     */
    private Handler handler = new Handler();
    private View resultView;
    private View statusView;
    private View channelHeader;
    private TextView payStateText;
    /**
     * Set once payWithJsonSdk starts a payment and cleared only inside the PayQueryHelper
     * callback, so every resume before that callback issues another query.
     */
    private boolean queryPending = false;
    /**
     * Merchant number of the last order paid through payWithWeixin; it identifies the trade in
     * WELMERIXPayTrade queries.
     */
    private String merchantNo;
    /**
     * True between starting payWithWeixin and the next trade-status reply; while set, onResume and
     * the state text query the server instead of closing the screen.
     */
    private boolean tradeQueryPending = false;
    /**
     * Last create-order reply, kept so a tap on the channel header can replay its dispatch without
     * asking the server for a new order.
     */
    private String pendingOrderJson;
    private TextView payHintText;

    /**
     * The argument key must match the one readArguments reads, or the order will not be found.
     */
    public static WELMERIXPayCenterFragment newInstance(GameOrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(StringDecryptor.decrypt(""), orderInfo);
        WELMERIXPayCenterFragment fragment = new WELMERIXPayCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the receiver is registered, so orderInfo and totalPrice are
        // ready when any broadcast arrives.
        readArguments();
        String packageName = WELMERIXApplication.getContext().getPackageName();
        IntentFilter filter = new IntentFilter();
        // Each action is the app's package name plus a suffix; payReceiver rebuilds the same three
        // strings to tell them apart, so both places must change together.
        filter.addAction(packageName.concat(StringDecryptor.decrypt("")));
        filter.addAction(packageName.concat(StringDecryptor.decrypt("")));
        filter.addAction(packageName.concat(StringDecryptor.decrypt("")));
        // Registered for the fragment's whole life, not just its view, and removed in onDestroy;
        // payReceiver is set by a field initializer, so it already exists here.
        LocalBroadcastManager.getInstance(WELMERIXApplication.getContext()).registerReceiver(payReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is found by resource name at run time; passing false leaves attaching the
        // view to the fragment system.
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loading, because requestGameAssets immediately switches
        // emptyView to its loading state.
        initViews();
        // Registers the handler under key 9 with PayHandlerManager.
        PayHandlerManager.registerHandler(9, handler);
        loadAssetsWithPermission(totalPrice);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued callbacks drops a pending showPaySuccess runnable, so a fragment
        // destroyed within its 500 ms delay never reports success to the pay listener.
        if (ValidationUtils.isNotNull(payReceiver)) {
            LocalBroadcastManager.getInstance(WELMERIXApplication.getContext()).unregisterReceiver(payReceiver);
        }
        if (ValidationUtils.isNotNull(handler)) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void retryRequest() {
        super.retryRequest();
        // Retrying repeats the permission check before reloading the channels.
        loadAssetsWithPermission(totalPrice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code payWithSmc starts ExpressSmcClientActivity with; only result
        // code 1002 is handled, and any other result from that screen is ignored.
        if (requestCode == 1001 && resultCode == 1002) {
            String returnJson = data.getStringExtra(StringDecryptor.decrypt(""));
            // The first check leads to success, the second to one message and anything else to
            // another.
            if (com.shengpay.express.smc.a.b.a(returnJson)) {
                showPaySuccess();
            } else if (com.shengpay.express.smc.a.b.b(returnJson)) {
                showToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else {
                showToast(ResUtils.getString(StringDecryptor.decrypt("")));
            }
        }
    }

    @Override
    public boolean onResponseSuccess(int requestType, String responseJson, Object... object) {
        switch (requestType) {
            case WELMERIXConstants.GACT.GACT_GAME_ASSETS_INFO://获取游戏资产
                handleAssetsResponse(responseJson);
                break;
            case WELMERIXConstants.GACT.GACT_CREATE_GAME_ORDER://创建订单
                // Stored before handling so the channel header can replay this reply later.
                pendingOrderJson = responseJson;
                handleOrderResponse(responseJson);
                break;
            case WELMERIXConstants.GACT.GACT_PAY_TRADE://查询结果
                handleTradeResult(responseJson);
                break;
            default:
                break;
        }
        // Each handler runs before the base class sees the reply.
        return super.onResponseSuccess(requestType, responseJson, object);
    }

    @Override
    public boolean onResponseError(int requestType, String statusCode, VolleyError volleyError, Object... object) {
        if (requestType == WELMERIXConstants.GACT.GACT_GAME_ASSETS_INFO) {
           // Only a failed channel load changes the screen; failed order creation and trade
           // queries just show a message.
           showError();
        } else if (requestType == WELMERIXConstants.GACT.GACT_CREATE_GAME_ORDER) {
            showToast(ResUtils.getString(StringDecryptor.decrypt("")));
        } else if (requestType == WELMERIXConstants.GACT.GACT_PAY_TRADE) {
            showToast(ResUtils.getString(StringDecryptor.decrypt("")));
        }
        return super.onResponseError(requestType, statusCode, volleyError, object);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Identifiers are looked up by resource name at run time, so they cannot serve as switch
        // cases.
        if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            toggleChannelList();
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt("")) ) {
            // The plain pay button sends channel type and ID 0, which skips the extra views
            // payWithChannel reveals for type 1.
            payWithChannel(0,0);
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            // Replays the stored reply, relaunching the same provider flow for the order already
            // created.
            if (pendingOrderJson != null && !"".equals(pendingOrderJson)) {
                handleOrderResponse(pendingOrderJson);
            }
        } else if (id == ResUtils.getIdentifier(StringDecryptor.decrypt(""))) {
            // While a trade query is pending the state text asks the server again; otherwise it
            // closes the screen.
            if (tradeQueryPending) {
                new DataRequestCreator().setRequest(
                        new WELMERIXPayTrade(merchantNo)).setResponseListener(this).commit();
            } else {
                finishActivity();
            }
        }
    }

    /**
     * With a network, a failed load is shown as an error; without one, the empty view is shown
     * instead.
     */
    private void showError() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(WELMERIXApplication.getContext());
        if (networkAvailable) {
            emptyView.showError();
        } else {
            emptyView.showEmpty();
        }
    }

    /**
     * Order number and unit price come from the order passed in, while the three remaining amounts
     * are all totalPrice; for example an order with unit price 6 and total 12 sends 6 as price and
     * 12 as each of the other three amounts.
     */
    private void payWithChannel(int channelType,int channelId) {
        String orderNo = orderInfo.getGameOrderNo();
        double price = orderInfo.getUnitPrice();
        // Type 1 reveals two extra views before the request is made.
        if (channelType == 1) {
            View contentRootView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
            View rootView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
            if(rootView != null){
                rootView.setVisibility(View.VISIBLE);
            }
            if (contentRootView != null) {
                contentRootView.setVisibility(View.VISIBLE);
            }
        }
        createOrderWithPermission(channelType, channelId, orderNo, price, totalPrice, totalPrice, totalPrice);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped channel's own type and ID decide which pay flow the server sets up.
        ChannelInfoEntity channelBean = channelAdapter.getItem(position);
        if (ValidationUtils.isNotNull(channelBean)) {
            int merchantPayChannelId = channelBean.getPayChannelID();
            int merchantPayChannelType = channelBean.getPayChannelType();
            payWithChannel(merchantPayChannelType, merchantPayChannelId);
        }
    }

    @Override
    public String getTitle() {
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }

    @Override
    public void bindBackListeners() {
        // Hides one header view and puts a back button with its own icon in its place.
        findView(ResUtils.getIdentifier(StringDecryptor.decrypt(""))).setVisibility(View.GONE);
        ImageView backBtn = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        // Leaving through this button reports a cancel with the game order number, or an empty
        // order number if none was read, before finishing the activity.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置取消支付的回调
                if(SdkManager.getInstance().getPayListener() != null) {
                    if(orderInfo != null) {
                        SdkManager.getInstance().getPayListener().onPayCancel(orderInfo.getGameOrderNo());
                    } else {
                        SdkManager.getInstance().getPayListener().onPayCancel("");
                    }
                }
                finishActivity();
            }
        });
    }

    private void showChannels() {
        // Once channels are loaded the single pay button gives way to the channel layout.
        payButton.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void toggleChannelList() {
        // A hidden grid opens and gets one icon; a visible grid closes and gets the other, so the
        // icon follows the grid's state.
        if (channelGrid.getVisibility() == View.GONE) {
            channelGrid.setVisibility(View.VISIBLE);
            channelToggle.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
        } else {
            channelToggle.setImageResource(ResUtils.getDrawableId(StringDecryptor.decrypt("")));
            channelGrid.setVisibility(View.GONE);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (ValidationUtils.isNotNull(bundle)) {
            // Reads the order under the key used by newInstance; totalPrice is copied out once
            // here and not re-read later.
            orderInfo = bundle.getParcelable(StringDecryptor.decrypt(""));
            totalPrice = orderInfo.getTotalPrice();
        }
    }

    /**
     * Binds every view and wires the listeners; it must run before any response handler, since all
     * of them touch these fields.
     */
    private void initViews() {
        emptyView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        totalText = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        channelGrid = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        payButton = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        contentLayout = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        channelToggle = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        resultView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        statusView = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        channelHeader = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        payStateText = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        payHintText = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));
        channelAdapter = new ChannelAdapter(WELMERIXApplication.getContext());
        channelGrid.setAdapter(channelAdapter);
        channelGrid.setOnItemClickListener(this);
        // Portrait gets 3 columns, any other orientation 5.
        if(SdkManager.getInstance().getScreenOrientation() == WELMERIX.SCREEN_ORIENTATION_PORTRAIT) {
            channelGrid.setNumColumns(3);
        } else {
            channelGrid.setNumColumns(5);
        }
        payButton.setOnClickListener(this);
        channelToggle.setOnClickListener(this);
        // The same fragment handles all four clicks and tells them apart by id in onClick.
        channelHeader.setOnClickListener(this);
        payStateText.setOnClickListener(this);
    }
    /**
     * Called for a fresh reply and again when the channel header replays pendingOrderJson. On the
     * success code it picks the client flow from the provider code; one other code logs the user
     * out and goes to login, and any other code only shows the server message. The result view is
     * shown after every branch, and a success reply with no data or an unmatched provider code
     * launches nothing.
     */
    private void handleOrderResponse(String responseJson) {
        // Hides the spinner that requestCreateOrder showed.
        hideLoading();
        BaseEntity<CreateGameOrder> baseEntity = JsonUtils.fromJson(responseJson,
                new TypeToken<BaseEntity<CreateGameOrder>>() {
                }.getType());
        String resultCode = baseEntity.getResultCode();
        String resultMessage = baseEntity.getResultMessage();
        if (resultCode.equals(StringDecryptor.decrypt(""))) {
            CreateGameOrder createGameOrder = baseEntity.getData();
            if (ValidationUtils.isNotNull(createGameOrder)) {
                String providerCode = createGameOrder.getProviderCode();
                if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payWithAlipay(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payWithWebView(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payWithUnifiedH5(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payWithSmc(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payWithJsonSdk(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payWithWeixin(createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    // These three codes share the web pay screen and differ only in the page
                    // address passed in.
                    openWebPay(StringDecryptor.decrypt(""), createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    openWebPay(StringDecryptor.decrypt(""), createGameOrder);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    openWebPay(StringDecryptor.decrypt(""), createGameOrder);
                }
            }
        } else if (StringDecryptor.decrypt("").equals(resultCode)) {
            showToast(resultMessage);
            logout();
            goToLogin();
        } else {
            showToast(resultMessage);
        }
        showResultView();
    }
    private void  openWebPay(String webpayUrl ,CreateGameOrder createGameOrder) {
        // Pay data arrives as a map here; one entry becomes the second argument of the web
        // fragment.
        Map map = (Map) createGameOrder.getPayData();
        WELMERIXWebForPayFragment fragment = WELMERIXWebForPayFragment.createFragment(webpayUrl,
                (String) map.get(StringDecryptor.decrypt("")));
        replaceFragment(fragment, false);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        hideKeyboard();
        // With no earlier fragment on the stack the whole activity is closed; otherwise only this
        // one is popped.
        if(ValidationUtils.isNull(getPreFragment())) {
            finishActivity();
        } else {
            pop();
        }
    }

    private void payWithWeixin(CreateGameOrder createGameOrder) {
        LinkedTreeMap payData = (LinkedTreeMap) createGameOrder.getPayData();
        // Keeps the merchant number so the trade query in onResume and onClick can find this
        // payment.
        merchantNo = createGameOrder.getMerchantNo();
        WeiXinPayUntils weiXinPayUntils = new WeiXinPayUntils(activity, true);
        weiXinPayUntils.showWeiXinView((String) payData.get(StringDecryptor.decrypt("")));
        // Set after the view is shown, so the result view switches its text and the next resume
        // asks the server for the trade status.
        tradeQueryPending = true;
    }

    /**
     * Pay data is a JSON string here. Each getString throws JSONException on a missing key, so the
     * three discarded reads still stop the flow when their keys are absent, and the exception's
     * message is shown as a toast.
     */
    private void payWithJsonSdk(CreateGameOrder  createGameOrder) {

        try {

            JSONObject payData = new JSONObject((String) createGameOrder.getPayData());

            String code = payData.getString(StringDecryptor.decrypt(""));
            String orderNo = payData.getString(StringDecryptor.decrypt(""));
            payData.getString(StringDecryptor.decrypt(""));
            payData.getString(StringDecryptor.decrypt(""));
            String message = payData.getString(StringDecryptor.decrypt(""));
            payData.getString(StringDecryptor.decrypt(""));
            String payDataToken = payData.getString(StringDecryptor.decrypt(""));
            // Message and code must both match, ignoring case, and the token must be non-empty
            // before a payment starts; otherwise nothing happens and no query is armed.
            if (StringDecryptor.decrypt("").equalsIgnoreCase(message)
                    && StringDecryptor.decrypt("").equalsIgnoreCase(code) ) {
                if (TextUtils.isEmpty(payDataToken)) {
                    return;
                }
                payToken = payDataToken;
                // A fixed suffix is appended to the server's order number, and the same combined
                // value is later used for the status query.
                payOrderNo = orderNo + StringDecryptor.decrypt("");
                PayHelper payhelper = new PayHelper(getActivity(), true);
                payhelper.startPay(payOrderNo);
                // Armed only after startPay, so onResume queries once the user comes back from the
                // payment screen.
                queryPending = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, when both flags are still
        // false.
        if (queryPending) {
            PayQueryHelper payQueryHelper = new PayQueryHelper();
            payQueryHelper.queryPayState(getActivity(), payOrderNo, payToken, new PayQueryHelper.PayStateListener() {
                @Override
                public void getPayState(String state) {
                    // Success goes to showPaySuccess; three other known states and any unknown
                    // state each show a message.
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(state)) {
                        showPaySuccess();
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(state)) {
                        showToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(state)) {
                        showToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(state)) {
                        showToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    } else {
                        showToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    }
                    queryPending = false;
                }
            });
        }
        // The WELMERIXPayTrade reply arrives in handleTradeResult, which clears the flag.
        if (tradeQueryPending) {
            new DataRequestCreator().setRequest(
                    new WELMERIXPayTrade(merchantNo)).setResponseListener(this).commit();
        }
    }

    private void showResultView() {
        resultView.setVisibility(View.VISIBLE);
        // Brought to the front so it covers the channel layout while the empty view is hidden.
        resultView.bringToFront();
        emptyView.setVisibility(View.GONE);
        // For a pending trade query the state and hint texts are switched, matching the state
        // text's re-query behaviour in onClick.
        if (tradeQueryPending) {
            payStateText.setText(ResUtils.getString(StringDecryptor.decrypt("")));
            payHintText.setText(ResUtils.getString(StringDecryptor.decrypt("")));
        }
    }

    private void showPaySuccess() {
        if (ValidationUtils.isNotNull(handler)) {
            // Waits 500 ms before notifying and switching screens; onDestroy removes this runnable
            // if the fragment goes first. Every success path lands here, whether it came from a
            // listener, a broadcast, an activity result or a status query.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //设置充值成功的回调
                    if(SdkManager.getInstance().getPayListener() != null) {
                        if(orderInfo != null) {
                            SdkManager.getInstance().getPayListener().onPaySuccess(orderInfo.getGameOrderNo());
                        } else {
                            SdkManager.getInstance().getPayListener().onPaySuccess("");
                        }
                    }
                    replaceFragment(WELMERIXRechargeSuccessFragment.createRechargeSuccessFragment(), false);
                }
            }, 500);
        }
    }

    private void payWithAlipay(CreateGameOrder createGameOrder) {
        // The pay data is an order string for AlipayHelper; an empty string starts nothing and
        // shows no spinner.
        String orderInfo = (String) createGameOrder.getPayData();
        if (ValidationUtils.isNotEmpty(orderInfo)) {
            showLoading();
            AlipayHelper helper = new AlipayHelper();
            helper.pay(activity, orderInfo, new OnPayListener() {
                @Override
                public void onPaySuccess() {
                    hideLoading();
                    showPaySuccess();
                }

                @Override
                public void onPayFail(String resultCode, String resultMsg) {
                    hideLoading();
                    // Only the part of the failure message before the first occurrence of a marker
                    // string is shown.
                    int endIndex = resultMsg.indexOf(StringDecryptor.decrypt(""));
                    showToast(resultMsg.substring(0, endIndex));
                }
            });
        }
    }

    private void payWithWebView(CreateGameOrder createGameOrder) {
        // The pay data is a page address opened in the web pay fragment; an empty value opens
        // nothing.
        String payUrl = (String) createGameOrder.getPayData();
        if (ValidationUtils.isNotEmpty(payUrl)) {
            WELMERIXWebForPayFragment fragment = WELMERIXWebForPayFragment.createFragment(StringDecryptor.decrypt(""), payUrl);
            replaceFragment(fragment, false);
        }
    }

    private void payWithUnifiedH5(CreateGameOrder createGameOrder) {
        // Token ID and trade type from the map are the two values handed to PayPlugin to start the
        // payment; an empty map starts nothing.
        LinkedTreeMap map = (LinkedTreeMap) createGameOrder.getPayData();
        if (ValidationUtils.isNotEmpty(map)) {
            RequestMsg msg = new RequestMsg();
            msg.setTokenId((String)map.get(StringDecryptor.decrypt("")));
            msg.setTradeType((String)map.get(StringDecryptor.decrypt("")));
            PayPlugin.unifiedH5Pay(activity, msg);
        }
    }

    /**
     * Seventeen map entries are copied into a JSON object under new keys and passed as a string
     * extra to ExpressSmcClientActivity, whose result comes back in onActivityResult.
     */
    private void payWithSmc(CreateGameOrder createGameOrder) {
        LinkedTreeMap map = (LinkedTreeMap) createGameOrder.getPayData();
        if (ValidationUtils.isNotEmpty(map)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key, so any entry missing from the
                // map is simply left out.
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""), map.get(StringDecryptor.decrypt("")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decrypt(""), jsonObject.toString());
            intent.putExtra(StringDecryptor.decrypt(""), com.shengpay.express.smc.a.a.PROD.toString());
            intent.putExtra(StringDecryptor.decrypt(""), true);
            intent.setClass(activity, ExpressSmcClientActivity.class);
            // The request code must match the 1001 checked in onActivityResult.
            startActivityForResult(intent, 1001);
        }
    }

    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action against the same package-name strings registered in onCreate:
            // the first means success, the other two show messages, and any other action is
            // ignored.
            if (ValidationUtils.isNull(intent)) {
                return;
            }
            String action = intent.getAction();
            if (WELMERIXApplication.getContext().getPackageName().concat(StringDecryptor.decrypt
                    ("")).equals(action)) {
                showPaySuccess();
            } else if (WELMERIXApplication.getContext().getPackageName().concat(StringDecryptor.decrypt
                    ("")).equals(action)) {
                showToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else if (WELMERIXApplication.getContext().getPackageName().concat(StringDecryptor.decrypt
                    ("")).equals(action)) {
                showToast(ResUtils.getString(StringDecryptor.decrypt("")));
            }
        }
    };

    private void handleAssetsResponse(String responseJson) {
        // Leaves the loading state before parsing, whatever the reply says.
        emptyView.showContent();
        BaseEntity<GameAssetsInfo> baseEntity = JsonUtils.fromJson(responseJson,
                new TypeToken<BaseEntity<GameAssetsInfo>>() {
                }.getType());
        String resultCode = baseEntity.getResultCode();
        String resultMessage = baseEntity.getResultMessage();
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            GameAssetsInfo assetsInfo = baseEntity.getData();
            if (ValidationUtils.isNotNull(assetsInfo)) {
                ArrayList<ChannelInfoEntity> channelInfoEntities = assetsInfo.getChannelInfo();
                // Fraction digits are bounded to 0 through 2, so a total of 6.0 shows as 6, 6.5 as
                // 6.5 and 6.456 rounds to 6.46.
                DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
                decimalFormat.setMinimumFractionDigits(0);
                decimalFormat.setMaximumFractionDigits(2);
                totalText.setText(String.format(StringDecryptor.decrypt(""), decimalFormat.format(totalPrice)));
                // An empty or missing channel list leaves the adapter's previous items in place.
                if (ValidationUtils.isNotEmpty(channelInfoEntities)) {
                    channelAdapter.clear();
                    channelAdapter.addAll(channelInfoEntities);
                }
                showChannels();
            }
        } else if (StringDecryptor.decrypt("").equals(resultCode)) {
            showToast(resultMessage);
            logout();
            goToLogin();
        } else {
            showToast(resultMessage);
        }
    }

    private void handleTradeResult(String responseJson) {
        // Cleared first so later resumes stop querying, whatever this reply contains.
        tradeQueryPending = false;
        BaseEntity<OrderResultEntity> baseEntity = JsonUtils.fromJson(responseJson,
                new TypeToken<BaseEntity<OrderResultEntity>>() {
                }.getType());
        OrderResultEntity orderResultEntity = baseEntity.getData();
        String resultCode = baseEntity.getResultCode();
        baseEntity.getResultMessage();
        // Status 0 shows a message and 1 reports success; other statuses and non-success codes
        // change nothing.
        if (StringDecryptor.decrypt("").equals(resultCode)) {
            if (orderResultEntity.getTradeStatus() == 0) {
                showToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else if (orderResultEntity.getTradeStatus() == 1) {
                showPaySuccess();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so the screen is left only through the header
        // back button, which also reports the cancel.
        return true;
    }

    /**
     * EasyPermissions calls this once the permission requested under RC_READ_PHONE_STATE_0 is
     * granted, and it restarts the load with the current total.
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void loadAssetsWithPermission() {
        loadAssetsWithPermission(totalPrice);
    }

    /**
     * 权限授予后继续创建的订单
     */
    private Runnable pendingCreateOrder;

    /**
     * Called by EasyPermissions after a grant under RC_READ_PHONE_STATE_1; it runs the order
     * request saved when the permission was missing.
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_1)
    private void createOrderWithPermission() {
        if (pendingCreateOrder != null) {
            pendingCreateOrder.run();
        }
    }

    /**
     * Asks for a single permission; if it is already held the channels load at once, otherwise the
     * request shows a rationale and the load resumes through the annotated method above.
     */
    private void loadAssetsWithPermission(double price) {
        String[] perms = {StringDecryptor.decrypt
                ("")};
        if (EasyPermissions.hasPermissions(WELMERIXApplication.getContext(), perms)) {
            requestGameAssets();
        } else {
            EasyPermissions.requestPermissions(this,
                    ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_0, perms);
        }
    }

    /**
     * When the permission is held the order is requested at once. Otherwise the arguments are
     * captured in pendingCreateOrder, which re-enters this method after the grant so the check
     * runs again; each new attempt without the permission overwrites the saved one, so only the
     * latest choice is sent.
     */
    private void createOrderWithPermission(int channelType, int channelId, String gameOrderNo, double price,
                                           double tokenCost,double payRandomAmount, double totalPrice) {
        String[] perms = {StringDecryptor.decrypt
                ("")};
        if (EasyPermissions.hasPermissions(WELMERIXApplication.getContext(), perms)) {
            requestCreateOrder(channelType, channelId, gameOrderNo, price, tokenCost, totalPrice);
        } else {
            pendingCreateOrder = new Runnable() {
                @Override
                public void run() {
                    createOrderWithPermission(channelType, channelId, gameOrderNo, price, tokenCost, payRandomAmount, totalPrice);
                }
            };
            EasyPermissions.requestPermissions(this,
                    ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_1, perms);
        }
    }

    private void requestGameAssets() {
        emptyView.showLoading();
        new DataRequestCreator().setRequest(new WELMERIXGameAssetsInfo()).setResponseListener(this).commit();
    }

    private void requestCreateOrder(int channelType, int channelId, String gameOrderNo, double price,
                                    double tokenCost, double totalPrice) {
        // The spinner shown here is hidden in handleOrderResponse when the reply arrives.
        showLoading();
        WELMERIXCreateGameOrder gameOrder = new WELMERIXCreateGameOrder(channelType, channelId, gameOrderNo, price,
                tokenCost, totalPrice);
        new DataRequestCreator().setRequest(gameOrder).setResponseListener(this).commit();
    }
}
