// Stand-in for the support ViewPager: shows one adapter page at a time (no swiping).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final List<Object> pages = new ArrayList<>();
    private PagerAdapter adapter;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        pages.clear();
        current = 0;
        if (adapter != null) {
            if (getId() == NO_ID) {
                setId(generateViewId());
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                pages.add(adapter.instantiateItem(this, i));
            }
            adapter.finishUpdate(this);
        }
        for (int i = 0; i < getChildCount(); i++) {
            updateVisibility(getChildAt(i));
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Ignored here: setAdapter instantiates every page at once, whereas the library keeps only the
     * pages within this limit of the current one.
     */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setCurrentItem(int item) {
        if (adapter == null || pages.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.size() - 1));
        if (item == current) {
            return;
        }
        current = item;
        for (int i = 0; i < getChildCount(); i++) {
            updateVisibility(getChildAt(i));
        }
        // Only onPageSelected is called here; the library also reports onPageScrolled and scroll
        // state changes as it scrolls to the page.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateVisibility(child);
    }

    private void updateVisibility(View child) {
        boolean shown = false;
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.get(i))) {
                shown = i == current;
                break;
            }
        }
        child.setVisibility(shown ? VISIBLE : GONE);
    }
}
