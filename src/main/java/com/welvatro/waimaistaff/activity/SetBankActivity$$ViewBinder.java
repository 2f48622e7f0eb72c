/*
 * Binds SetBankActivity's fields to its layout views and sends clicks on the back button, the bank
 * chooser row and the confirm button to the activity's onClick. bind looks up, casts and stores
 * each view in turn. It records the three clickable views on an InnerUnbinder, which it returns.
 * That unbinder's unbind clears the three listeners and nulls all the fields, and throws if it is
 * called again.
 */
package com.welvatro.waimaistaff.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SetBankActivity$$ViewBinder<T extends com.welvatro.waimaistaff.activity.SetBankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup, so each clickable view can be stored on it right after it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws if R.id.title_back is not in the layout. The message names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.bank, "field 'bank'");
    target.bank = finder.castView(view, R.id.bank, "field 'bank'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    // The choose_bank view is stored on the unbinder as chooseBankLayoutView and fills the
    // LinearLayout field chooseBank.
    view = finder.findRequiredView(source, R.id.choose_bank, "field 'chooseBank' and method 'onClick'");
    target.chooseBank = finder.castView(view, R.id.choose_bank, "field 'chooseBank'");
    unbinder.chooseBankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.holder, "field 'holder'");
    target.holder = finder.castView(view, R.id.holder, "field 'holder'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    // The ok button goes to the same onClick as the other two clickable views; onClick tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    unbinder.okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    // flLoading is bound last. The loading views have no listeners, so unbind only nulls them.
    view = finder.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
    target.flLoading = finder.castView(view, R.id.fl_loading, "field 'flLoading'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimaistaff.activity.SetBankActivity> implements Unbinder {
    /**
     * Nulled by unbind(), so a second call can be detected.
     */
    private T target;

    View titleBackView;

    View chooseBankLayoutView;

    View okBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Reached on any call after the first, because target was cleared by the earlier call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches the listeners from the stored views before clearing the fields, so those views no
     * longer call into the activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.bank = null;
      target.arrow = null;
      chooseBankLayoutView.setOnClickListener(null);
      target.chooseBank = null;
      target.holder = null;
      target.number = null;
      okBtnView.setOnClickListener(null);
      target.okBtn = null;
      target.ivLoading = null;
      target.flLoading = null;
    }
  }
}
