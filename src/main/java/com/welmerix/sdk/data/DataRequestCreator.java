/*
 * Sends one BaseApi request. Chained setters record the api, a RequestCallback and extra
 * arguments. commit fetches the api's cached builder, refreshes its params when the api supplies
 * request params, and posts or gets it through HttpClient. Each response reaches the stored
 * listener only if isListenerReady holds when it arrives; otherwise the wrapper returns false.
 */
package com.welmerix.sdk.data;

import com.android.volley.VolleyError;
import com.tandy.android.fw2.http.HttpClient;
import com.tandy.android.fw2.http.HttpRequest.HttpRequestBuilder;
import com.tandy.android.fw2.http.RequestCallback;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.welmerix.sdk.StringDecryptor;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.base.BaseFragmentActivity;

public class DataRequestCreator {

    private BaseApi mBaseApi;
    private Object[] mExtras;
    private RequestCallback mResponseListener;

    public DataRequestCreator setRequest( BaseApi api ) {
        mBaseApi = api;
        return this;
    }

    public DataRequestCreator setResponseListener( RequestCallback callback ) {
        mResponseListener = callback;
        return this;
    }

    /**
     * Extras are passed unchanged to HttpClient as the trailing arguments. If this is never called
     * they stay null.
     */
    public DataRequestCreator setExtras( Object... args ) {
        mExtras = args;
        return this;
    }

    /**
     * Throws IllegalStateException if setRequest was never given an api.
     */
    public void commit() {
        if ( ValidationUtils.isNull(mBaseApi) ) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }

        HttpRequestBuilder builder = mBaseApi.getRequestBuilder();
        // Sets the params again so that entries added to mParamsMap after the builder was cached
        // are included. The builder is the api's shared instance, so this changes it for later
        // sends too.
        if ( ValidationUtils.isNotEmpty(mBaseApi.getRequestParams()) ) {
            builder.setParams(mBaseApi.getParamsMapString());
        }

        // Values other than 0 and 1 fall to default, which sends nothing and never calls the
        // listener.
        switch (mBaseApi.getRequestMethod()) {
            case 0:
                HttpClient.post(builder.build(), new RequestCallback() {
                    @Override
                    public boolean onResponseSuccess( int gact, String response, Object... args ) {
                        // The listener field is read when the response arrives, so a listener set
                        // after commit still receives it.
                        return isListenerReady() ? mResponseListener.onResponseSuccess(gact, response, args) : false;
                    }

                    @Override
                    public boolean onResponseError( int gact, String response, VolleyError volleyError, Object... args ) {
                        return isListenerReady() ? mResponseListener.onResponseError(gact, response, volleyError, args) : false;
                    }
                }, mExtras);
                break;
            case 1:
                HttpClient.get(builder.build(), new RequestCallback() {
                    @Override
                    public boolean onResponseSuccess( int gact, String response, Object... args ) {
                        return isListenerReady() ? mResponseListener.onResponseSuccess(gact, response, args) : false;
                    }

                    @Override
                    public boolean onResponseError( int gact, String response, VolleyError volleyError, Object... args ) {
                        return isListenerReady() ? mResponseListener.onResponseError(gact, response, volleyError, args) : false;
                    }
                }, mExtras);
                break;
            default:
                break;
        }
    }

	/**
	 * A null listener is never ready. A BaseFragment needs both an attached activity and a view,
	 * so a detached or view-less fragment gets no callback. A BaseFragmentActivity must not be
	 * finishing. Any other listener is always ready.
	 */
	private boolean isListenerReady() {
        boolean isReady = false;

        if ( ValidationUtils.isNull(mResponseListener) ) {
            isReady = false;
        } else if ( mResponseListener instanceof BaseFragment) {
            if ( ValidationUtils.isNull(((BaseFragment)mResponseListener).getActivity()) ) {
                isReady = false;
            } else if ( ValidationUtils.isNull(((BaseFragment)mResponseListener).getView()) ) {
                isReady = false;
            } else {
                isReady = true;
            }
        } else if ( mResponseListener instanceof BaseFragmentActivity) {
            isReady = !((BaseFragmentActivity)mResponseListener).isFinishing();
        } else {
            isReady = true;
        }

		return isReady;
	}

}
