/*
 * Declares the events that plan-detail delegates report to one handler.
 * PlanDetailDelegateAdapter.bindCallback passes that handler to every registered
 * PlanDetailWrapFragment delegate and to the empty, record, progress, reservation and footer
 * delegates.
 */
package app.melmeria.callback;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;

import java.util.List;

public interface PlanDetailCallback {

    void onRefresh();

    void onTabSelected(int tabIndex);

    void onRecordChanged(PlanDetailVO.PlanRecordVO record, boolean checkIn);

    void onEditableChanged(boolean editable);

    void onDestroy();

    /**
     * tabIndex is a long here, while onTabSelected takes an int.
     */
    void onPlanSubmitted(long planId, List<Integer> planIds, long tabIndex, boolean planStartDate, int dayEdit);

    void onPlanUpdated(PlanDetailVO planDetail);

    void onLoadStart();

    void onReset();

    void onModifyClick();

    void onParticipate(PlanDetailWrapActivityVO planDetail);

    void onJoinChallenge();

    void refreshPlan();

    void onLoginRequired();

    void requestLogin();
}
