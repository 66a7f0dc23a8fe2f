/*
 * Shows shipment tracking for an order, either from a list of status entries passed in the intent
 * or by fetching one record by id. onCreate closes the screen when neither is given. With a list
 * it renders straight away. Otherwise it shows a loading layout and asks LogisticInfoPresenter for
 * the record, and the success callback turns the result into a one-entry list before rendering.
 * Rendering inflates a two-column grid whose adapter holds the status entries, then
 * ItemBriefPresenter loads item briefs that reach the same adapter through showItems.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.adapter.LogisticInfoAdapter;
import com.renvozo.nortadex.mine.order.bean.LogisticInfoItem;
import com.renvozo.nortadex.mine.order.bean.LogisticStatusInfo;

import presenter.ItemBriefPresenter;
import gb.LogisticInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流信息
 */
public class LogisticInfoActivity extends BaseActivity implements LogisticInfoPresenter.LogisticInfoView,
        ItemBriefPresenter.RefundFinalStatusView {
    /**
     * >=0即可
     */
    private long logisticId;
    /**
     * Holds the entries to render. It comes from the intent on the list path, or is built in
     * onLogisticInfoLoaded on the id path, and initRecyclerView reads it.
     */
    private ArrayList<LogisticStatusInfo> logisticInfoList;

    LogisticInfoAdapter adapter;
    private LogisticInfoPresenter logisticPresenter;
    private ItemBriefPresenter itemBriefPresenter;
    PullRefreshRecyclerView refreshList;

    /**
     * Sends only the list extra, so the id read in onCreate falls back to -1 and the list path is
     * taken.
     */
    public static void start(Activity activity, ArrayList<LogisticStatusInfo> logisticInfoList) {
        Intent intent = new Intent(activity, LogisticInfoActivity.class);
        intent.putExtra("logisticInfoList", logisticInfoList);
        activity.startActivity(intent);
    }

    /**
     * Only the id goes into the intent, so the list extra is absent and onCreate fetches the
     * record through the presenter.
     */
    public static void startById(Context activity, int status, long logisticId) {
        Intent intent = new Intent(activity, LogisticInfoActivity.class);
        intent.putExtra("logisticId", logisticId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logisticInfoList = (ArrayList<LogisticStatusInfo>) getIntent().getSerializableExtra("logisticInfoList");
        // A default of -1 marks a missing id. Any id passed by startById, for example 0, is
        // treated as present.
        logisticId = getIntent().getLongExtra("logisticId", -1);
        // Both sources missing means there is nothing to show, so the activity finishes without
        // inflating a layout or setting a title.
        if (CollectionUtils.isEmpty(logisticInfoList) && logisticId == -1) {
            finish();
        } else {
            setTopBarTitle(R.string.mine_logistic_info_title);
            // When both a list and an id are present, the list wins and no request is made.
            if (!CollectionUtils.isEmpty(logisticInfoList)) {
                showLogisticContent();
            } else {
                // The loading layout stays up until onLogisticInfoLoaded or onLogisticInfoFailed
                // hides it.
                showLayoutLoading();
                logisticPresenter = new LogisticInfoPresenter(this);
                addPresenter(logisticPresenter);
                logisticPresenter.loadLogisticInfo(logisticId);
            }
        }
    }

    private void showLogisticContent() {
        setContentView(R.layout.order_pay_success_activity);
        initRecyclerView();
        // This must come after initRecyclerView, because that method creates itemBriefPresenter.
        // Calling it earlier would dereference a null field.
        itemBriefPresenter.loadItemBriefs(null);
    }

    private void initRecyclerView() {
        refreshList = (PullRefreshRecyclerView) findViewById(R.id.ptr_pay_success);
        //设置下拉刷新和上拉加载更多
        refreshList.setSupportLoadMore(false);
        refreshList.setSupportRefresh(false);
        // The grid has two columns, and the adapter decides how wide each row is.
        refreshList.getContainerView()
                .setLayoutManager(new GridLayoutManager(LogisticInfoActivity.this, 2));

        adapter = new LogisticInfoAdapter((RecyclerView) refreshList.getContainerView());
        // The guard matters only if the list is empty. Both paths that reach this method leave at
        // least one entry.
        if (!CollectionUtils.isEmpty(logisticInfoList)) {
            adapter.setLogisticInfos(logisticInfoList);
        }
        refreshList.getContainerView().setAdapter(adapter);
        itemBriefPresenter = new ItemBriefPresenter(LogisticInfoActivity.this);
        addPresenter(itemBriefPresenter);
    }

    @Override
    public void showItems(List<ItemBrief> itemBriefs) {
        // Item briefs arrive separately from the status entries, and both are held by the same
        // adapter.
        adapter.setItems(itemBriefs);
    }

    @Override
    public void onItemsLoadFailed(RetrofitException e) {

    }

    @Override
    public void onLogisticInfoLoaded(LogisticInfoItem logisticsItem) {
        hideLayoutLoading();
        // A null response or one without an order object ends in the empty view, and no content
        // layout is inflated.
        if (logisticsItem == null || logisticsItem.getLogisticsOrderVO() == null) {
            showEmptyView();
            return;
        }
        // Five fields are copied into a single LogisticStatusInfo, so the id path renders through
        // the same code as the list path.
        logisticInfoList = new ArrayList<>();
        LogisticStatusInfo logisticStatusInfo = new LogisticStatusInfo();
        logisticStatusInfo.setGmtDeliver(logisticsItem.getLogisticsOrderVO().getGmtDeliver());
        logisticStatusInfo.setExpressCompany(logisticsItem.getLogisticsOrderVO().getExpressCompany());
        logisticStatusInfo.setExpressNo(logisticsItem.getLogisticsOrderVO().getExpressNo());
        logisticStatusInfo.setStatus(logisticsItem.getLogisticsOrderVO().getStatus());
        logisticStatusInfo.setDeliverRount(logisticsItem.getLogisticsOrderVO().getDeliverRount());
        logisticInfoList.add(logisticStatusInfo);
        showLogisticContent();
    }

    @Override
    public void onLogisticInfoFailed(RetrofitException e) {
        hideLayoutLoading();
        // A null exception is treated as "no data" and shows the empty view. Any real exception
        // goes to the shared error display.
        if (e == null) {
            showEmptyView();
        } else {
            showError(e);
        }
    }
}
