/*
 * Callback that adds delivery of a loaded reward to the reward-detail callback.
 */
package melmeria.callback;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;

public interface PlanRewardCallback extends PlanRewardDetailCallback {

    void onRewardLoaded(PlanRewardVO rewardVO);
}
