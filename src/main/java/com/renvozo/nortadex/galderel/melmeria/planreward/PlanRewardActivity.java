/*
 * Shows the reward balance from RewardInfoPresenter and its history from RewardDetailPresenter in
 * a list that loads further pages as the user scrolls to its end. hasMore and loadingMore gate
 * paging: a full page allows another request, and only one request runs at a time. Withdrawal goes
 * through RewardRuleDialog, and EventBus events for a finished withdrawal or a WeChat binding
 * reload the balance.
 */
package com.renvozo.nortadex.galderel.melmeria.planreward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.datetime.DateUtils;
import app.presenter.RewardDetailPresenter;
import app.presenter.RewardInfoPresenter;
import app.reward.BooleanHolder;
import app.reward.WechatHolder;
import melmeria.callback.PlanRewardCallback;
import melmeria.dialog.RewardRuleDialog;

/**
 * The reward centre: the balance that challenges won, its withdrawal to the bound WeChat account
 * (RewardRuleDialog, then WithdrawDialog or WechatBindDialog), and the balance's entries, a page at
 * a time.
 */
public class PlanRewardActivity extends BaseActivity implements PlanRewardCallback {

    private TextView amountText;
    private TextView withdrawButton;
    private RecyclerView detailList;
    /**
     * Created with the activity and owned by it; the activity fills and clears its items list
     * directly.
     */
    private final DetailAdapter adapter = new DetailAdapter();

    private RewardInfoPresenter rewardPresenter;
    private RewardDetailPresenter detailPresenter;
    /**
     * Null until the first answer, which keeps the withdraw button inert.
     */
    private PlanRewardVO reward;
    /**
     * False until a full page arrives, so nothing pages before the first load.
     */
    private boolean hasMore;
    /**
     * Set when a page request starts and cleared by onDetailsLoaded or onError, so scroll events
     * fired during a request send no duplicate.
     */
    private boolean loadingMore;

    public static void start(Context context) {
        Intent intent = new Intent(context, PlanRewardActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_plan_reward_activity);
        setTopBarTitle(R.string.lanvavo_plan_reward_title);
        amountText = (TextView) findViewById(R.id.tv_plan_reward_amount);
        withdrawButton = (TextView) findViewById(R.id.tv_plan_reward_withdraw);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        detailList = (RecyclerView) findViewById(R.id.rv_plan_reward_details);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailList.setLayoutManager(layoutManager);
        detailList.setAdapter(adapter);
        detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 items, the last visible position 19 is at least 19 and a page
                // is requested. An empty list gives -1 against -1, but hasMore is still false
                // then.
                if (hasMore && !loadingMore && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadingMore = true;
                    detailPresenter.loadMore();
                }
            }
        });

        rewardPresenter = new RewardInfoPresenter(this);
        detailPresenter = new RewardDetailPresenter(this);
        addPresenter(rewardPresenter);
        addPresenter(detailPresenter);
        showLoading();
        // Reloads both the balance and the first page of entries; only the balance answer or an
        // error hides the loading view.
        reload();
    }

    private void reload() {
        rewardPresenter.loadReward();
        detailPresenter.refresh();
    }

    /** Withdrawal needs a balance; the rules come first, then binding or the amount. */
    private void withdraw() {
        if (reward == null) {
            return;
        }
        if (!reward.isWithdrawFlag()) {
            ToastUtils.showBottomToast(getString(R.string.lanvavo_plan_reward_nothing_to_withdraw));
            return;
        }
        RewardRuleDialog.show(this, reward);
    }

    @Override
    public void onRewardLoaded(PlanRewardVO rewardVO) {
        hideLoading();
        // Stored even when null, so withdraw() does nothing until a balance has loaded.
        reward = rewardVO;
        if (rewardVO == null) {
            return;
        }
        // An empty currency type falls back to "¥", placed straight before the amount with no
        // space.
        String currency = TextUtils.isEmpty(rewardVO.getCurrencyType()) ? "¥" : rewardVO.getCurrencyType();
        amountText.setText(currency + rewardVO.getAmount());
        // The button only mirrors the flag; withdraw() checks it again before opening the rules.
        withdrawButton.setEnabled(rewardVO.isWithdrawFlag());
    }

    @Override
    public void onDetailsLoaded(List<PlanRewardDetailVO> details, boolean refreshing) {
        loadingMore = false;
        // A null page counts as empty, which ends paging.
        List<PlanRewardDetailVO> page = details != null ? details : new ArrayList<PlanRewardDetailVO>();
        // A page of at least RewardDetailPresenter.PAGE_SIZE entries means more may follow; any
        // shorter page stops the scroll trigger.
        hasMore = page.size() >= RewardDetailPresenter.PAGE_SIZE;
        if (refreshing) {
            // A refresh replaces the whole history; a later page is appended.
            adapter.items.clear();
        }
        adapter.items.addAll(page);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(RetrofitException exception) {
        hideLoading();
        // Cleared here too, so the next scroll to the end retries the failed page.
        loadingMore = false;
        ToastUtils.showErrorToast(exception);
    }

    /** A withdrawal was accepted: the balance changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanHolder withdrawn) {
        // Only a true flag reloads the balance and the entries.
        if (withdrawn.flag) {
            reload();
        }
    }

    /** WeChat was bound: the next withdrawal goes to it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WechatHolder bound) {
        if (bound.enabled) {
            // Only the balance is reloaded; the entries list is left as it is.
            rewardPresenter.loadReward();
        }
    }

    private static class DetailAdapter extends RecyclerView.Adapter<DetailHolder> {
        final List<PlanRewardDetailVO> items = new ArrayList<>();

        @Override
        public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_plan_reward_detail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DetailHolder holder, int position) {
            PlanRewardDetailVO detail = items.get(position);
            holder.title.setText(detail.getDescription());
            holder.amount.setText(detail.getAmount());
            // Shown as year.month.day hours:minutes.
            holder.time.setText(DateUtils.formatDateMillis(detail.getCreateTime(), "yyyy.MM.dd HH:mm"));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class DetailHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView amount;
        final TextView time;

        DetailHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_plan_reward_detail_title);
            amount = (TextView) itemView.findViewById(R.id.tv_plan_reward_detail_amount);
            time = (TextView) itemView.findViewById(R.id.tv_plan_reward_detail_time);
        }
    }
}
