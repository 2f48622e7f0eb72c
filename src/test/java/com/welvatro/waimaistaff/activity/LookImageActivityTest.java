/*
 * Opens order 101's detail and taps its second picture. The viewer must open on that page and
 * close when the picture is tapped.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;

import org.junit.Test;

public class LookImageActivityTest extends ScreenTest {

    @Test
    public void opensAnOrdersPictureAtItsPageAndClosesOnATap() throws Exception {
        login();
        MaiOrderDetailActivity detail = open(MaiOrderDetailActivity.class, new Intent().putExtra("order_id", "101"));
        waitUntil(() -> detail.data != null);
        detail.pics.performItemClick(null, 1, 1);
        LookImageActivity viewer = openNext(detail);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.look_image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The tapped position 1 must become the pager's current item, out of the order's two
        // pictures.
        assertEquals(1, pager.getCurrentItem());
        View shown = null;
        // A ViewPager keeps neighbouring pages as children too, so the visible child is taken as
        // the shown page and its img view is tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown = pager.getChildAt(i);
            }
        }
        click(shown.findViewById(R.id.img));
        assertTrue(viewer.isFinishing());
    }
}
