/*
 * Checks that clearItems empties the recharge adapter and notifies its registered observers
 * exactly once.
 */
package com.evrelio.android.sdk.adapter;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;

import com.evrelio.android.sdk.entity.RechargeInfoEntity;
import com.welmerix.sdk.WELMERIXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class RechargeInfoAdapterTest {

    @Test
    public void clearingTheItemsTellsTheListView() {
        RechargeInfoAdapter adapter = new RechargeInfoAdapter(RuntimeEnvironment.getApplication());
        adapter.addItems(List.of(new RechargeInfoEntity()));
        final int[] changes = new int[1];
        // The observer is registered after addItems, so only the notifications from clearItems are
        // counted.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        adapter.clearItems();

        assertEquals(0, adapter.getCount());
        // One change, neither zero nor two, so a list view bound to the adapter redraws once when
        // the adapter is cleared.
        assertEquals(1, changes[0]);
    }
}
