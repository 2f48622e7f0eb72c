/*
 * Finds the four count TextViews and two LineCharts that OrderCountFragment binds in a given
 * source and stores each in its field. It returns an unbinder that sets those six fields back to
 * null. The unbinder keeps the fragment only until its first unbind call, so each bind can be
 * undone once and a second call throws.
 */
package com.welvatro.waimaistaff.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.welvatro.waimaistaff.R;

// Generated code from Butter Knife. Do not modify!
public class OrderCountFragment$$ViewBinder<T extends com.welvatro.waimaistaff.fragment.OrderCountFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails if the source lacks the id, and each castView converts the view to
   * the field's type, so a layout missing a chart or count view fails here at bind time.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.today_order_count, "field 'todayOrderCount'");
    target.todayOrderCount = finder.castView(view, R.id.today_order_count, "field 'todayOrderCount'");
    view = finder.findRequiredView(source, R.id.thismonth_order_count, "field 'thismonthOrderCount'");
    target.thismonthOrderCount = finder.castView(view, R.id.thismonth_order_count, "field 'thismonthOrderCount'");
    view = finder.findRequiredView(source, R.id.week_order_count, "field 'weekOrderCount'");
    target.weekOrderCount = finder.castView(view, R.id.week_order_count, "field 'weekOrderCount'");
    view = finder.findRequiredView(source, R.id.total_order_count, "field 'totalOrderCount'");
    target.totalOrderCount = finder.castView(view, R.id.total_order_count, "field 'totalOrderCount'");
    view = finder.findRequiredView(source, R.id.top_chart_view, "field 'topChartView'");
    target.topChartView = finder.castView(view, R.id.top_chart_view, "field 'topChartView'");
    view = finder.findRequiredView(source, R.id.bottom_chart_view, "field 'bottomChartView'");
    target.bottomChartView = finder.castView(view, R.id.bottom_chart_view, "field 'bottomChartView'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass whose unbind(T) also clears
   * its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimaistaff.fragment.OrderCountFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes any later unbind throw instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Performs no null check itself, so it relies on unbind() having checked target.
     */
    protected void unbind(T target) {
      target.todayOrderCount = null;
      target.thismonthOrderCount = null;
      target.weekOrderCount = null;
      target.totalOrderCount = null;
      target.topChartView = null;
      target.bottomChartView = null;
    }
  }
}
