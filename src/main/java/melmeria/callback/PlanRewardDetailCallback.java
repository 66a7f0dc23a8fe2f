/*
 * Callback receiving a page of reward details, with a flag for whether more follow, or the
 * request's RetrofitException.
 */
package melmeria.callback;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardDetailVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

public interface PlanRewardDetailCallback {

    void onDetailsLoaded(List<PlanRewardDetailVO> details, boolean hashNext);

    void onError(RetrofitException exception);
}
