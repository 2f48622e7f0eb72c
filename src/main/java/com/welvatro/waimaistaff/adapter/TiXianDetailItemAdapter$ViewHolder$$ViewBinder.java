/*
 * Binds the six TextView fields of a TiXianDetailItemAdapter.ViewHolder to views found in an
 * inflated row, and clears them again on unbind. bind looks up each id in the source, casts the
 * view into the matching field, and returns an InnerUnbinder that holds the target until unbind is
 * called once.
 */
package com.welvatro.waimaistaff.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;

public class TiXianDetailItemAdapter$ViewHolder$$ViewBinder<T extends TiXianDetailItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description names the missing field in that error.
    view = finder.findRequiredView(source, R.id.tixian_status, "field 'tixianStatus'");
    target.tixianStatus = finder.castView(view, R.id.tixian_status, "field 'tixianStatus'");
    view = finder.findRequiredView(source, R.id.reject_reason, "field 'rejectReason'");
    target.rejectReason = finder.castView(view, R.id.reject_reason, "field 'rejectReason'");
    view = finder.findRequiredView(source, R.id.tixian_time, "field 'tixianTime'");
    target.tixianTime = finder.castView(view, R.id.tixian_time, "field 'tixianTime'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.account_info, "field 'accountInfo'");
    target.accountInfo = finder.castView(view, R.id.account_info, "field 'accountInfo'");
    view = finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'");
    target.tixianMoney = finder.castView(view, R.id.tixian_money, "field 'tixianMoney'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps a reference to the bound holder so unbind can null its fields later.
   */
  protected static class InnerUnbinder<T extends TiXianDetailItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second unbind call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected, so a subclass of the binder can clear extra fields and then call this.
     */
    protected void unbind(T target) {
      target.tixianStatus = null;
      target.rejectReason = null;
      target.tixianTime = null;
      target.account = null;
      target.accountInfo = null;
      target.tixianMoney = null;
    }
  }
}
