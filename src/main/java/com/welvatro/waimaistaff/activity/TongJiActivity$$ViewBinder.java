/*
 * Connects a TongJiActivity's views to its fields and sends clicks on three of them to the
 * target's single onClick(View). bind finds each view by id in source, casts it into the target
 * field, and attaches a listener to the back, order-count and income-count views. Each listener
 * passes the clicked view on, so the activity can tell the three apart by id. Those three views
 * are kept in the unbinder, which clears their listeners and all target fields on unbind.
 */
package com.welvatro.waimaistaff.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;

public class TongJiActivity$$ViewBinder<T extends com.welvatro.waimaistaff.activity.TongJiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before lookups so each clickable view can be stored in it as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names the field and method that need this view, for the error raised when
    // the id is missing.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // Passes the clicked view p0 through, so onClick can switch on its id; rapid repeat taps are
    // debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // The order-count view is both a field and a click source, so it is stored in the unbinder as
    // well.
    view = finder.findRequiredView(source, R.id.order_count, "field 'orderCount' and method 'onClick'");
    target.orderCount = finder.castView(view, R.id.order_count, "field 'orderCount'");
    unbinder.orderCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_count, "field 'incomeCount' and method 'onClick'");
    target.incomeCount = finder.castView(view, R.id.income_count, "field 'incomeCount'");
    unbinder.incomeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimaistaff.activity.TongJiActivity> implements Unbinder {
    private T target;

    /**
     * These three references exist only so unbind can detach their listeners.
     */
    View titleBackView;

    View orderCountView;

    View incomeCountView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed before its field is cleared, which drops the listeners'
      // references to the activity.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      orderCountView.setOnClickListener(null);
      target.orderCount = null;
      incomeCountView.setOnClickListener(null);
      target.incomeCount = null;
      target.content = null;
    }
  }
}
