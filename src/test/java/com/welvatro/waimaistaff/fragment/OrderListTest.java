/*
 * Checks the three order lists on the main screen against the orders held by StaffServer; each
 * list is a fragment with a RecyclerView and a pull-to-refresh layout. Tests reach a list by its
 * class, switch tabs with the bottom layouts, pull to reload and scroll to the end to load the
 * next page, then wait for the item counts. The counts follow from the server data: 12 open orders
 * in pages of 10, 6 in work and 8 finished, to which addFinishedOrders adds 5. Server trouble and
 * network toggles check the error view, overlapping reloads, paging after a reload and screens
 * that are already gone.
 */
package com.welvatro.waimaistaff.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StaffServer;

/** The three order lists of the main screen. */
public class OrderListTest extends ScreenTest {
    /**
     * Opened in openMain before each test; aHouseStaffsFinishedOrdersAllComeFromTheHouseList
     * replaces it with a new one.
     */
    MainActivity main;

    @Before
    public void openMain() throws Exception {
        login();
        main = open(MainActivity.class);
        // Waits until Global.from holds the logged-in staff's source, paotui here, before any list
        // is read.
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

    /**
     * Idles so pending layout and loads finish, scrolls far past any list length to reach the
     * bottom, then idles again so the next page can load.
     */
    private static void scrollToEnd(RecyclerView list) {
        idle();
        list.scrollBy(0, 100000);
        idle();
    }

    private void clickRow(RecyclerView list, int row) {
        // Rows sit inside the list's first child, so the row index counts within that group.
        click(((ViewGroup) list.getChildAt(0)).getChildAt(row));
    }

    private static void addFinishedOrders() {
        JsonArray orders = StaffServer.state().getAsJsonArray("orders");
        for (int i = 0; i < 5; i++) {
            // Each copy of order 305 gets a new id from 500 to 504, so the finished list grows
            // from 8 to 13: a first page of 10 and a second page of 3.
            JsonObject done = record("orders", "order_id", "305").deepCopy();
            done.addProperty("order_id", String.valueOf(500 + i));
            orders.add(done);
        }
    }

    /** Pulls each of the three lists, each on its own tab. */
    private void pullAll(WaitReceivingFragment open, WaitPendingFragment pending, OrderCompleteFragment done) {
        // Each list is pulled while its own tab is shown: the open list first, then the pending
        // and finished tabs.
        pull(open.refreshLayout);
        click(main.findViewById(R.id.pending_layout));
        pull(pending.refreshLayout);
        click(main.findViewById(R.id.complete_layout));
        pull(done.refreshLayout);
    }

    @Test
    public void openOrdersPageRefreshAndOpenEachKindsDetail() {
        WaitReceivingFragment open = list(WaitReceivingFragment.class);
        waitUntil(() -> open.items.size() == 10);
        scrollToEnd(open.waitReceivingList);
        // 12 open orders: 10 on the first page and 2 more after the scroll.
        waitUntil(() -> open.items.size() == 12);
        open.waitReceivingList.scrollTo(0, 0);
        pull(open.refreshLayout);
        // A pull replaces the items with the first page, so the count drops back to 10 instead of
        // growing.
        waitUntil(() -> open.items.size() == 10 && !open.refreshLayout.isRefreshing());

        Class<?>[] screens = {MaiOrderDetailActivity.class, SongOrderDetailActivity.class,
                WaimaiOrderDetailActivity.class, PaotuiOrderDetailActivity.class};
        // The first four open orders are of these kinds in this order, and each must open its own
        // detail screen.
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
            // Each order in work must belong to staff 1 in the server's records.
            assertEquals("1", record("orders", "order_id", pending.items.get(i).order_id).get("staff_id").getAsString());
        }
    }

    @Test
    public void finishedOrdersLoadPastTheFirstPage() {
        addFinishedOrders();
        click(main.findViewById(R.id.complete_layout));
        OrderCompleteFragment done = list(OrderCompleteFragment.class);
        pull(done.refreshLayout);
        waitUntil(() -> done.items.size() == 10);
        scrollToEnd(done.waitReceivingList);
        waitUntil(() -> done.items.size() == 13);
    }

