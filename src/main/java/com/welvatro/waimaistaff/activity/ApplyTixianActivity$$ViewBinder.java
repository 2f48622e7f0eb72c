/*
 * Binds ApplyTixianActivity's fields to its views in the Butter Knife style. bind looks up each
 * required view in source by resource id, casts it and stores it on the target. The five clickable
 * views are also kept on an InnerUnbinder and given debounced listeners that forward to
 * target.onClick. The returned unbinder undoes this once: it clears those listeners and nulls
 * every bound field.
 */
package com.welvatro.waimaistaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ApplyTixianActivity$$ViewBinder<T extends ApplyTixianActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// Built through the overridable createUnbinder so a subclass can supply its own
		// InnerUnbinder to track extra views.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// The description string names the field and method, and is used in the error raised when
		// the required view is absent from the layout.
		view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
		target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
		// The raw view is kept so unbind can clear its listener without going through the target
		// field.
		unbinder.titleBackView = view;
		// Debounced, so a rapid repeat tap is dropped instead of reaching onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
		target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
		view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
		target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
		unbinder.titleRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.choose_bank, "field 'chooseBank' and method 'onClick'");
		target.chooseBank = finder.castView(view, R.id.choose_bank, "field 'chooseBank'");
		unbinder.chooseBankView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Views without a click handler are only assigned, not recorded on the unbinder.
		view = finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'");
		target.tixianMoney = finder.castView(view, R.id.tixian_money, "field 'tixianMoney'");
		view = finder.findRequiredView(source, R.id.password, "field 'password'");
		target.password = finder.castView(view, R.id.password, "field 'password'");
		view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onClick'");
		target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
		unbinder.forgetPwdView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.confirm_tixian, "field 'confirmTixian' and method 'onClick'");
		target.confirmTixian = finder.castView(view, R.id.confirm_tixian, "field 'confirmTixian'");
		unbinder.confirmTixianView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.money, "field 'money'");
		target.money = finder.castView(view, R.id.money, "field 'money'");
		view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
		target.tip = finder.castView(view, R.id.tip, "field 'tip'");
		view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
		target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
		view = finder.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
		target.flLoading = finder.castView(view, R.id.fl_loading, "field 'flLoading'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	/**
	 * Holds the target until unbind and the five views whose listeners must be cleared.
	 */
	protected static class InnerUnbinder<T extends ApplyTixianActivity> implements Unbinder {
		private T target;
		View titleBackView;
		View titleRightView;
		View chooseBankView;
		View forgetPwdView;
		View confirmTixianView;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A second unbind fails fast because target is already null.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			// Nulling target marks the bindings cleared and releases the activity.
			target = null;
		}

		protected void unbind(T target) {
			// Each listener is removed before the matching field is nulled, so no callback can
			// reach a half-cleared activity.
			titleBackView.setOnClickListener(null);
			target.titleBack = null;
			target.titleName = null;
			titleRightView.setOnClickListener(null);
			target.titleRight = null;
			chooseBankView.setOnClickListener(null);
			target.chooseBank = null;
			target.tixianMoney = null;
			target.password = null;
			forgetPwdView.setOnClickListener(null);
			target.forgetPwd = null;
			confirmTixianView.setOnClickListener(null);
			target.confirmTixian = null;
			target.money = null;
			target.tip = null;
			target.ivLoading = null;
			target.flLoading = null;
		}
	}
}
