/*
 * Looks up the six feedback views by id with required, type-checked lookups, including the
 * project's ColumnView for the type row, and assigns them to the activity's package-visible
 * fields. unbind nulls every field and then the target, so any later call throws
 * IllegalStateException instead of touching an activity whose fields are already cleared.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.ColumnView;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the description
    // string passed here names the field in that error.
    target.mCvMineFeebackType = Utils.findRequiredViewAsType(source, R.id.cv_mine_feeback_type, "field 'mCvMineFeebackType'", ColumnView.class);
    target.mTvMineFeedbackContent = Utils.findRequiredViewAsType(source, R.id.tv_mine_feedback_content, "field 'mTvMineFeedbackContent'", EditText.class);
    target.mTvMineFeedbackContentCnt = Utils.findRequiredViewAsType(source, R.id.tv_mine_feedback_content_cnt, "field 'mTvMineFeedbackContentCnt'", TextView.class);
    target.mLlMineFeedbackContent = Utils.findRequiredViewAsType(source, R.id.ll_mine_feedback_content, "field 'mLlMineFeedbackContent'", LinearLayout.class);
    target.mEtGvMineFeedbackContact = Utils.findRequiredViewAsType(source, R.id.et_gv_mine_feedback_contact, "field 'mEtGvMineFeedbackContact'", EditText.class);
    target.mRvMineFeedbackPics = Utils.findRequiredViewAsType(source, R.id.rv_mine_feedback_pics, "field 'mRvMineFeedbackPics'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCvMineFeebackType = null;
    target.mTvMineFeedbackContent = null;
    target.mTvMineFeedbackContentCnt = null;
    target.mLlMineFeedbackContent = null;
    target.mEtGvMineFeedbackContact = null;
    target.mRvMineFeedbackPics = null;

    this.target = null;
  }
}
