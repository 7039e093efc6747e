/*
 * Sends a BaseRequest through HttpClient and passes the outcome to a RequestCallback only while
 * that callback's owner is still usable. Callers chain setRequest and setListener, then call
 * execute. execute takes the request's cached builder, re-signs params when the request has extra
 * params, and picks GET or POST from getRequestType. Both wrapper callbacks check isListenerAlive
 * when the response arrives, not when it is sent.
 */
package com.evrelio.android.sdk.request;

import com.android.volley.VolleyError;
import com.tandy.android.fw2.http.HttpClient;
import com.tandy.android.fw2.http.HttpRequest;
import com.tandy.android.fw2.http.RequestCallback;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.base.BaseFragment;
import com.evrelio.android.sdk.base.BaseFragmentActivity;

public class RequestDispatcher {

    private BaseRequest request;
    private Object[] args;
    private RequestCallback listener;

    public RequestDispatcher setRequest(BaseRequest request) {
        this.request = request;
        return this;
    }

    public RequestDispatcher setListener(RequestCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Throws IllegalStateException if no request was set.
     */
    public void execute() {

        if (ValidationUtils.isEmpty(request)) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }

        HttpRequest.HttpRequestBuilder builder = request.getRequest();
        // Only whether extra params are non-empty is checked; their content is not used here, and
        // the builder's params are replaced by a newly signed string.
        if (ValidationUtils.isNotEmpty(request.getExtraParams())) {
            builder.setParams(request.getSignedParams());
        }

        // Type 0 uses HttpClient.get and type 1 uses HttpClient.post; any other value matches no
        // case, so nothing is sent and no callback runs.
        switch (request.getRequestType()) {
            case 0: {
                HttpClient.get(builder.build(), new RequestCallback() {

                    @Override
                    public boolean onResponseSuccess(int flag, String response, Object... args) {
                        // When the listener is gone it is never called and false is returned;
                        // otherwise the listener's own return value is passed back.
                        if (isListenerAlive()) {
                            return listener.onResponseSuccess(flag, response, args);
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public boolean onResponseError(int flag, String response, VolleyError err, Object... args) {
                        // Same check as on success, so a closed screen receives no error either.
                        if (isListenerAlive()) {
                            return listener.onResponseError(flag, response, err, args);
                        } else {
                            return false;
                        }
                    }

                }, args);
                break;
            }
            case 1: {
                HttpClient.post(builder.build(), new RequestCallback() {

                    @Override
                    public boolean onResponseSuccess(int flag, String response, Object... args) {
                        if (isListenerAlive()) {
                            return listener.onResponseSuccess(flag, response, args);
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public boolean onResponseError(int flag, String response, VolleyError err, Object... args) {
                        if (isListenerAlive()) {
                            return listener.onResponseError(flag, response, err, args);
                        } else {
                            return false;
                        }
                    }

                }, args);
                break;
            }
        }
    }

    /**
     * A null listener counts as gone. A BaseFragment counts as alive only while both getActivity()
     * and getView() are non-empty, so a detached fragment with a null activity fails. A
     * BaseFragmentActivity counts as alive only while it is not finishing. A non-null listener of
     * any other type is always treated as alive.
     */
    private boolean isListenerAlive() {
        if (ValidationUtils.isEmpty(listener)) {
            return false;
        } else {

            //是碎片
            if (listener instanceof BaseFragment) {
                if (ValidationUtils.isEmpty(((BaseFragment) listener).getActivity())) {
                    return false;
                }
                if (ValidationUtils.isEmpty(((BaseFragment) listener).getView())) {
                    return false;
                }
            }

            //是活动
            if (listener instanceof BaseFragmentActivity) {
                if (((BaseFragmentActivity) listener).isFinishing()) {
                    return false;
                }
            }

            return true;
        }
    }
}
