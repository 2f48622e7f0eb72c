package com.welvatro.waimaistaff.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;
import com.welvatro.waimaistaff.activity.TongJiActivity;

import org.junit.Test;

/** The statistics screen's two tabs. */
public class CountFragmentTest extends ScreenTest {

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
        assertTrue(orders.isHidden());
    }
}
