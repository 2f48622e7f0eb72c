// Stand-in for the design library's Snackbar: a dark text bar at the bottom of the window's
// content that removes itself after a short or long delay.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    private static final Object BAR_TAG = new Object();

    private final View view;
    private final CharSequence text;
    private final int duration;

    private Snackbar(View view, CharSequence text, int duration) {
        this.view = view;
        this.text = text;
        this.duration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return new Snackbar(view, view.getResources().getText(resId), duration);
    }

    public void show() {
        View root = view.getRootView();
        View content = root.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof FrameLayout ? (ViewGroup) content
                : root instanceof FrameLayout ? (ViewGroup) root : null;
        // With no FrameLayout content or root, this stub shows nothing and returns silently,
        // unlike the design library, whose make throws IllegalArgumentException when it finds no
        // suitable parent.
        if (parent == null) {
            return;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i).getTag() == BAR_TAG) {
                parent.removeViewAt(i);
            }
        }
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView bar = new TextView(context);
        bar.setTag(BAR_TAG);
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF323232);
        bar.setPadding((int) (24 * density), (int) (14 * density), (int) (24 * density), (int) (14 * density));
        bar.setElevation(6 * density);
        parent.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(() -> {
            if (bar.getParent() == parent) {
                parent.removeView(bar);
            }
        }, duration == LENGTH_SHORT ? 1500 : 2750);
    }
}