    @Test
    public void aServerErrorShowsTheNoNetworkViewOfEachList() {
        WaitReceivingFragment open = list(WaitReceivingFragment.class);
        WaitPendingFragment pending = list(WaitPendingFragment.class);
        OrderCompleteFragment done = list(OrderCompleteFragment.class);
        StaffServer.trouble("staff/paotui/order", 500, 0);
        pullAll(open, pending, done);
        waitUntil(() -> open.noNet.getVisibility() == View.VISIBLE && pending.noNet.getVisibility() == View.VISIBLE
                && done.noNet.getVisibility() == View.VISIBLE);
    }

    @Test
    public void twoReloadsAtOnceShowEachOrderOnce() {
        WaitReceivingFragment open = list(WaitReceivingFragment.class);
        WaitPendingFragment pending = list(WaitPendingFragment.class);
        OrderCompleteFragment done = list(OrderCompleteFragment.class);
        // Starts from the full counts, so any duplicate would show as a larger number.
        waitUntil(() -> open.items.size() == 10 && pending.items.size() == 6 && done.items.size() == 8);
        network(false);
        // With the network off and the list requests slowed, the pulls and the reload that
        // network(true) brings overlap.
        StaffServer.trouble("staff/paotui/order", 200, 300);
        pullAll(open, pending, done);
        network(true);
        settle(1500);
        // Counts equal to the starting ones show that no order was added twice.
        assertEquals(10, open.items.size());
        assertEquals(6, pending.items.size());
        assertEquals(8, done.items.size());
    }

    @Test
    public void listsPageAgainAfterTheNetworkReloadsThemPastTheirEnd() {
        addFinishedOrders();
        WaitReceivingFragment open = list(WaitReceivingFragment.class);
        OrderCompleteFragment done = list(OrderCompleteFragment.class);
        waitUntil(() -> open.items.size() == 10);
        scrollToEnd(open.waitReceivingList);
        waitUntil(() -> open.items.size() == 12);
        scrollToEnd(open.waitReceivingList);
        // After the last page isCanRefresh turns false, so further scrolls load nothing.
        waitUntil(() -> !open.isCanRefresh);
        click(main.findViewById(R.id.complete_layout));
        pull(done.refreshLayout);
        waitUntil(() -> done.items.size() == 10);
        scrollToEnd(done.waitReceivingList);
        waitUntil(() -> done.items.size() == 13);
        scrollToEnd(done.waitReceivingList);
        waitUntil(() -> !done.isCanRefresh);

        network(false);
        network(true);
        // The network coming back reloads both lists to their first page of 10.
        waitUntil(() -> open.items.size() == 10 && done.items.size() == 10);
        done.waitReceivingList.scrollTo(0, 0);
        scrollToEnd(done.waitReceivingList);
        // The end of the list loads the next page again, so the reload restored paging.
        waitUntil(() -> done.items.size() == 13);
        click(main.findViewById(R.id.wait_receiving));
        open.waitReceivingList.scrollTo(0, 0);
        scrollToEnd(open.waitReceivingList);
        waitUntil(() -> open.items.size() == 12);
    }

    @Test
    public void aHouseStaffsFinishedOrdersAllComeFromTheHouseList() {
        // The staff becomes a house staff before a new main screen is opened, and order 600 is the
        // only house order.
        staff().addProperty("from", "house");
        JsonObject house = record("orders", "order_id", "305").deepCopy();
        house.addProperty("order_id", "600");
        house.addProperty("from", "house");
        StaffServer.state().getAsJsonArray("orders").add(house);
        main = open(MainActivity.class);
        OrderCompleteFragment done = list(OrderCompleteFragment.class);
        // The new screen still shows the 8 finished orders at first; after the pull the list holds
        // the house order alone.
        waitUntil(() -> "house".equals(Global.from) && done.items.size() == 8);
        click(main.findViewById(R.id.complete_layout));
        pull(done.refreshLayout);
        waitUntil(() -> done.items.size() == 1);
        assertEquals("600", done.items.get(0).order_id);
        // Global.from is static, so it is set back for the tests that follow.
        Global.from = "paotui";
    }

    @Test
    public void listsLeftBeforeTheirRequestsFailStayQuiet() {
        // The list requests answer with status 0 after a delay, so the answers come after the
        // screen is gone.
        StaffServer.trouble("staff/paotui/order", 0, 1000);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        TextView name = (TextView) left.get().findViewById(R.id.user_name);
        // Waits for the header name, so the account has loaded before the screen is destroyed.
        waitUntil(() -> name.getText().toString().equals("张师傅"));
        left.pause().stop().destroy();
        // Gives the late answers time to reach the destroyed lists; the test has no assertion and
        // fails only if handling them throws.
        settle(3000);
    }
}
