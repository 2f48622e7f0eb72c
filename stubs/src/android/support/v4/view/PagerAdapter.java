// Stand-in for the support PagerAdapter: supplies the pages a ViewPager shows.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem not implemented");
    }

    public void finishUpdate(ViewGroup container) {
    }

    /**
     * Abstract in the support PagerAdapter.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
