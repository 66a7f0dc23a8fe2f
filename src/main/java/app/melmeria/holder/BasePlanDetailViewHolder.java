/*
 * Base list holder that stores the plan-detail callback and wrapper data for subclasses. At
 * construction it gives an item view that lacks layout params full-width, wrap-content params;
 * existing params are left untouched.
 */
package app.melmeria.holder;

import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.base.BaseViewHolder;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;

import app.melmeria.callback.PlanDetailCallback;

public abstract class BasePlanDetailViewHolder extends BaseViewHolder {

  protected PlanDetailCallback callback;
  protected PlanDetailWrapActivityVO planDetail;

  public void setCallback(PlanDetailCallback callback) {
    this.callback = callback;
  }

  public BasePlanDetailViewHolder(View clickableView) {
    super(clickableView);
    ensureFullWidthLayout();
  }

  /** 初始化View的Params */
  private void ensureFullWidthLayout() {
    if (itemView == null) {
      return;
    }
    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
    // Only a view without params gets new ones, so sizes already set on the view are kept.
    if (layoutParams == null) {
      layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      itemView.setLayoutParams(layoutParams);
    }
  }

  public void setPlanDetail(PlanDetailWrapActivityVO planDetail) {
    this.planDetail = planDetail;
  }
}
