package com.shengpay.express.smc;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). The payment screen
 * closes at once, cancelled: nothing is paid.
 */
public class ExpressSmcClientActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
