// Stand-in for the support DrawerLayout: first child is the content, a child with a start/left
// (or end/right) layout_gravity is a drawer, hidden while closed and shown over the content.
// No edge swipe; a tap on the content closes an open drawer.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private View openDrawer;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(side(gravity));
        // A missing drawer is ignored silently here, whereas the library's openDrawer throws
        // IllegalArgumentException; opening one drawer also closes any other, which the library
        // does not do.
        if (drawer == null || drawer == openDrawer) {
            return;
        }
        closeDrawers();
        openDrawer = drawer;
        drawer.setVisibility(VISIBLE);
        // Listeners get a single jump to offset 1 and the opened call at once, and
        // onDrawerStateChanged is never called, unlike the library's animated open.
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawer, 1f);
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawers() {
        View drawer = openDrawer;
        if (drawer == null) {
            return;
        }
        openDrawer = null;
        drawer.setVisibility(GONE);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawer, 0f);
            listener.onDrawerClosed(drawer);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        return openDrawer != null && openDrawer == findDrawer(side(gravity));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child) && child != openDrawer) {
            child.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return openDrawer != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && !inDrawer(ev)
                || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (openDrawer == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !inDrawer(ev)) {
            closeDrawers();
        }
        return true;
    }

    private boolean inDrawer(MotionEvent ev) {
        Rect r = new Rect();
        openDrawer.getHitRect(r);
        return r.contains((int) ev.getX(), (int) ev.getY());
    }

    private View findDrawer(int side) {
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && gravitySide(child) == side) {
                return child;
            }
        }
        return null;
    }

    private boolean isDrawer(View child) {
        int side = gravitySide(child);
        return indexOfChild(child) > 0 && (side == Gravity.LEFT || side == Gravity.RIGHT);
    }

    private int gravitySide(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : side(gravity);
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
