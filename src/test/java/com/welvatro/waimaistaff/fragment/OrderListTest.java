package com.welvatro.waimaistaff.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;
import com.welvatro.waimaistaff.activity.MainActivity;
import com.welvatro.waimaistaff.activity.MaiOrderDetailActivity;
import com.welvatro.waimaistaff.activity.PaotuiOrderDetailActivity;
import com.welvatro.waimaistaff.activity.SongOrderDetailActivity;
import com.welvatro.waimaistaff.activity.WaimaiOrderDetailActivity;
import com.welvatro.waimaistaff.model.Global;

import org.junit.Before;
import org.junit.Test;

import standin.StaffServer;

/** The three order lists of the main screen. */
public class OrderListTest extends ScreenTest {
    MainActivity main;

    @Before
    public void openMain() throws Exception {
        login();
        main = open(MainActivity.class);
        waitUntil(() -> "paotui".equals(Global.from));
    }

    private <T extends Fragment> T list(Class<T> kind) {
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static void scrollToEnd(RecyclerView list) {
        idle();
        list.scrollBy(0, 100000);
        idle();
    }

    private void clickRow(RecyclerView list, int row) {
        click(((ViewGroup) list.getChildAt(0)).getChildAt(row));
    }

    @Test
    public void openOrdersPageRefreshAndOpenEachKindsDetail() {
        WaitReceivingFragment open = list(WaitReceivingFragment.class);
        waitUntil(() -> open.items.size() == 10);
        scrollToEnd(open.waitReceivingList);
        waitUntil(() -> open.items.size() == 12);
        open.waitReceivingList.scrollTo(0, 0);
        pull(open.refreshLayout);
        waitUntil(() -> open.items.size() == 10 && !open.refreshLayout.isRefreshing());

        Class<?>[] screens = {MaiOrderDetailActivity.class, SongOrderDetailActivity.class,
                WaimaiOrderDetailActivity.class, PaotuiOrderDetailActivity.class};
        String[] kinds = {"buy", "song", "waimai", "paidui"};
        for (int row = 0; row < kinds.length; row++) {
            assertEquals(kinds[row], open.items.get(row).type);
            clickRow(open.waitReceivingList, row);
            assertEquals(screens[row].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void ordersInWorkAreThisStaffs() {
        WaitPendingFragment pending = list(WaitPendingFragment.class);
        waitUntil(() -> pending.items.size() == 6);
        for (int i = 0; i < 6; i++) {
            assertEquals("1", record("orders", "order_id", pending.items.get(i).order_id).get("staff_id").getAsString());
        }
    }

    @Test
    public void finishedOrdersLoadPastTheFirstPage() {
        JsonArray orders = StaffServer.state().getAsJsonArray("orders");
        for (int i = 0; i < 5; i++) {
            JsonObject done = record("orders", "order_id", "305").deepCopy();
            done.addProperty("order_id", String.valueOf(500 + i));
            orders.add(done);
        }
        click(main.findViewById(R.id.complete_layout));
        OrderCompleteFragment done = list(OrderCompleteFragment.class);
        pull(done.refreshLayout);
        waitUntil(() -> done.items.size() == 10);
        scrollToEnd(done.waitReceivingList);
        waitUntil(() -> done.items.size() == 13);
    }
}
