/*
 * Shows the picture urls passed in "pics" as a swipeable pager, one LookImageFragment per url with
 * the url under its "url" argument. The pager starts at the index passed as "page", or 0 when that
 * extra is absent.
 */
package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.fragment.LookImageFragment;

import java.util.ArrayList;

/**
 * Pages through the pictures passed as "pics", starting at "page"; a tap on a picture closes it.
 */
public class LookImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_image);
        final ArrayList<String> pics = getIntent().getStringArrayListExtra("pics");
        ViewPager pager = (ViewPager) findViewById(R.id.look_image_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new LookImageFragment();
                Bundle arguments = new Bundle();
                // The url goes in through arguments rather than a constructor, so a fragment the
                // system recreates still has it.
                arguments.putString("url", pics.get(position));
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getCount() {
                return pics.size();
            }
        });
        // Called after setAdapter, since the pager needs the adapter's count to move to that page.
        pager.setCurrentItem(getIntent().getIntExtra("page", 0));
    }
}
