/*
 * Finds the five views that OrderCompleteFragment binds in a given source and stores each one in
 * the matching field. It then returns an unbinder that sets the same fields back to null. The
 * unbinder keeps the fragment only until its first unbind call, so the fields can be cleared once
 * per bind and a second call throws.
 */
package com.welvatro.waimaistaff.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;

// Generated code from Butter Knife. Do not modify!
public class OrderCompleteFragment$$ViewBinder<T extends com.welvatro.waimaistaff.fragment.OrderCompleteFragment> implements ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails when the source lacks the id, and castView
   * converts the view to the field's declared type, so a wrong id or type in the layout shows up
   * here at bind time.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.wait_receiving_list, "field 'waitReceivingList'");
    target.waitReceivingList = finder.castView(view, R.id.wait_receiving_list, "field 'waitReceivingList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass whose unbind(T) also clears
   * its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimaistaff.fragment.OrderCompleteFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, a repeated call throws here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields in the order bind set them; it does no null check itself, so callers reach
     * it through unbind().
     */
    protected void unbind(T target) {
      target.waitReceivingList = null;
      target.refreshLayout = null;
      target.noData = null;
      target.noNet = null;
      target.progressWheel = null;
    }
  }
}
