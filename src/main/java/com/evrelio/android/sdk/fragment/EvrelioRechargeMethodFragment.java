/*
 * Shows the payment channels passed in as arguments in a grid and, when one is tapped, asks the
 * server to create an order, then hands the returned pay data to a route chosen by the order's
 * provider code. newInstance packs the recharge id, price and channel list into the arguments;
 * onCreate reads them back and registers a local broadcast receiver, and onViewCreated builds the
 * grid. A tap goes through a phone-state permission check to requestCreateOrder, and the reply
 * reaches responseCreateOrder through onResponseSuccess. Results come back through listener
 * callbacks, onActivityResult, the broadcast receiver and checks in onResume, and their success
 * branches call rechargeSuccess.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.f.a.a.b.a;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.shengpay.express.smc.ExpressSmcClientActivity;
import com.shengpay.express.smc.a.b;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.handle.PayHandlerManager;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.adapter.ChannelAdapter;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.request.RechargeRequest;
import com.evrelio.android.sdk.request.TradeQueryRequest;
import com.evrelio.android.sdk.request.RequestDispatcher;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.entity.BaseEntity;
import com.evrelio.android.sdk.entity.ChannelInfoEntity;
import com.evrelio.android.sdk.entity.CreateOrderEntity;
import com.evrelio.android.sdk.entity.OrderResultEntity;
import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.pay.AlipayHelper;
import com.evrelio.android.sdk.pay.OnPayListener;
import com.evrelio.android.sdk.utils.ResUtils;
import com.evrelio.android.sdk.utils.WeiXinPayUntils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own grid click listener and as the response listener for every request it
 * dispatches, so all server replies come back through onResponseSuccess and onResponseError.
 */
public class EvrelioRechargeMethodFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument keys written by newInstance and read by obtainParams; both sides use these same
     * constants, so a key changed here changes for both.
     */
    private final static String EXTRA_RECHARGE_ID = StringDecryptor.decrypt("");
    private final static String EXTRA_RECHARGE_PRICE = StringDecryptor.decrypt("");
    private final static String EXTRA_RECHARGE_CHANNEL_LIST = StringDecryptor.decrypt("");

    private GridView mGvMethodList;

    /**
     * Holds the channels shown in the grid; onItemClick reads the tapped channel back from it by
     * position.
     */
    private ChannelAdapter mAdapter;

    /**
     * Sent as the amount argument only when mPayPrice is 0, as chosen in onItemClick.
     */
    private int mRechargeId;
    private int mPayPrice;
    /**
     * Stays null if the fragment was created without arguments, because obtainParams then leaves
     * every field at its default.
     */
    private ArrayList<ChannelInfoEntity> mChannelList;

    /**
     * Values travel in the arguments Bundle rather than constructor fields, so Android restores
     * them when it recreates the fragment.
     */
    public static EvrelioRechargeMethodFragment newInstance(int rechargeId,
                                                           int payPrice,
                                                           ArrayList<ChannelInfoEntity> channelList) {

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_RECHARGE_ID, rechargeId);
        bundle.putInt(EXTRA_RECHARGE_PRICE, payPrice);
        bundle.putParcelableArrayList(EXTRA_RECHARGE_CHANNEL_LIST, channelList);

        EvrelioRechargeMethodFragment fragment = new EvrelioRechargeMethodFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onViewCreated, because initUI fills the grid from mChannelList.
        obtainParams();

        // Each action is the host package name plus a suffix; mPayReceiver builds the same
        // concatenations to tell them apart, so the suffixes here and there must match.
        String packageName = Evrelio.getInstance().getPackageName();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(packageName.concat(StringDecryptor.decrypt("")));
        intentFilter.addAction(packageName.concat(StringDecryptor.decrypt("")));
        intentFilter.addAction(packageName.concat(StringDecryptor.decrypt("")));
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
        // whole fragment lifetime, not just while the view exists.
        LocalBroadcastManager.getInstance(EvrelioApplication.getInstance()).registerReceiver(mPayReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The layout is looked up by name at runtime through ResUtils rather than through a
        // generated R constant.
        return inflater.inflate(ResUtils.getLayoutId(StringDecryptor.decrypt("")), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        // Registers mHandler with PayHandlerManager under key 9; the same handler also carries the
        // delayed step of rechargeSuccess.
        PayHandlerManager.registerHandler(9, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ValidationUtils.isNotNull(mPayReceiver)) {
            LocalBroadcastManager.getInstance(EvrelioApplication.getInstance()).unregisterReceiver(mPayReceiver);
        }

        if (ValidationUtils.isNotNull(mHandler)) {
            // Passing null drops every pending runnable, including a queued rechargeSuccess step,
            // so no fragment replacement or completion broadcast runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public String setPagerTitle() {
        return ResUtils.getString(StringDecryptor.decrypt(""));
    }

    @Override
    public boolean onResponseSuccess(int requestType, String response, Object... obj) {

        // Only the two request types handled here get special processing; any other type goes
        // straight to the base class.
        switch (requestType) {
            case EvrelioConstants.GACT.GACT_RECHARGE:
                responseCreateOrder(response);
                break;

            case EvrelioConstants.GACT.GACT_PAY_TRADE:
                responsePayTrade(response);
                break;
        }

        return super.onResponseSuccess(requestType, response, obj);
    }

    @Override
    public boolean onResponseError(int requestType, String errMsg, VolleyError error, Object... obj) {
        // Dismissed for every failed request, so the dialog shown by requestCreateOrder does not
        // stay up after a network error; only the trade query failure also shows a toast.
        dismissProgressDialog();

        if (requestType == EvrelioConstants.GACT.GACT_PAY_TRADE) {
            showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
        }
        return super.onResponseError(requestType, errMsg, error, obj);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelInfoEntity channelInfo = mAdapter.getItem(position);

        if (ValidationUtils.isNotNull(channelInfo)) {
            // A price of 0 selects order type 0 with the recharge id as the amount argument;
            // otherwise type 1 with the price. For example, price 600 gives
            // requestCreateOrderTask(1, 600, type, id), while price 0 and recharge id 3 give (0,
            // 3, type, id).
            if (mPayPrice == 0) {
                requestCreateOrderTask(0, mRechargeId, channelInfo.getChannelType(), channelInfo.getChannelID());
            } else {
                requestCreateOrderTask(1, mPayPrice, channelInfo.getChannelType(), channelInfo.getChannelID());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 1001 is the one payForSmcpay starts its activity with; the returned code
        // string then picks one of three outcomes in order: the check b.a leads to success, the
        // check b.b to one toast, anything else to another.
        if (requestCode == 1001 && resultCode == 1002) {
            String resultCodeString = intent.getStringExtra(StringDecryptor.decrypt(""));

            if (b.a(resultCodeString)) {
                rechargeSuccess();
            } else if (b.b(resultCodeString)) {
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else {
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            }
        } else if (null != intent) {
            Bundle bundle = intent.getExtras();

            String result = bundle.getString(StringDecryptor.decrypt(""));
            if(!TextUtils.isEmpty(result) && result.equalsIgnoreCase(StringDecryptor.decrypt(""))){
                rechargeSuccess();

                Toast.makeText(mActivity, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(mActivity, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initUI() {
        // The grid view is found by an identifier name resolved at runtime.
        mGvMethodList = findView(ResUtils.getIdentifier(StringDecryptor.decrypt("")));

        // 竖屏显示3列，其余方向显示6列
        int screenOrientation = Evrelio.getInstance().getScreenOrientation();
        // The orientation comes from the Evrelio configuration, not the live device rotation, and
        // reverse portrait counts as portrait.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            mGvMethodList.setNumColumns(3);
        } else {
            mGvMethodList.setNumColumns(6);
        }

        mAdapter = new ChannelAdapter(EvrelioApplication.getInstance());
        mGvMethodList.setAdapter(mAdapter);
        // Items are added after the adapter is attached, so the grid fills from the argument list
        // as soon as it is set.
        mAdapter.addItems(mChannelList);

        mGvMethodList.setOnItemClickListener(this);
    }

    private void obtainParams() {
        // With no arguments the id and price stay 0, which makes onItemClick take the recharge-id
        // branch.
        Bundle arguments = getArguments();
        if (ValidationUtils.isNotNull(arguments)) {
            mRechargeId = arguments.getInt(EXTRA_RECHARGE_ID);
            mPayPrice = arguments.getInt(EXTRA_RECHARGE_PRICE);
            mChannelList = arguments.getParcelableArrayList(EXTRA_RECHARGE_CHANNEL_LIST);
        }
    }

    private void responsePayTrade(String response) {
        // The reply is parsed into a generic envelope; only a matching result code is acted on,
        // trade status 0 shows a toast, 1 completes the recharge, and any other status or code is
        // ignored silently.
        BaseEntity<OrderResultEntity> resultEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<OrderResultEntity>>() {}.getType());
        OrderResultEntity orderResultEntity = resultEntity.getData();

        String resultCode = resultEntity.getResultCode();
        String resultMessage = resultEntity.getResultMessage();

        if (StringDecryptor.decrypt("").equals(resultCode)) {
            if (orderResultEntity.getTradeStatus() == 0) {
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else if (orderResultEntity.getTradeStatus() == 1) {
                rechargeSuccess();
            }
        }
    }

    private void responseCreateOrder(String response) {
        // Dismissed before parsing so that every outcome below, including the login redirect,
        // starts with the wait indicator gone.
        dismissProgressDialog();
        BaseEntity<CreateOrderEntity> resultEntity = JsonUtils.fromJson(response, new TypeToken<BaseEntity<CreateOrderEntity>>() {}.getType());

        String resultCode = resultEntity.getResultCode();
        String resultMessage = resultEntity.getResultMessage();

        if (StringDecryptor.decrypt("").equals(resultCode)) {
            CreateOrderEntity order = resultEntity.getData();
            if (ValidationUtils.isNotNull(order)) {
                // Provider codes are compared in order and the first match wins; a code matching
                // none of them leaves the order unpaid with no message.
                String providerCode = order.getProviderCode();

                if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForAlipayOfficial(order);

                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForWX(order);

                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForYeepay(order);

                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForCiticpay(order);

                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForSmcpay(order);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    payForULopay(order);

                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    // These three web-based providers share toWebPay and differ only in the type
                    // string handed to the web fragment.
                    toWebPay(StringDecryptor.decrypt(""),order);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    toWebPay(StringDecryptor.decrypt(""),order);
                } else if (providerCode.equals(StringDecryptor.decrypt(""))) {
                    toWebPay(StringDecryptor.decrypt(""),order);
                }
            }
        } else if (!StringDecryptor.decrypt("").equals(resultCode)) {
            // On failure codes the server message is always shown; one specific code also logs the
            // user out and opens the login screen.
            if (StringDecryptor.decrypt("").equals(resultCode)) {
                showShortToast(resultMessage);
            } else if (StringDecryptor.decrypt("").equals(resultCode)) {
                showShortToast(resultMessage);
                logout();
                goLogin();
            } else {
                showShortToast(resultMessage);
            }
        }
    }

    private void toWebPay(String type, CreateOrderEntity order){
        // Here the pay data is a map, as Gson produces for a JSON object read into an untyped
        // field; the order id is taken from it and passed with the type to the web payment page
        // without adding to the back stack.
        String orderId = (String)((Map)order.getPayData()).get(StringDecryptor.decrypt(""));
        replaceFragment(EvrelioWebForPayFragment.newInstance(type,orderId), false);
    }
    private void payForWX( final CreateOrderEntity order){

        LinkedTreeMap cOEntityMap = (LinkedTreeMap)order.getPayData();
        // Saved so onResume can query this trade's status once the user returns from the external
        // payment view.
        mTradeNo = order.getMerchantNo();
        new WeiXinPayUntils(getActivity(), true).showWeiXinView(((String)cOEntityMap.get(StringDecryptor.decrypt("")))) ;
        // Set after launching, so the next onResume issues a trade query; it is not cleared in
        // this class, so every later resume queries again.
        isWeiPay = true;
    }

    private void payForULopay(final CreateOrderEntity order) {
        try {
            // For this provider the pay data is a JSON string; a missing key makes getString
            // throw, which is caught and printed, and then nothing is launched and isPaying stays
            // false.
            JSONObject jsonObjectP = new JSONObject((String)order.getPayData());
            String errCode = jsonObjectP.getString(StringDecryptor.decrypt(""));
            String url = jsonObjectP.getString(StringDecryptor.decrypt(""));
            String sign = jsonObjectP.getString(StringDecryptor.decrypt(""));
            String responseTime =  jsonObjectP.getString(StringDecryptor.decrypt(""));
            String retCode = jsonObjectP.getString(StringDecryptor.decrypt(""));
            String merchantId= jsonObjectP.getString(StringDecryptor.decrypt(""));
            String prepay = jsonObjectP.getString(StringDecryptor.decrypt(""));

            // Payment starts only when both codes match their expected values and a prepay id is
            // present; otherwise the method returns silently.
            if (StringDecryptor.decrypt("").equalsIgnoreCase(retCode) && StringDecryptor.decrypt("").equalsIgnoreCase(errCode)
                    && !TextUtils.isEmpty(prepay)) {
                prepay_id = prepay;
                // prepay_url and prepay_id are kept in fields because onResume needs them again to
                // ask for the payment result.
                prepay_url = url + StringDecryptor.decrypt("");
                com.f.a.a.b.c gnpayClientParams = new com.f.a.a.b.c(getActivity(), true);
                gnpayClientParams.a(prepay_url);// 跳转访问支付token授权的支付页面。
                // Marks a payment as in flight so the onResume that follows the user's return runs
                // the status check.
                isPaying = true;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Shared state between the pay methods and onResume: isPaying and the two prepay fields come
     * from payForULopay, isWeiPay and mTradeNo from payForWX.
     */
    private boolean isPaying = false;
    private boolean isWeiPay = false;
    private String prepay_url;
    private String prepay_id;
    private String mTradeNo;

    @Override
    public void onResume() {
        super.onResume();
        // The result check runs on resume because the payment screens are separate and the user
        // comes back here when they close.
        if (isPaying) {
            a mGnpaySdkController = new a();
            // An object from the imported library is given prepay_url, prepay_id and a callback
            // that receives a pay state string.
            mGnpaySdkController.a(getActivity(), prepay_url, prepay_id, new a.a() {
                @Override
                public void getPayState(String payState) {
                    // 得到支付token授权结果状态。
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(payState)) {
                        rechargeSuccess();
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(payState)) {

                        showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(payState)) {
                        showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    } else if (StringDecryptor.decrypt("").equalsIgnoreCase(payState)) {
                        showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    } else {
                        showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
                    }

                    // Reset after any state, success or not, so a later resume does not check the
                    // same payment again.
                    isPaying = false;
                }
            });

        }
        if(isWeiPay){
            // The query is dispatched with this fragment as listener, so its reply arrives in
            // onResponseSuccess or onResponseError.
            new RequestDispatcher().setRequest(new TradeQueryRequest(mTradeNo)).setListener(EvrelioRechargeMethodFragment.this).execute();
        }
    }

    private void payForAlipayOfficial(CreateOrderEntity order) {
        // For this provider the pay data is a ready-made order string; an empty one does nothing
        // and shows no dialog.
        String payData = (String)order.getPayData();
        if (ValidationUtils.isNotEmpty(payData)) {
            // Both listener callbacks dismiss this dialog, so it stays up while the payment is in
            // progress.
            showProgressDialog();
          new AlipayHelper().pay(mActivity, payData, new OnPayListener() {
              @Override
              public void onPaySuccess() {
                  dismissProgressDialog();
                  rechargeSuccess();
              }

              @Override
              public void onPayFail(String failCode, String failReason) {
                  dismissProgressDialog();
                  // Only the part of the failure reason before the first occurrence of a separator
                  // string is shown.
                  showShortToast(failReason.substring(0, failReason.indexOf(StringDecryptor.decrypt(""))));
              }
          });
        }
    }

    private void payForYeepay(CreateOrderEntity order) {
        // The pay data is a URL string that the web payment fragment loads.
        String payUrl = (String)order.getPayData();
        if (ValidationUtils.isNotEmpty(payUrl)) {
            replaceFragment(EvrelioWebForPayFragment.newInstance(StringDecryptor.decrypt(""), payUrl), false);
        }
    }

    private void payForCiticpay(CreateOrderEntity order) {
        // The token id and trade type are copied from the pay map into a RequestMsg; an empty map
        // launches nothing.
        LinkedTreeMap citicPayData = (LinkedTreeMap)order.getPayData();

        if (ValidationUtils.isNotEmpty(citicPayData)) {
            RequestMsg msg = new RequestMsg();
            msg.setTokenId((String) citicPayData.get(StringDecryptor.decrypt("")));
            msg.setTradeType((String) citicPayData.get(StringDecryptor.decrypt("")));
            PayPlugin.unifiedH5Pay(mActivity, msg);
        }
    }

    private void payForSmcpay(CreateOrderEntity order) {
        LinkedTreeMap smcPayData = (LinkedTreeMap)order.getPayData();
        if (ValidationUtils.isNotEmpty(smcPayData)) {
            // Seventeen values are copied from the pay map into one JSON object; a JSONException
            // stops the remaining puts, but the activity below is still started with whatever was
            // added.
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
                json.put(StringDecryptor.decrypt(""), smcPayData.get(StringDecryptor.decrypt("")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent startIntent = new Intent();
            startIntent.putExtra(StringDecryptor.decrypt(""), json.toString());
            // The extras carry the JSON, the PROD environment value and a true flag for the
            // imported activity.
            startIntent.putExtra(StringDecryptor.decrypt(""), com.shengpay.express.smc.a.a.PROD.toString());
            startIntent.putExtra(StringDecryptor.decrypt(""), true);

            startIntent.setClass(mActivity, ExpressSmcClientActivity.class);
            // Request code 1001 ties this launch to the matching branch of onActivityResult.
            startActivityForResult(startIntent, 1001);
        }
    }

    /**
     * 权限授予后继续创建的订单
     */
    private Runnable mPendingCreateOrder;

    /**
     * EasyPermissions calls this after the permission for RC_READ_PHONE_STATE_0 is granted; it
     * replays the order stored before the request, and a refused permission leaves that order
     * waiting.
     */
    @AfterPermissionGranted(RC_READ_PHONE_STATE_0)
    private void requestCreateOrderTask() {
        if (mPendingCreateOrder != null) {
            mPendingCreateOrder.run();
        }
    }

    private void requestCreateOrderTask(int createOrderType, int amount, int channelType, int channelId) {
        // When the permission is already held the order goes out at once; otherwise the call is
        // saved as a runnable that re-enters this method, so the permission is checked again
        // before the order is sent.
        if (EasyPermissions.hasPermissions(EvrelioApplication.getInstance(), StringDecryptor.decrypt(""))) {
            requestCreateOrder(createOrderType, amount, channelType, channelId);
        } else {
            mPendingCreateOrder = new Runnable() {
                @Override
                public void run() {
                    requestCreateOrderTask(createOrderType, amount, channelType, channelId);
                }
            };
            EasyPermissions.requestPermissions(this, ResUtils.getString(StringDecryptor.decrypt("")),
                    RC_READ_PHONE_STATE_0, StringDecryptor.decrypt(""));
        }
    }

    private void requestCreateOrder(int createOrderType, int amount, int channelType, int channelId) {
        // The dialog is later closed by responseCreateOrder on success or by onResponseError on
        // failure.
        showProgressDialog();
        new RequestDispatcher().setRequest(new RechargeRequest(createOrderType, amount, channelType, channelId))
                .setListener(EvrelioRechargeMethodFragment.this)
                .execute();
    }



    private void rechargeSuccess() {
        if (ValidationUtils.isNotNull(mHandler)) {
            // The 500 ms delay posts the completion broadcast and swaps to the success page on the
            // handler, after any toast just shown; the check always passes because mHandler is set
            // when it is declared.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The action is the package name plus a suffix with the PAY_COMPLETE code and
                    // an empty Bundle, for receivers outside this fragment.
                    EvrelioHelper.sendBroadcast(Evrelio.getInstance().getPackageName().concat(StringDecryptor.decrypt("")),
                            EvrelioConstants.RECEIVER_CODE.PAY_COMPLETE,
                            EvrelioApplication.getInstance(),
                            new Bundle());
                    replaceFragment(EvrelioRechargeSuccessFragment.newInstance(), false);
                }
            }, 500L);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; shared with
     * PayHandlerManager and the delayed success step, and cleared in onDestroy.
     */
    private Handler mHandler = new Handler();

    private BroadcastReceiver mPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored; otherwise the action is matched against the three
            // package-prefixed actions registered in onCreate: the first completes the recharge
            // and the other two only show a toast.
            if (ValidationUtils.isEmpty(intent)) {
                return;
            }

            String action = intent.getAction();
            String packageName = Evrelio.getInstance().getPackageName();
            if (packageName.concat(StringDecryptor.decrypt("")).equals(action)) {
                rechargeSuccess();
            } else if (packageName.concat(StringDecryptor.decrypt("")).equals(action)) {
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            } else if (packageName.concat(StringDecryptor.decrypt("")).equals(action)) {
                showShortToast(ResUtils.getString(StringDecryptor.decrypt("")));
            }
        }
    };

}
