/*
 * Connects a UserManagerActivity's view fields and its single click handler to the views found in
 * a source, and later removes that wiring. bind looks up each id, casts the view into the matching
 * target field and, for clickable ids, installs a listener that forwards to target.onClick. Views
 * that get a listener are also kept on an InnerUnbinder so unbind can detach them. bind must run
 * before unbind, and the returned unbinder can be unbound only once.
 */
package com.welvatro.waimaistaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;

public class UserManagerActivity$$ViewBinder<T extends com.welvatro.waimaistaff.activity.UserManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // wired.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout lacks this id, and the description string names both
    // the field and the method in that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the next
    // screen twice. Every listener in this method forwards to the same onClick, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_title_layout, "field 'userTitleLayout' and method 'onClick'");
    target.userTitleLayout = finder.castView(view, R.id.user_title_layout, "field 'userTitleLayout'");
    unbinder.userTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.set_sex, "field 'setSex' and method 'onClick'");
    target.setSex = finder.castView(view, R.id.set_sex, "field 'setSex'");
    unbinder.setSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.identity_status, "field 'identityStatus'");
    target.identityStatus = finder.castView(view, R.id.identity_status, "field 'identityStatus'");
    view = finder.findRequiredView(source, R.id.set_identity, "field 'setIdentity' and method 'onClick'");
    target.setIdentity = finder.castView(view, R.id.set_identity, "field 'setIdentity'");
    unbinder.setIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_status, "field 'bankStatus'");
    target.bankStatus = finder.castView(view, R.id.bank_status, "field 'bankStatus'");
    view = finder.findRequiredView(source, R.id.set_bank, "field 'setBank' and method 'onClick'");
    target.setBank = finder.castView(view, R.id.set_bank, "field 'setBank'");
    unbinder.setBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_pwd, "field 'updatePwd' and method 'onClick'");
    target.updatePwd = finder.castView(view, R.id.update_pwd, "field 'updatePwd'");
    unbinder.updatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress_wheel, "field 'progress'");
    // update_intro has no field on the target and is bound only for its click, so afterwards the
    // view can be reached only through updateIntroView.
    view = finder.findRequiredView(source, R.id.update_intro, "method 'onClick'");
    unbinder.updateIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook that lets a binder for a subclass of the activity return its own InnerUnbinder that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus exactly the seven views that received click listeners, so
   * those listeners can be removed without looking the views up again.
   */
  protected static class InnerUnbinder<T extends com.welvatro.waimaistaff.activity.UserManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View userTitleLayoutView;

    View setSexView;

    View setIdentityView;

    View setBankView;

    View updatePwdView;

    View updateIntroView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws here instead of touching a target that was already released. target
      // is nulled only after unbind(T) returns, so if that call throws, target stays set.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared before its field is nulled, because the anonymous listeners hold
     * the target. The listener views come from this unbinder rather than the target fields, which
     * matters for updateIntroView, since the target has no field for it.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.head = null;
      target.userName = null;
      target.userPhone = null;
      userTitleLayoutView.setOnClickListener(null);
      target.userTitleLayout = null;
      target.sex = null;
      setSexView.setOnClickListener(null);
      target.setSex = null;
      target.identityStatus = null;
      setIdentityView.setOnClickListener(null);
      target.setIdentity = null;
      target.bankStatus = null;
      setBankView.setOnClickListener(null);
      target.setBank = null;
      updatePwdView.setOnClickListener(null);
      target.updatePwd = null;
      target.progress = null;
      updateIntroView.setOnClickListener(null);
    }
  }
}
