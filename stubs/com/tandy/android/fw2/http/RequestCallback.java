package com.tandy.android.fw2.http;

import com.android.volley.VolleyError;

/**
 * Stand-in for the app framework (not served by any registry): the result of a request,
 * given with the id that the request was built with.
 */
public interface RequestCallback {

    boolean onResponseSuccess(int id, String response, Object... args);

    boolean onResponseError(int id, String response, VolleyError error, Object... args);
}
