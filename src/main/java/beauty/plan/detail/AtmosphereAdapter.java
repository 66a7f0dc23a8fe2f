/*
 * Shows a strip of participant avatars, a participant count and a rotating line that names one
 * participant and whether they recorded or completed the plan. The adapter inflates an
 * AtmosphereViewHolder and keeps it so that onDestroy can stop its timer and its fade animation.
 * Binding the holder sets the count and avatars and starts a loop: scheduleRefresh fades the name
 * view, shows the next user and posts a delayed message, and TimerHandler answers that message by
 * calling scheduleRefresh again. The loop runs until onDestroy, or until the holder can no longer
 * be reached through the handler's weak reference.
 */
package beauty.plan.detail;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.widget.recyclerview.BetterRecyclerView;

import app.melmeria.holder.BasePlanDetailViewHolder;
import melmeria.ui.PlanDetailWrapFragment;
import common.CollectionUtils;
import resources.AppResources;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 顶部打卡用户头像和打卡用户名称
 */

public class AtmosphereAdapter extends PlanDetailWrapFragment {

    private static final String TAG = "PlanAtmosphereAdapter";

    /**
     * Last holder created by createHolder, kept so that onDestroy can stop its refresh loop and
     * its animation.
     */
    private AtmosphereViewHolder viewHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void setWrapVO(PlanDetailWrapActivityVO wrapVO) {
        // Once wrapVO is non-null, later calls return early and the earlier value stays in place.
        if (this.wrapVO != null) {
            return;
        }
        super.setWrapVO(wrapVO);
    }

