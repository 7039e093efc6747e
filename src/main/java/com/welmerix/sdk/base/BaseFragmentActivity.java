/*
 * Base activity on the Fragmentation library's SupportActivity. It gives subclasses no-op network
 * response callbacks and an opt-in switch for closing the activity when the user touches outside
 * its window.
 */
package com.welmerix.sdk.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.tandy.android.fw2.http.RequestCallback;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * base activity
 */
public class BaseFragmentActivity extends SupportActivity implements RequestCallback {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only switches the behaviour on. With the default of false, the platform setting is left
        // as it is.
        if(shouldFinishOnTouchOutside()){
            this.setFinishOnTouchOutside(true);
        }
    }

    @Override
    public boolean onResponseSuccess(int gact, String response, Object... args) {
        // Returns false by default; subclasses override it to handle the result.
        return false;
    }

    @Override
    public boolean onResponseError(int gact, String response, VolleyError error, Object... args) {
        return false;
    }

    /**
     * whether the activity finishes when touched outside its window
     */
    public boolean shouldFinishOnTouchOutside(){
        return false;
    }
}
