/*
 * Checks each scroll change against the first child's height and calls the one registered listener
 * when a downward scroll reaches the end.
 */
package com.welvatro.waimaistaff.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has been scrolled to the bottom of its content.
 */
public class ListenerScrollView extends ScrollView {

    public interface ScrollBottomListener {
        void onBottom();
    }

    private ScrollBottomListener bottomListener;

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomListener(ScrollBottomListener listener) {
        this.bottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // For example, with a child 2000 high and a view 800 high, scrolling down to t 1200 gives
        // 2000 >= 2000 and fires; upward scrolls never fire.
        if (bottomListener != null && getChildCount() > 0 && t > oldt
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            bottomListener.onBottom();
        }
    }
}
