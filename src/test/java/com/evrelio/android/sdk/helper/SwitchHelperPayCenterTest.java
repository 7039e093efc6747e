/*
 * Checks the conditions openPayCenter applies to an order. An order with a number and a positive
 * total price starts EvrelioFrameActivity with the order as a parcelable extra. A null order, an
 * empty order number or a zero price starts nothing. Started screens are read from Robolectric's
 * record of activity starts and are never shown.
 */
package com.evrelio.android.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evrelio.android.sdk.Evrelio;
import com.evrelio.android.sdk.activity.EvrelioFrameActivity;
import com.evrelio.android.sdk.entity.GameOrderInfo;
import com.welmerix.sdk.WELMERIXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class SwitchHelperPayCenterTest {

    /**
     * Builds the smallest order those conditions look at: a number and a total price, plus an item
     * name.
     */
    private static GameOrderInfo order(String gameOrderNo, double totalPrice) {
        GameOrderInfo order = new GameOrderInfo();
        order.setGameOrderNo(gameOrderNo);
        order.setItemName("Gems");
        order.setTotalPrice(totalPrice);
        return order;
    }

    private static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aValidOrderOpensThePayCenterScreenWithTheOrder() {
        GameOrderInfo order = order("go-0001", 6.0);
        Evrelio.getInstance().openPayCenter(order);

        Intent screen = nextScreen();
        assertEquals(EvrelioFrameActivity.class.getName(), screen.getComponent().getClassName());
        // The order comes back out of the intent, so its number and price are compared one by one.
        GameOrderInfo sent = screen.getParcelableExtra("");
        assertEquals("go-0001", sent.getGameOrderNo());
        assertEquals(6.0, sent.getTotalPrice(), 0);
    }

    @Test
    public void anOrderWithoutNumberOrPriceOpensNothing() {
        Evrelio.getInstance().openPayCenter(null);
        Evrelio.getInstance().openPayCenter(order("", 6.0));
        Evrelio.getInstance().openPayCenter(order("go-0002", 0));

        // Three refused calls leave the record of started activities empty, and any call that had
        // opened a screen would show up here.
        assertNull(nextScreen());
    }
}
