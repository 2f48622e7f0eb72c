/*
 * Connects the view fields of MaiOrderDetailActivity to the views in its content, and later
 * disconnects them. bind() looks up each required id through the Finder and casts the view into
 * the matching field of the target. For the six clickable ids it also stores the view on an
 * InnerUnbinder and attaches a DebouncingOnClickListener that forwards to target.onClick. The
 * returned InnerUnbinder holds those stored views. Its unbind() clears the click listeners and
 * nulls every bound field, and it can run only once per bind, because a second call throws.
 */
package com.welvatro.waimaistaff.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.widget.GridViewForScrollView;

/**
 * Typed on T, which is MaiOrderDetailActivity or a subclass, so the same lookups fill the fields
 * declared on MaiOrderDetailActivity for either.
 */
public class MaiOrderDetailActivity$$ViewBinder<T extends MaiOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup, so each clickable view can be stored on it as soon as
    // it is found. createUnbinder is protected, so an override can return a subclass of
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if source has no view with this id. The description string names
    // both the field and the method, so the error says what needed the view. A missing id ends
    // binding at that point and leaves every later field unset.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    // castView casts to the type of the target field, here ImageView. A view of another class
    // makes it throw, with the field named in the message.
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Stored here so that unbind() can still reach this view and remove its listener after the
    // target's field has been set to null.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops any click that arrives before the re-enable it posts to the
    // view has run. A rapid second tap therefore does not reach onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        // The view handed to doClick is the tapped view, so target.onClick can tell the six
        // sources apart by their id.
        target.onClick(p0);
      }
    });
    // A field with no click method is only looked up and cast. Nothing is kept on the unbinder for
    // it, so unbind only nulls the field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.buy_type, "field 'buyType'");
    target.buyType = finder.castView(view, R.id.buy_type, "field 'buyType'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderIdTv'");
    target.orderIdTv = finder.castView(view, R.id.order_id, "field 'orderIdTv'");
    view = finder.findRequiredView(source, R.id.shou_time, "field 'shouTime'");
    target.shouTime = finder.castView(view, R.id.shou_time, "field 'shouTime'");
    view = finder.findRequiredView(source, R.id.order_note, "field 'orderNote'");
    target.orderNote = finder.castView(view, R.id.order_note, "field 'orderNote'");
    view = finder.findRequiredView(source, R.id.voice_img, "field 'voiceImg'");
    target.voiceImg = finder.castView(view, R.id.voice_img, "field 'voiceImg'");
    // player_voice is a FrameLayout on the activity, yet it gets the same forwarding listener as
    // the text and image views, because setOnClickListener is defined on View.
    view = finder.findRequiredView(source, R.id.player_voice, "field 'playerVoice' and method 'onClick'");
    target.playerVoice = finder.castView(view, R.id.player_voice, "field 'playerVoice'");
    unbinder.playerVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_time, "field 'voiceTime'");
    target.voiceTime = finder.castView(view, R.id.voice_time, "field 'voiceTime'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.pics, "field 'pics'");
    target.pics = finder.castView(view, R.id.pics, "field 'pics'");
    view = finder.findRequiredView(source, R.id.pics_layout, "field 'picsLayout'");
    target.picsLayout = finder.castView(view, R.id.pics_layout, "field 'picsLayout'");
    view = finder.findRequiredView(source, R.id.to_user_name, "field 'toUserName'");
    target.toUserName = finder.castView(view, R.id.to_user_name, "field 'toUserName'");
    view = finder.findRequiredView(source, R.id.to_user_phone, "field 'toUserPhone'");
    target.toUserPhone = finder.castView(view, R.id.to_user_phone, "field 'toUserPhone'");
    view = finder.findRequiredView(source, R.id.to_order_address, "field 'toOrderAddress'");
    target.toOrderAddress = finder.castView(view, R.id.to_order_address, "field 'toOrderAddress'");
    view = finder.findRequiredView(source, R.id.to_order_distance, "field 'toOrderDistance'");
    target.toOrderDistance = finder.castView(view, R.id.to_order_distance, "field 'toOrderDistance'");
    view = finder.findRequiredView(source, R.id.call_phone_bottom, "field 'callPhoneBottom' and method 'onClick'");
    target.callPhoneBottom = finder.castView(view, R.id.call_phone_bottom, "field 'callPhoneBottom'");
    unbinder.callPhoneBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.evaluation_head, "field 'evaluationHead'");
    target.evaluationHead = finder.castView(view, R.id.evaluation_head, "field 'evaluationHead'");
    view = finder.findRequiredView(source, R.id.evaluation_name, "field 'evaluationName'");
    target.evaluationName = finder.castView(view, R.id.evaluation_name, "field 'evaluationName'");
    view = finder.findRequiredView(source, R.id.evaluation_time, "field 'evaluationTime'");
    target.evaluationTime = finder.castView(view, R.id.evaluation_time, "field 'evaluationTime'");
    view = finder.findRequiredView(source, R.id.evaluation_content, "field 'evaluationContent'");
    target.evaluationContent = finder.castView(view, R.id.evaluation_content, "field 'evaluationContent'");
    view = finder.findRequiredView(source, R.id.comment_pics, "field 'commentPics'");
    target.commentPics = finder.castView(view, R.id.comment_pics, "field 'commentPics'");
    // evaluation_star is cast to RatingBar. The activity later sets its progress from the parsed
    // review score.
    view = finder.findRequiredView(source, R.id.evaluation_star, "field 'evaluationStar'");
    target.evaluationStar = finder.castView(view, R.id.evaluation_star, "field 'evaluationStar'");
    view = finder.findRequiredView(source, R.id.arrow_top, "field 'arrowTop'");
    target.arrowTop = finder.castView(view, R.id.arrow_top, "field 'arrowTop'");
    view = finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.reply_content, "field 'replyContent'");
    view = finder.findRequiredView(source, R.id.reply_time, "field 'replyTime'");
    target.replyTime = finder.castView(view, R.id.reply_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.replyLayout = finder.castView(view, R.id.reply_layout, "field 'replyLayout'");
    view = finder.findRequiredView(source, R.id.evaluation_layout, "field 'evaluationLayout'");
    target.evaluationLayout = finder.castView(view, R.id.evaluation_layout, "field 'evaluationLayout'");
    view = finder.findRequiredView(source, R.id.look_path, "field 'lookPath' and method 'onClick'");
    target.lookPath = finder.castView(view, R.id.look_path, "field 'lookPath'");
    unbinder.lookPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.receiving, "field 'receiving' and method 'onClick'");
    target.receiving = finder.castView(view, R.id.receiving, "field 'receiving'");
    unbinder.receivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jiesuan_layout, "field 'jiesuanLayout'");
    target.jiesuanLayout = finder.castView(view, R.id.jiesuan_layout, "field 'jiesuanLayout'");
    view = finder.findRequiredView(source, R.id.jiesuan_money, "field 'jiesuanMoney'");
    target.jiesuanMoney = finder.castView(view, R.id.jiesuan_money, "field 'jiesuanMoney'");
    view = finder.findRequiredView(source, R.id.jiesuan_status, "field 'jiesuanStatus'");
    target.jiesuanStatus = finder.castView(view, R.id.jiesuan_status, "field 'jiesuanStatus'");
    // refresh_layout is cast to SwipeRefreshLayout. Its refresh listener is attached by the
    // activity itself in initData, not here.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // tv_tip and ll_take_desc are bound last, even though the activity declares them early. The
    // order here only decides which missing id is reported first.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.ll_take_desc, "field 'llTakedesc'");
    target.llTakedesc = finder.castView(view, R.id.ll_take_desc, "field 'llTakedesc'");
    // Handed back to the caller. Unbinding needs this object, because the six clickable views are
    // referenced only here.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the six clickable views from bind until unbind. Each instance belongs to
   * exactly one bind call.
   */
  protected static class InnerUnbinder<T extends MaiOrderDetailActivity> implements Unbinder {
    /**
     * Nulled by unbind(). That null is what the guard uses to detect a second unbind.
     */
    private T target;

    /**
     * The clicked views title_back, title_right, player_voice, call_phone_bottom, look_path and
     * receiving, in binding order.
     */
    View titleBackView;

    View titleRightView;

    View playerVoiceView;

    View callPhoneBottomView;

    View lookPathView;

    View receivingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws IllegalStateException instead of touching views whose bindings were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs first, while target is still set, and target is nulled afterwards. Reversing
      // the two would pass null into unbind(T).
      unbind(target);
      target = null;
    }

    /**
     * Works through the fields in binding order. For each clickable one it passes null to
     * setOnClickListener on the stored view, then nulls the field. The stored view references
     * themselves stay set.
     */
    protected void unbind(T target) {
      // Each listener captured the target. Removing it means these views no longer hold a path
      // back to the activity.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
      target.progressWheel = null;
      target.buyType = null;
      target.orderStatus = null;
      target.orderIdTv = null;
      target.shouTime = null;
      target.orderNote = null;
      target.voiceImg = null;
      playerVoiceView.setOnClickListener(null);
      target.playerVoice = null;
      target.voiceTime = null;
      target.voiceLayout = null;
      target.pics = null;
      target.picsLayout = null;
      target.toUserName = null;
      target.toUserPhone = null;
      target.toOrderAddress = null;
      target.toOrderDistance = null;
      callPhoneBottomView.setOnClickListener(null);
      target.callPhoneBottom = null;
      target.money = null;
      target.evaluationHead = null;
      target.evaluationName = null;
      target.evaluationTime = null;
      target.evaluationContent = null;
      target.commentPics = null;
      target.evaluationStar = null;
      target.arrowTop = null;
      target.replyContent = null;
      target.replyTime = null;
      target.replyLayout = null;
      target.evaluationLayout = null;
      lookPathView.setOnClickListener(null);
      target.lookPath = null;
      receivingView.setOnClickListener(null);
      target.receiving = null;
      target.jiesuanLayout = null;
      target.jiesuanMoney = null;
      target.jiesuanStatus = null;
      target.refreshLayout = null;
      target.tvTip = null;
      target.llTakedesc = null;
    }
  }
}
