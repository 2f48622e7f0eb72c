/*
 * Connects a MoneyManagerActivity to its layout through ButterKnife: bind looks up nine required
 * views by id and stores each in the matching activity field. Four of them, titleBack,
 * incomeDetail, tixianDetail and applyTixian, also get a debounced click listener that forwards to
 * the activity's onClick. The returned InnerUnbinder keeps those four views so unbind can detach
 * their listeners and then null all nine fields; it may run only once.
 */
package com.welvatro.waimaistaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;

public class MoneyManagerActivity$$ViewBinder<T extends MoneyManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so each clickable view can be stored in it right after it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what ButterKnife puts in its error when the id is missing from the
    // layout, naming both the field and the click method bound to it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has run
    // once after the current click, so a quick double tap on applyTixian starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'");
    target.tixianMoney = finder.castView(view, R.id.tixian_money, "field 'tixianMoney'");
    view = finder.findRequiredView(source, R.id.income_detail, "field 'incomeDetail' and method 'onClick'");
    target.incomeDetail = finder.castView(view, R.id.income_detail, "field 'incomeDetail'");
    unbinder.incomeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tixian_detail, "field 'tixianDetail' and method 'onClick'");
    target.tixianDetail = finder.castView(view, R.id.tixian_detail, "field 'tixianDetail'");
    unbinder.tixianDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_tixian, "field 'applyTixian' and method 'onClick'");
    target.applyTixian = finder.castView(view, R.id.apply_tixian, "field 'applyTixian'");
    unbinder.applyTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.tixian_wait_money, "field 'tixianWaitMoney'");
    target.tixianWaitMoney = finder.castView(view, R.id.tixian_wait_money, "field 'tixianWaitMoney'");
    view = finder.findRequiredView(source, R.id.wait_tixian_layout, "field 'waitTixianLayout'");
    target.waitTixianLayout = finder.castView(view, R.id.wait_tixian_layout, "field 'waitTixianLayout'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MoneyManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View incomeDetailView;

    View tixianDetailView;

    View applyTixianView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which makes a repeat call throw here instead of
      // clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed through the view saved in the unbinder, then the fields are
      // nulled, so afterwards the activity holds none of the bound views.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.tixianMoney = null;
      incomeDetailView.setOnClickListener(null);
      target.incomeDetail = null;
      tixianDetailView.setOnClickListener(null);
      target.tixianDetail = null;
      applyTixianView.setOnClickListener(null);
      target.applyTixian = null;
      target.balance = null;
      target.tixianWaitMoney = null;
      target.waitTixianLayout = null;
    }
  }
}
