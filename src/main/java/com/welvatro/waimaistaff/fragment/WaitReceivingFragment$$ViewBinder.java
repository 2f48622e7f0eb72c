/*
 * Binds the five views that WaitReceivingFragment needs from an inflated layout into its fields,
 * and returns an unbinder that clears them again. For each id, bind finds the required view, casts
 * it to the field's type and assigns it, passing the field name along for error messages. The
 * unbinder keeps a reference to the target until unbind is first called, then drops it.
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

public class WaitReceivingFragment$$ViewBinder<T extends WaitReceivingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.wait_receiving_list, "field 'waitReceivingList'");
    target.waitReceivingList = finder.castView(view, R.id.wait_receiving_list, "field 'waitReceivingList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return an InnerUnbinder that clears additional fields in
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WaitReceivingFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so calling unbind again throws here instead of
      // clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.waitReceivingList = null;
      target.refreshLayout = null;
      target.progressWheel = null;
      target.noData = null;
      target.noNet = null;
    }
  }
}
