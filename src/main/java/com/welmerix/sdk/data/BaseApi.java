/*
 * Base for each request type. Subclasses fill mParamsMap in their constructors and supply a URL.
 * getRequestBuilder then turns these into one cached HttpRequestBuilder that carries the signed
 * query string, gact, cache setting, headers and timeout. DataRequestCreator reads
 * getRequestMethod and getRequestParams to decide how to send it.
 */
package com.welmerix.sdk.data;

import com.tandy.android.fw2.http.HttpRequest.HttpRequestBuilder;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.device.DeviceInfo;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseApi {

	private HttpRequestBuilder mBuilder = null;
	/**
	 * Keys are ordered ignoring case, so two keys that differ only in case share one entry and the
	 * later put replaces the value. A null key throws inside compare.
	 */
	public Map<String, String> mParamsMap = new TreeMap<String, String>(new Comparator<String>() {
        @Override
        public int compare( String lhs, String rhs ) {
            return lhs.toLowerCase().compareTo(rhs.toLowerCase());
        }
    });

    public abstract String getRequestUrl();

    /**
     * 1 sends via GET in DataRequestCreator.commit and 0 via POST. The request classes in this
     * package keep this default, so they go by GET.
     */
    public int getRequestMethod() {
        return 1;
    }

    /**
     * A non-empty result makes commit set the builder's params again from mParamsMap. Null leaves
     * the params that were set when the builder was first made.
     */
    public Map<String, String> getRequestParams() {
        return null;
    }

    protected Map<String, String> getRequestUrlParams(HttpRequestBuilder builder) {
        return null;
    }
    
    public int getRequestGact() {
        return 0;
    }

	protected HttpRequestBuilder getBaseRequestBuilder() {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(this.getRequestUrl());
        builder.setParams(this.getParamsMapString());
        builder.setMethod(this.getRequestGact());
        builder.setCache(true, StringDecryptor.decrypt(""));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(StringDecryptor.decrypt(""), DeviceInfo.buildRequestParams());
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        builder.setHeaders(headers);
        // 5 * 1000 * 60 = 300000, which is five minutes when counted in milliseconds.
        builder.setTimeout(5 * 1000 * 60);
        return builder;
	}

	/**
	 * The builder is made once per instance. Later edits to mParamsMap do not reach the cached
	 * builder unless its params are set again, as commit does.
	 */
	public HttpRequestBuilder getRequestBuilder() {
        if (ValidationUtils.isNull(mBuilder)) {
            mBuilder = getBaseRequestBuilder();
        }
        return mBuilder;
	}

    public String getParamsMapString() {
        // An empty map gives null, so no params are set. Otherwise the sign is computed from the
        // same sorted map before the query string is built.
        return mParamsMap.isEmpty() ? null : DeviceInfo.buildQueryString(mParamsMap, DeviceInfo.computeSign(mParamsMap));
    }

    public String getUserAgent() {
        return "";
    }

}
