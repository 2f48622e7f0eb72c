/*
 * Connects a TiXianDetailActivity's views to its fields and its back-button click, and returns an
 * object that later disconnects them. bind finds each view by id in source through the Finder and
 * casts it into the matching target field. For title_back it also installs a click listener that
 * calls target.onClick(). Only the back view is kept in the unbinder, so unbind can remove that
 * listener; the other views are stored only on the target.
 */
package com.welvatro.waimaistaff.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.widget.ListViewForScrollView;
import com.welvatro.waimaistaff.widget.ListenerScrollView;

public class TiXianDetailActivity$$ViewBinder<T extends com.welvatro.waimaistaff.activity.TiXianDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the back view can be recorded in it as soon as that view is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method that need this view, for the error
    // raised when the id is not found.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing listener keeps rapid repeated taps from calling onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tixian_detail_list, "field 'tixianDetailList'");
    target.tixianDetailList = finder.castView(view, R.id.tixian_detail_list, "field 'tixianDetailList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.no_tixian, "field 'noTixian'");
    target.noTixian = finder.castView(view, R.id.no_tixian, "field 'noTixian'");
    return unbinder;
  }

  /**
   * Kept as a separate overridable step so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimaistaff.activity.TiXianDetailActivity> implements Unbinder {
    private T target;

    /**
     * Held only so unbind can clear the listener set on it.
     */
    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing the listener drops the listener's reference to the activity, along with the field
      // references cleared below.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.tixianDetailList = null;
      target.refreshLayout = null;
      target.scrollView = null;
      target.noTixian = null;
    }
  }
}
