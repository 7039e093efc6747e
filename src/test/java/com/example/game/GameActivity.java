/*
 * Stands in for a game's main screen. onCreate registers the activity with WELMERIX, turns on
 * debug, sets landscape, initialises with the example app id, key and channel, and adds a logout
 * listener. Each lifecycle callback, along with onNewIntent, onActivityResult and onBackPressed,
 * is forwarded to the matching WELMERIX method. GameExample calls the package-private job methods
 * after setup. Every SDK call goes through Report.call under the SDK method's name, and every
 * listener reply goes to Report.line under that same name, so a call and its answers read
 * together.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welmerix.sdk.WELMERIX;
import com.welmerix.sdk.listener.WELMERIXInitListener;
import com.welmerix.sdk.listener.WELMERIXLoginListener;
import com.welmerix.sdk.listener.WELMERIXLogoutListener;
import com.welmerix.sdk.listener.WELMERIXPayListener;
import com.welmerix.sdk.listener.WELMERIXReportListener;
import com.welmerix.sdk.listener.WELMERIXSwitchAccountListener;
import com.welmerix.sdk.model.TSOrderInfo;
import com.welmerix.sdk.model.TSRoleInfo;
import com.welmerix.sdk.model.UserInfo;

/**
 * The example game's main screen: it does with the SDK what a game does, and prints
 * what the SDK reports back through its listeners.
 */
public class GameActivity extends Activity {

