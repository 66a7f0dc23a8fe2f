/*
 * Shows a read-only list of nurse flows for one filter group, and can scroll it to a given flow.
 * The factory stores the group id and item id as arguments, and onCreate reads them back.
 * initContentView wires the adapter, and initData creates the presenter with this fragment as its
 * listener. Loading starts in notifyViewDestroyed, which asks the presenter for the group's
 * nurses. The presenter answers through onNurseLoaded or onLoadFailed, which switch between the
 * spinner, the empty view and the list contents.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.BeautyNurseVO;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import common.CollectionUtils;

import resources.AppResources;

import app.beauty.nurse.NurseAdapter;

import app.beauty.presenter.NursePresenter;

public class GaldeRelNurseListFragment extends LazyLoadFragment implements NursePresenter.NurseListener {
    public static final String ARG_FILTER_GROUP_ID = "arg_nurse_filter_group_id";
    public static final String ARG_ITEM_ID = "arg_nurse_item_id";


    private PullRefreshRecyclerView recyclerView;
    private View rootView;
    private NurseAdapter adapter;
    private NursePresenter presenter;
    /**
     * Read from the arguments in onCreate and left at 0 when no arguments were set; only group 1
     * triggers the scroll to itemId in onNurseLoaded.
     */
    private int filterGroupId;
    private long itemId;


    public static GaldeRelNurseListFragment newInstance(final int filterGroupId, final long itemId) {
        GaldeRelNurseListFragment fragment = new GaldeRelNurseListFragment();
        // 组装参数Bundle
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FILTER_GROUP_ID, filterGroupId);
        bundle.putLong(ARG_ITEM_ID, itemId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            filterGroupId = getArguments().getInt(ARG_FILTER_GROUP_ID);
            itemId = getArguments().getLong(ARG_ITEM_ID);
        }
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.beauty_manager_nurse_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        setEmptyHint(AppResources.StringRes.lanvavo_plan_manager_nurse_list_empty);

        this.recyclerView = (PullRefreshRecyclerView) rootView.findViewById(AppResources.IdRes.ptr_beauty_nurse_list);
        // Refresh and load-more are both off, so the list changes only through onNurseLoaded.
        this.recyclerView.setSupportRefresh(false);
        this.recyclerView.setSupportLoadMore(false);

        this.adapter = new NurseAdapter();

        this.recyclerView.getContainerView().setAdapter(adapter);
        this.recyclerView.getContainerView().setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {
        this.presenter = new NursePresenter(this);
        addRequestManager(presenter);
    }

    @Override
    public void notifyViewDestroyed() {
        showLoading();
        // The presenter is created in initData, so this must run after it; the group id from the
        // arguments selects what is loaded.
        presenter.loadNurse(filterGroupId);
    }

    @Override
    public void onReload() {
        super.onReload();
        // A reload takes the same path as the first load: the spinner, then a fresh request for
        // the same group.
        notifyViewDestroyed();
    }

    @Override
    public void onNurseLoaded(BeautyNurseVO vo) {
        hideLoading();
        // A null value and an empty flow list both end in the empty view; only a non-empty list
        // replaces the adapter items.
        if (null != vo && !CollectionUtils.isEmpty(vo.getFlows())) {
            hideEmptyView();
            this.adapter.setItems(vo.getFlows());
            // in filter group 1, scroll to the flow whose id was passed in
            if (1 == filterGroupId) {
                // The loop has no break, so with duplicate ids the last match wins: ids [5, 9, 5]
                // with itemId 5 scroll to 0 and then to 2; no match leaves the position unchanged.
                for (int i = 0; i < vo.getFlows().size(); i++) {
                    if (itemId == vo.getFlows().get(i).getId()) {
                        this.recyclerView.getContainerView().scrollToPosition(i);
                    }
                }
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        // A failure only stops the spinner; neither the empty view nor an error view is shown
        // here.
        hideLoading();
    }
}
