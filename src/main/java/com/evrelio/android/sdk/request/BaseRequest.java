/*
 * Base for signed HTTP requests. Subclasses fill the sorted params map and give a URL.
 * buildRequest turns these into an HttpRequestBuilder with signed params, method, cache setting,
 * headers and a timeout. getRequest builds that builder once and then reuses it, so params must be
 * complete before the first call. RequestDispatcher also calls getSignedParams directly when a
 * request reports extra params.
 */
package com.evrelio.android.sdk.request;

import com.tandy.android.fw2.http.HttpRequest;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.helper.ParamsHelper;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseRequest {

    private HttpRequest.HttpRequestBuilder cachedRequest = null;

    /**
     * Produced once, when the class loads, and added to params just before each signature is
     * computed.
     */
    public static final String secret = StringDecryptor.decrypt("");
    public Map<String, String> params;

    /**
     * RequestDispatcher sends 0 as GET and 1 as POST, and subclasses override this to change it.
     */
    public int getRequestType() {
        return 1;
    }

    /**
     * Handed to HttpRequestBuilder.setMethod in buildRequest.
     */
    public int getMethod() {
        return 0;
    }

    public BaseRequest() {
        // keys are kept sorted case-insensitively so the signature is stable
        params = new TreeMap<String, String>(new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return compareKeys(lhs, rhs);
            }

            // Lower-casing both sides makes "Key" and "key" equal, so the TreeMap keeps one entry
            // and a later put replaces the earlier value.
            public int compareKeys(String lhs, String rhs) {
                return lhs.toLowerCase().compareTo(rhs.toLowerCase());
            }
        });
    }

    public abstract String getUrl();

    /**
     * Null by default; a non-empty result makes RequestDispatcher put freshly signed params on the
     * builder.
     */
    public Map<String, String> getExtraParams() {
        return null;
    }

    public HttpRequest.HttpRequestBuilder getRequest() {
        // After the first build the same builder is returned, so later changes to params reach it
        // only if the dispatcher sets params again.
        if (ValidationUtils.isEmpty(cachedRequest)) {
            this.cachedRequest = buildRequest();
        }
        return cachedRequest;
    }

    protected HttpRequest.HttpRequestBuilder buildRequest() {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(this.getUrl());
        builder.setParams(getSignedParams());
        builder.setMethod(this.getMethod());
        builder.setCache(true, StringDecryptor.decrypt(""));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(StringDecryptor.decrypt(""), ParamsHelper.getHttpHeader());
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        builder.setHeaders(headers);
        // 5 * 60 * 1000 = 300000.
        builder.setTimeout(5 * 60 * 1000);
        return builder;
    }

    /**
     * An empty map returns null without adding the secret, so a request with no params sends none.
     */
    public String getSignedParams() {
        if (this.params.isEmpty()) {
            return null;
        }
        // add the fixed value before signing the parameter set
        params.put(StringDecryptor.decrypt(""), secret);
        // The signature covers every entry including the secret, in sorted key order.
        // getRequestParams then combines the params with that signature.
        String signature = ParamsHelper.getSignatureMD5(params);
        return ParamsHelper.getRequestParams(params, signature);
    }
}
