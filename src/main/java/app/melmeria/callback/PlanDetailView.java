/*
 * Declares what a plan-detail screen offers its presenter: loading and toast feedback, rendering
 * of the plain or wrapped plan detail, payment info and an empty state. It has separate error
 * paths for general, comment and payment failures, and gives access to the hosting Activity.
 */
package app.melmeria.callback;

import android.app.Activity;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.core.bean.trade.pay.CommonPayInfoVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

public interface PlanDetailView {

  /** 显示加载 */
  void showLoading();

  /** 关闭加载 */
  void hideLoading();

  /** 弹窗提示用户 */
  void showToast(boolean show, String msg);

  void dismissDialog();

  /** 显示数据 */
  void showPlanDetail(PlanDetailVO planDetailVO);

  /** 显示数据 */
  void showPlanWrapDetail(PlanDetailWrapActivityVO vo);

  /** 显示支付信息 */
  void showPayInfo(CommonPayInfoVO payInfoVO);

  /** 展示异常 */
  void showError(RetrofitException error);

  Activity getActivity();

  /** 显示为空 */
  void showEmpty();

  void showCommentError(RetrofitException error);

  void showPayError(RetrofitException error);

  /** The plan's reminder days and time were saved. */
  void onPlanTriggerUpdated();
}
