/*
 * Checks the statistics screen, whose two tabs are fragments filled from the staff/tongji order
 * and amount requests. Tabs are found by class in the screen's fragment manager. The tests read
 * the figures and charts once loaded, the network error text when a request fails, and whether
 * answers that come after the screen is gone pass without error.
 */
package com.welvatro.waimaistaff.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;
import com.welvatro.waimaistaff.activity.TongJiActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StaffServer;

/** The statistics screen's two tabs. */
public class CountFragmentTest extends ScreenTest {

    /**
     * Returns the first fragment of the given class that the screen holds, and fails the test when
     * there is none.
     */
    private static <T extends Fragment> T shown(Activity screen, Class<T> kind) {
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    @Test
    public void showsOrderAndIncomeStatisticsOnTheirTabs() throws Exception {
        login();
        TongJiActivity screen = open(TongJiActivity.class);
        click(screen.findViewById(R.id.order_count));
        OrderCountFragment orders = shown(screen, OrderCountFragment.class);
        // The server's order figures are 7 in all, 2 today, 4 this week and 6 this month; the top
        // chart has 7 x values and the bottom one 30 points.
        waitUntil(() -> orders.totalOrderCount.getText().toString().equals("7"));
        assertEquals("2", orders.todayOrderCount.getText().toString());
        assertEquals("4", orders.weekOrderCount.getText().toString());
        assertEquals("6", orders.thismonthOrderCount.getText().toString());
        assertEquals(7, orders.topChartView.getData().getXVals().size());
        assertEquals(30, orders.bottomChartView.getData().getDataSets().get(0).getYVals().size());

        click(screen.findViewById(R.id.income_count));
        IncomeCountFragment income = shown(screen, IncomeCountFragment.class);
        waitUntil(() -> income.totalOrderCount.getText().toString().equals("213.00"));
        assertEquals("42.00", income.todayOrderCount.getText().toString());
        assertEquals("本周收入额", income.rightTopText.getText().toString());
        // Switching tabs leaves the orders fragment in place but hidden.
        assertTrue(orders.isHidden());
    }

    @Test
    public void aServerErrorShowsANetworkProblemOnEachTab() throws Exception {
        login();
        StaffServer.trouble("staff/tongji/order", 500, 0);
        StaffServer.trouble("staff/tongji/amount", 500, 0);
        TongJiActivity screen = open(TongJiActivity.class);
        click(screen.findViewById(R.id.order_count));
        waitForText(screen, "网络出了点小问题");
        // Lets the first error message pass, so the wait below sees the income tab's own message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(screen.findViewById(R.id.income_count));
        waitForText(screen, "网络出了点小问题");
    }

    /** Opens both tabs and leaves the screen while their answers, as the server gives them, are late. */
    private static void leaveBeforeTheAnswers(int orderStatus, int incomeStatus) {
        // Both statistics requests answer late with the given statuses, so the screen is gone
        // before either answer comes.
        StaffServer.trouble("staff/tongji/order", orderStatus, 500);
        StaffServer.trouble("staff/tongji/amount", incomeStatus, 500);
        ActivityController<TongJiActivity> left = Robolectric.buildActivity(TongJiActivity.class).setup();
        click(left.get().findViewById(R.id.order_count));
        click(left.get().findViewById(R.id.income_count));
        click(left.get().findViewById(R.id.title_back));
        left.pause().stop().destroy();
        // Gives the late answers time to reach the destroyed screen; nothing may throw.
        settle(2500);
    }

    @Test
    public void answersThatArriveAfterTheScreenIsLeftAreDropped() throws Exception {
        login();
        // Each request gets status 0 in one run and 200 in the other, so each tab meets both kinds
        // of answer after the screen is gone.
        leaveBeforeTheAnswers(0, 200);
        leaveBeforeTheAnswers(200, 0);
    }
}