    public BasePlanDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes
                .plan_detail_atmosthere_layout, parent, false);
        viewHolder = new AtmosphereViewHolder(layout);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // The row has zero items until data arrives, and also for challenge activities; in every
        // other case the base class decides the count.
        if(wrapVO == null){
            return 0;
        }

        if(wrapVO.isActivity() && wrapVO.getActivity().isChallengeActivity()){
            return 0;
        }

        return super.getItemCount();
    }

    @Override
    public void onDestroy() {
        // Cancelling the queued refresh message and the animator here stops the handler from
        // driving views after the screen is gone.
        super.onDestroy();
        if (viewHolder != null) {
            viewHolder.ensureFullWidthLayout();
        }
    }

    /**
     * Runs the refresh loop on the thread whose Looper the Handler was created on. It holds the
     * holder only weakly, so a queued message does not keep the holder and its views alive.
     */
    private static class TimerHandler extends Handler {

        private WeakReference<AtmosphereAdapter.AtmosphereViewHolder> holderRef;

        public TimerHandler(AtmosphereAdapter.AtmosphereViewHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the holder has been collected, the message is dropped and the loop ends.
            AtmosphereAdapter.AtmosphereViewHolder vh = holderRef.get();
            if (vh == null) {
                return;
            }
            vh.scheduleRefresh();
        }
    }

    private static class AtmosphereViewHolder extends BasePlanDetailViewHolder {

        /**
         * Id of the single pending refresh; removeMessages with this id clears any earlier message
         * before a new one is posted.
         */
        private static final int MSG_REFRESH = 101;
        /**
         * Fade duration in milliseconds, and also the minimum delay between refreshes.
         */
        private static long BASE_INTERVAL = 1000;

        private BetterRecyclerView userCoverList;
        private UserCoverAdapter userAdapter;
        private TextView userCountView;
        private TextView joinView;
        private TextView userNameView;
        private TextView finishView;
        private ObjectAnimator fadeAnimator;

        /**
         * Index in planDetail's user list of the next name to show; it wraps to zero when it runs
         * past the end.
         */
        private int userIndex = 0;

        private TimerHandler refreshHandler;

        public AtmosphereViewHolder(View itemView) {
            super(itemView);
            userCoverList = (BetterRecyclerView) itemView.findViewById(AppResources.IdRes.rvUserCover);
            userCountView = (TextView) itemView.findViewById(AppResources.IdRes.tvUserCount);
            joinView = (TextView) itemView.findViewById(AppResources.IdRes.tvJoin);
            userNameView = (TextView) itemView.findViewById(AppResources.IdRes.tvUserName);
            finishView = (TextView) itemView.findViewById(AppResources.IdRes.tvFinish);
            setupRecyclerView();

            refreshHandler = new TimerHandler(this);
        }

        /**
         * Stops the loop: drops any queued refresh message, then cancels the fade and removes its
         * listeners.
         */
        private void ensureFullWidthLayout(){
            refreshHandler.removeMessages(MSG_REFRESH);
            if(fadeAnimator != null){
                Debug.log(TAG, "disappearWithAnim cancel ");
                fadeAnimator.cancel();
                fadeAnimator.removeAllListeners();
            }
        }

        private void setupRecyclerView() {
            userAdapter = new UserCoverAdapter();
            LinearLayoutManager lm = new LinearLayoutManager(itemView.getContext());
            lm.setOrientation(RecyclerView.HORIZONTAL);
            userCoverList.setAdapter(userAdapter);
            userCoverList.setLayoutManager(lm);
        }

        private void startAnimation() {
            ensureAnimator();
            fadeAnimator.start();
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO planDetail) {
            super.setPlanDetail(planDetail);
            // A zero count hides both the label and the count with INVISIBLE, so they still take
            // up their space; a count of 12 is shown as "12人".
            long userCount = planDetail.getUserCount();
            if (userCount == 0) {
                joinView.setVisibility(View.INVISIBLE);
                userCountView.setVisibility(View.INVISIBLE);
            } else {
                joinView.setVisibility(View.VISIBLE);
                userCountView.setVisibility(View.VISIBLE);
                String stat = String.format(Locale.CHINA, "%d人", userCount);
                userCountView.setText(stat);
            }
            // Each bind restarts the loop at once; scheduleRefresh clears any queued message
            // first, so repeated binds still leave only one pending refresh.
            userAdapter.setUsers(planDetail.getUsers());
            scheduleRefresh();
        }

        private void showNextUser() {
            List<PlanDetailVO.UserSimpleVO> users = planDetail.getUsers();
            if (CollectionUtils.isEmpty(users)) {
                userNameView.setVisibility(View.GONE);
                finishView.setVisibility(View.GONE);
                return;
            }
            finishView.setVisibility(View.VISIBLE);
            userNameView.setVisibility(View.VISIBLE);
            // Resets when the index passes the end, including when the list got shorter between
            // binds; with three users the names shown follow index 0, 1, 2, 0.
            if (userIndex > users.size() - 1) {
                userIndex = 0;
            }

            PlanDetailVO.UserSimpleVO user = users.get(userIndex);
            userNameView.setText(user.getUserNick());
            // Type 1 reads "已记录" (recorded); any other type reads "已完成" (completed).
            String stat = user.getType() == 1 ? "已记录" : "已完成";
            finishView.setText(stat);
            userIndex++;
        }

        /**
         * Created once and then reused; it fades the name view from fully opaque to transparent
         * over BASE_INTERVAL.
         */
        private void ensureAnimator() {
            if (fadeAnimator == null) {
                fadeAnimator = ObjectAnimator.ofFloat(userNameView, "alpha", 1.0f, 0.0f);
                fadeAnimator.setDuration(BASE_INTERVAL);
                fadeAnimator.setAutoCancel(false);
            }
        }

        /**
         * One cycle: restart the fade, show the next user, then replace any queued message with a
         * new one.
         */
        private void scheduleRefresh() {
            startAnimation();
            showNextUser();
            refreshHandler.removeMessages(MSG_REFRESH);
            // Math.random() lies in [0, 1), so the delay falls in [1000, 2000) ms; a random value
            // of 0.25 gives 1250 ms.
            long nextInterval = (long) (BASE_INTERVAL + Math.random() * 1000);
            refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, nextInterval);
        }
    }

}
