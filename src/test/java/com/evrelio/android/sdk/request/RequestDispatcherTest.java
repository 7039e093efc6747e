/*
 * Checks how failures are delivered on both request paths, RequestDispatcher.execute and
 * DataRequestCreator.commit. Each request here is expected to fail, and the recorder collects the
 * id each error callback carries. Requests run in the background, so MainThread.runUntil advances
 * the main looper until the expected errors arrive or the time runs out. A listener that is a
 * fragment with no screen must hear nothing, and sending with no request set must throw.
 */
package com.evrelio.android.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.evrelio.android.sdk.MainThread;
import com.evrelio.android.sdk.base.BaseFragment;
import com.tandy.android.fw2.http.RequestCallback;
import com.welmerix.sdk.WELMERIXApplication;
import com.welmerix.sdk.data.DataRequestCreator;
import com.welmerix.sdk.data.WELMERIXPayTrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class RequestDispatcherTest {

    /**
     * Ids of failed requests in the order they arrive. The first test checks them by content,
     * because the two requests can fail in either order.
     */
    private final List<Integer> errorIds = new ArrayList<Integer>();

    private final RequestCallback recorder = new RequestCallback() {
        @Override
        public boolean onResponseSuccess(int id, String response, Object... args) {
            // A success records nothing, so the count would stay short and the 5 s wait would end
            // without the expected two errors.
            return false;
        }

        @Override
        public boolean onResponseError(int id, String response, VolleyError error, Object... args) {
            errorIds.add(id);
            return false;
        }
    };

    @Test
    public void aFailedRequestReachesItsListenerWithTheRequestsOwnId() throws Exception {
        new RequestDispatcher().setRequest(new GameAssetsInfoRequest(6.0)).setListener(recorder).execute();
        new DataRequestCreator().setRequest(new WELMERIXPayTrade("wo-1")).setResponseListener(recorder).commit();

        MainThread.runUntil(5, () -> errorIds.size() == 2);
        // Each error carries its own request's id: 10 for the assets request and 3 for the pay
        // trade.
        assertTrue(errorIds.contains(10));
        assertTrue(errorIds.contains(3));
    }

    @Test
    public void aScreenThatIsGoneHearsNothing() throws Exception {
        // An anonymous fragment that is never added to an activity, standing for a screen that has
        // gone away.
        BaseFragment detached = new BaseFragment() {
            @Override
            public boolean onResponseError(int key, String url, VolleyError error, Object... args) {
                errorIds.add(key);
                return false;
            }
        };
        new RequestDispatcher().setRequest(new GameAssetsInfoRequest(6.0)).setListener(detached).execute();
        new RequestDispatcher().setRequest(new GameAssetsInfoRequest(6.0)).setListener(recorder).execute();

        MainThread.runUntil(5, () -> !errorIds.isEmpty());
        // Runs one more full second with no stop condition, so a late error sent to the detached
        // fragment would still be caught.
        MainThread.runUntil(1, () -> false);
        // Only the recorder's single error is present, so the detached fragment's override was
        // never called.
        assertEquals(List.of(10), errorIds);
    }

    @Test
    public void sendingWithoutARequestIsRefused() {
        assertThrows(IllegalStateException.class, () -> new RequestDispatcher().setListener(recorder).execute());
        assertThrows(IllegalStateException.class, () -> new DataRequestCreator().setResponseListener(recorder).commit());
    }
}
