/*
 * Connects ReplyActivity's view fields to the views in its layout and sends clicks on two of them
 * to the activity's onClick. It also returns an object that undoes that wiring. bind looks up each
 * view by id through the Finder, casts it to the field's type and stores it on the target. The
 * title back and confirm reply views also get a debouncing click listener and are recorded on the
 * unbinder. InnerUnbinder.unbind clears those listeners and nulls every field, and throws if it is
 * called a second time.
 */
package com.welvatro.waimaistaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.widget.GridViewForScrollView;

public class ReplyActivity$$ViewBinder<T extends com.welvatro.waimaistaff.activity.ReplyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the clickable views can be recorded on it as they are bound. createUnbinder
    // is protected, so a subclass can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is missing from the layout.
    // The description string names the field and method for that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so that unbind can later detach the listener from this exact view.
    unbinder.titleBackView = view;
    // The debouncing listener forwards to doClick. The target's single onClick then tells the two
    // clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.reply_content, "field 'replyContentEt'");
    target.replyContentEt = finder.castView(view, R.id.reply_content, "field 'replyContentEt'");
    view = finder.findRequiredView(source, R.id.confirm_reply, "field 'confirmReply' and method 'onClick'");
    target.confirmReply = finder.castView(view, R.id.confirm_reply, "field 'confirmReply'");
    unbinder.confirmReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.evaluation_head, "field 'evaluationHead'");
    target.evaluationHead = finder.castView(view, R.id.evaluation_head, "field 'evaluationHead'");
    view = finder.findRequiredView(source, R.id.evaluation_name, "field 'evaluationName'");
    target.evaluationName = finder.castView(view, R.id.evaluation_name, "field 'evaluationName'");
    view = finder.findRequiredView(source, R.id.evaluation_time, "field 'evaluationTime'");
    target.evaluationTime = finder.castView(view, R.id.evaluation_time, "field 'evaluationTime'");
    view = finder.findRequiredView(source, R.id.evaluation_content, "field 'evaluationContent'");
    target.evaluationContent = finder.castView(view, R.id.evaluation_content, "field 'evaluationContent'");
    view = finder.findRequiredView(source, R.id.evaluation_star, "field 'evaluationStar'");
    target.evaluationStar = finder.castView(view, R.id.evaluation_star, "field 'evaluationStar'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    // commentPics is the last binding. Once bind returns, every field listed here has been set on
    // the target.
    view = finder.findRequiredView(source, R.id.comment_pics, "field 'commentPics'");
    target.commentPics = finder.castView(view, R.id.comment_pics, "field 'commentPics'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimaistaff.activity.ReplyActivity> implements Unbinder {
    /**
     * Set to null at the end of the first unbind, which is how a repeated call is detected.
     */
    private T target;

    View titleBackView;

    View confirmReplyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call lands here because target was cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Runs while target is still set. Listeners are removed and fields nulled in the same order
     * the views were bound.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.replyContentEt = null;
      confirmReplyView.setOnClickListener(null);
      target.confirmReply = null;
      target.evaluationHead = null;
      target.evaluationName = null;
      target.evaluationTime = null;
      target.evaluationContent = null;
      target.evaluationStar = null;
      target.progressWheel = null;
      target.commentPics = null;
    }
  }
}
