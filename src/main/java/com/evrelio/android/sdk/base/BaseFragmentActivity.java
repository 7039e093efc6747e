/*
 * Base activity for the fragment container. It supplies default RequestCallback methods that
 * return false, a typed findView, and an opt-in way to close the activity when the user touches
 * outside its window.
 */
package com.evrelio.android.sdk.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.volley.VolleyError;
import com.tandy.android.fw2.http.RequestCallback;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseFragmentActivity extends SupportActivity implements RequestCallback{



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses return true from canTouchOutsideFinish to make a dialog-styled activity close
        // on an outside touch. Because this is read in onCreate, later changes to the value have
        // no effect.
        if(canTouchOutsideFinish()){
            setFinishOnTouchOutside(true);
        }
    }

    @Override
    public boolean onResponseSuccess(int key, String response, Object... args) {
        return false;
    }

    @Override
    public boolean onResponseError(int key, String errorMsg, VolleyError error, Object... args) {
        return false;
    }

    public  boolean canTouchOutsideFinish(){
        return false;
    }

    public <T extends View> T findView(int id){
        return findViewById(id);
    }
}