    /**
     * Example values passed to WELMERIX.init, with the channel id used exactly as given.
     */
    static final String APP_ID = "10086";
    static final String APP_KEY = "example-game-key";
    static final String CHANNEL_ID = "ZXhhbXBsZQ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK sees these calls in this order: registration, then debug and orientation, then
        // init. Moving init earlier would run it before those settings are made.
        Report.call("WELMERIX.onCreate", () -> WELMERIX.onCreate(this));
        Report.call("WELMERIX.setDebug", () -> WELMERIX.setDebug(true));
        Report.call("WELMERIX.setScreenOrientation", () -> WELMERIX.setScreenOrientation(WELMERIX.SCREEN_ORIENTATION_LANDSCAPE));
        Report.call("WELMERIX.init", () -> WELMERIX.init(this, APP_ID, APP_KEY, CHANNEL_ID, new WELMERIXInitListener() {
            @Override
            public void onInitSuccess() {
                Report.line("WELMERIX.init", "SDK reported onInitSuccess");
            }

            @Override
            public void onInitFailure(String message) {
                Report.line("WELMERIX.init", "SDK reported onInitFailure(" + message + ")");
            }
        }));
        // Logout replies arrive at this listener because logout below takes none, and they are
        // labelled WELMERIX.logout to match that call.
        Report.call("WELMERIX.addLogoutListener", () -> WELMERIX.addLogoutListener(new WELMERIXLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                Report.line("WELMERIX.logout", "SDK reported onLogoutSuccess");
            }

            @Override
            public void onLogoutFailure(String message) {
                Report.line("WELMERIX.logout", "SDK reported onLogoutFailure(" + message + ")");
            }
        }));
    }

    void login() {
        Report.call("WELMERIX.login", () -> WELMERIX.login(this, new WELMERIXLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // Only the user's id is printed from the UserInfo.
                Report.line("WELMERIX.login", "SDK reported onLoginSuccess(user " + userInfo.getUserID() + ")");
            }

            @Override
            public void onLoginFailure(String message) {
                Report.line("WELMERIX.login", "SDK reported onLoginFailure(" + message + ")");
            }
        }));
    }

    void report() {
        // A fixed role on server s1 at level 12, with every value given as a string as the setters
        // take them.
        TSRoleInfo role = new TSRoleInfo();
        role.setAreaCode("s1");
        role.setAreaName("Server 1");
        role.setRoleCode("r1001");
        role.setRoleName("Knight");
        role.setRoleLevel("12");
        Report.call("WELMERIX.report", () -> WELMERIX.report(role, new WELMERIXReportListener() {
            @Override
            public void onSuccess(String message) {
                Report.line("WELMERIX.report", "SDK reported onSuccess(" + message + ")");
            }

            @Override
            public void onFailure(String message) {
                Report.line("WELMERIX.report", "SDK reported onFailure(" + message + ")");
            }
        }));
    }

    void pay() {
        TSOrderInfo order = new TSOrderInfo();
        order.setCpOrderNo("cp-0001");
        order.setOrderTitle("60 gems");
        order.setItemCode("gem60");
        order.setItemName("Gems");
        // One item at 600, so the total of 600 equals unit price times amount, 600 × 1.
        order.setUnitPrice(600);
        order.setAmount(1);
        order.setTotalPrice(600);
        Report.call("WELMERIX.pay", () -> WELMERIX.pay(order, new WELMERIXPayListener() {
            @Override
            public void onPaySuccess(String cpOrderNo) {
                Report.line("WELMERIX.pay", "SDK reported onPaySuccess(" + cpOrderNo + ")");
            }

            @Override
            public void onPayFailure(String cpOrderNo, String message) {
                Report.line("WELMERIX.pay", "SDK reported onPayFailure(" + cpOrderNo + ", " + message + ")");
            }

            @Override
            public void onPayCancel(String cpOrderNo) {
                Report.line("WELMERIX.pay", "SDK reported onPayCancel(" + cpOrderNo + ")");
            }
        }));
    }

    void recharge() {
        // recharge takes no listener, so no SDK reply is reported for it.
        Report.call("WELMERIX.recharge", WELMERIX::recharge);
    }

    void switchAccount() {
        // All three switch outcomes are reported, and the UserInfo that success and cancel receive
        // is not printed.
        Report.call("WELMERIX.switchAccount", () -> WELMERIX.switchAccount(new WELMERIXSwitchAccountListener() {
            @Override
            public void onSwitchAccountSuccess(UserInfo userInfo) {
                Report.line("WELMERIX.switchAccount", "SDK reported onSwitchAccountSuccess");
            }

            @Override
            public void onSwitchAccountFailure(String message) {
                Report.line("WELMERIX.switchAccount", "SDK reported onSwitchAccountFailure(" + message + ")");
            }

            @Override
            public void onSwitchAccountCancel(UserInfo userInfo) {
                Report.line("WELMERIX.switchAccount", "SDK reported onSwitchAccountCancel");
            }
        }));
    }

    void toolbar() {
        // Auto toolbar is turned on first, and then show and hide run one right after the other.
        Report.call("WELMERIX.setAutoToolbar", () -> WELMERIX.setAutoToolbar(true));
        Report.call("WELMERIX.showToolbar", WELMERIX::showToolbar);
        Report.call("WELMERIX.hideToolbar", WELMERIX::hideToolbar);
    }

    void logout() {
        Report.call("WELMERIX.logout", WELMERIX::logout);
    }

    void exit() {
        Report.call("WELMERIX.exit", WELMERIX::exit);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start, restart and resume are forwarded after super, while pause, stop and destroy are
        // forwarded before super. The SDK therefore hears of each step after the activity enters a
        // state and before it leaves one.
        Report.call("WELMERIX.onStart", () -> WELMERIX.onStart(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Report.call("WELMERIX.onRestart", () -> WELMERIX.onRestart(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Report.call("WELMERIX.onResume", () -> WELMERIX.onResume(this));
    }

    @Override
    protected void onPause() {
        // Forwarded before super.onPause, while the activity is still resumed.
        Report.call("WELMERIX.onPause", () -> WELMERIX.onPause(this));
        super.onPause();
    }

    @Override
    protected void onStop() {
        Report.call("WELMERIX.onStop", () -> WELMERIX.onStop(this));
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Forwarded before super.onDestroy, while the activity is not yet destroyed.
        Report.call("WELMERIX.onDestroy", () -> WELMERIX.onDestroy(this));
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent passed in, not getIntent(), which super.onNewIntent leaves
        // unchanged.
        Report.call("WELMERIX.onNewIntent", () -> WELMERIX.onNewIntent(intent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded with their codes unchanged, after the activity's own handling.
        Report.call("WELMERIX.onActivityResult", () -> WELMERIX.onActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        // A one-element array lets the lambda store the SDK's answer, since a local boolean could
        // not be assigned inside it.
        boolean[] handled = new boolean[1];
        Report.call("WELMERIX.onBackPressed", () -> handled[0] = WELMERIX.onBackPressed(this));
        Report.line("WELMERIX.onBackPressed", "SDK answered " + handled[0] + (handled[0] ? " (it handles the back press)" : ""));
        // The default handling runs only when the SDK did not take the back press, and that
        // default finishes this activity.
        if (!handled[0]) {
            super.onBackPressed();
        }
    }
}
