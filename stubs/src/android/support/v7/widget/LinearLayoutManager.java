// Stand-in for the support LinearLayoutManager (vertical lists only).
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Ignored in this stub, which lays rows out vertically only; the support class honours
     * horizontal orientation.
     */
    public void setOrientation(int orientation) {
    }

    public int getItemCount() {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int findLastVisibleItemPosition() {
        if (recyclerView == null) {
            return -1;
        }
        int bottom = recyclerView.getScrollY() + recyclerView.getHeight();
        int offset = recyclerView.rows.getTop();
        for (int i = recyclerView.rows.getChildCount() - 1; i >= 0; i--) {
            View row = recyclerView.rows.getChildAt(i);
            if (row.getVisibility() != View.GONE && offset + row.getTop() < bottom) {
                return i;
            }
        }
        return -1;
    }
}
