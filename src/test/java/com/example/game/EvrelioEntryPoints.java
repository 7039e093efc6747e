/*
 * Drives the Evrelio singleton the way a game or the bridge would. Each job is wrapped in
 * Report.call under a label, and each SDK answer goes to a printer listener that writes a Report
 * line under the same job name. GameExample calls initAndCallbacks before the other jobs.
 * floatMenu runs start, show, hide and destroy in that order on the same instance.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.entity.GameOrderInfo;
import com.evrelio.android.sdk.listener.OnProcessListener;

/**
 * The Evrelio entry points that a game or the bridge calls, each printing what the SDK reports.
 */
final class EvrelioEntryPoints {

    private EvrelioEntryPoints() {
    }

    /**
     * The job name is captured, so replies from different calls can be told apart in the output,
     * and the bundle is printed through its toString.
     */
    static OnProcessListener printer(String job) {
        return new OnProcessListener() {
            @Override
            public void finishProcess(int code, Bundle bundle) {
                Report.line(job, "SDK reported finishProcess(code " + code + ", " + bundle + ")");
            }
        };
    }

    /**
     * A full order whose unit and total price are both 6.0, so only the order number changes
     * between calls. An empty number is one that openPayCenter turns away.
     */
    static GameOrderInfo order(String gameOrderNo) {
        GameOrderInfo order = new GameOrderInfo();
        order.setGameOrderNo(gameOrderNo);
        order.setOrderTitle("60 gems");
        order.setItemCode("gem60");
        order.setItemName("Gems");
        order.setUnitPrice(6.0);
        order.setTotalPrice(6.0);
        return order;
    }

    static void initAndCallbacks(Activity activity) {
        Evrelio evrelio = Evrelio.getInstance();
        Report.call("Evrelio.showLog", () -> evrelio.showLog(true));
        Report.call("Evrelio.initEvrelio", () -> evrelio.initEvrelio(activity, printer("Evrelio.initEvrelio")));
        Report.call("Evrelio.setMessageCallBack", () -> evrelio.setMessageCallBack(printer("Evrelio message callback")));
    }

    static void login() {
        Report.call("Evrelio.login", () -> Evrelio.getInstance().login(printer("Evrelio.login")));
    }

    static void openPayCenter(String gameOrderNo) {
        Report.call("Evrelio.openPayCenter(order number '" + gameOrderNo + "')",
                () -> Evrelio.getInstance().openPayCenter(order(gameOrderNo)));
    }

    static void openRecharge() {
        // A bound method reference evaluates getInstance when this line runs, not later when the
        // call itself is made.
        Report.call("Evrelio.openRecharge", Evrelio.getInstance()::openRecharge);
    }

    static void floatMenu() {
        Evrelio evrelio = Evrelio.getInstance();
        Report.call("Evrelio.startFloatView", evrelio::startFloatView);
        Report.call("Evrelio.showFloatingView", evrelio::showFloatingView);
        Report.call("Evrelio.hideFloatingView", evrelio::hideFloatingView);
        // Destroy comes last, so the menu started above is torn down before the next job.
        Report.call("Evrelio.destroyFloatingView", evrelio::destroyFloatingView);
    }

    static void logout() {
        Report.call("Evrelio.logout", () -> Evrelio.getInstance().logout(printer("Evrelio.logout")));
    }
}
