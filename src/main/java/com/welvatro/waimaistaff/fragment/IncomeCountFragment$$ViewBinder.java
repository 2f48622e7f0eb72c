/*
 * Binds the twelve view fields of an IncomeCountFragment to views in its layout, and clears them
 * on unbind. bind resolves each id in the source in turn, casting ten of the views to TextView
 * fields and two to LineChart fields. It returns an InnerUnbinder that keeps the fragment until
 * unbind is called, which nulls every field. unbind works once only and throws if called again.
 */
package com.welvatro.waimaistaff.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.welvatro.waimaistaff.R;

public class IncomeCountFragment$$ViewBinder<T extends IncomeCountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built first and is only returned after every lookup has succeeded.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with the quoted field description when its id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.left_top_text, "field 'leftTopText'");
    target.leftTopText = finder.castView(view, R.id.left_top_text, "field 'leftTopText'");
    view = finder.findRequiredView(source, R.id.today_order_count, "field 'todayOrderCount'");
    target.todayOrderCount = finder.castView(view, R.id.today_order_count, "field 'todayOrderCount'");
    view = finder.findRequiredView(source, R.id.left_bottom_text, "field 'leftBottomText'");
    target.leftBottomText = finder.castView(view, R.id.left_bottom_text, "field 'leftBottomText'");
    view = finder.findRequiredView(source, R.id.thismonth_order_count, "field 'thismonthOrderCount'");
    target.thismonthOrderCount = finder.castView(view, R.id.thismonth_order_count, "field 'thismonthOrderCount'");
    view = finder.findRequiredView(source, R.id.right_top_text, "field 'rightTopText'");
    target.rightTopText = finder.castView(view, R.id.right_top_text, "field 'rightTopText'");
    view = finder.findRequiredView(source, R.id.week_order_count, "field 'weekOrderCount'");
    target.weekOrderCount = finder.castView(view, R.id.week_order_count, "field 'weekOrderCount'");
    view = finder.findRequiredView(source, R.id.right_bottom_text, "field 'rightBottomText'");
    target.rightBottomText = finder.castView(view, R.id.right_bottom_text, "field 'rightBottomText'");
    view = finder.findRequiredView(source, R.id.total_order_count, "field 'totalOrderCount'");
    target.totalOrderCount = finder.castView(view, R.id.total_order_count, "field 'totalOrderCount'");
    view = finder.findRequiredView(source, R.id.top_text, "field 'topText'");
    target.topText = finder.castView(view, R.id.top_text, "field 'topText'");
    // castView turns the found view into the field's declared type, so this id must name a
    // LineChart in the layout.
    view = finder.findRequiredView(source, R.id.top_chart_view, "field 'topChartView'");
    target.topChartView = finder.castView(view, R.id.top_chart_view, "field 'topChartView'");
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottomText'");
    target.bottomText = finder.castView(view, R.id.bottom_text, "field 'bottomText'");
    view = finder.findRequiredView(source, R.id.bottom_chart_view, "field 'bottomChartView'");
    target.bottomChartView = finder.castView(view, R.id.bottom_chart_view, "field 'bottomChartView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the fragment until unbind is called, so the bound views can be released afterwards.
   */
  protected static class InnerUnbinder<T extends IncomeCountFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the fields are nulled, so calling unbind a second time throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls all twelve fields in the same order bind assigned them; a subclass may override this
     * to clear more.
     */
    protected void unbind(T target) {
      target.leftTopText = null;
      target.todayOrderCount = null;
      target.leftBottomText = null;
      target.thismonthOrderCount = null;
      target.rightTopText = null;
      target.weekOrderCount = null;
      target.rightBottomText = null;
      target.totalOrderCount = null;
      target.topText = null;
      target.topChartView = null;
      target.bottomText = null;
      target.bottomChartView = null;
    }
  }
}
