/*
 * Fragment marked @Deprecated that shows a shop's item list under a search bar. onViewCreated
 * wires the search listener, the pull-to-refresh callback and a MyShopAdapter on the inner
 * RecyclerView. loadData then fills the adapter from the hosting MyShopActivity when the search
 * text is empty. The pull and load-more callbacks have empty bodies.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.widget.PullToRefreshRecycleView;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.publish.tag.activity.MyShopActivity;
import com.renvozo.nortadex.publish.tag.adapter.MyShopAdapter;

import decoration.SpaceItemDecoration;

@Deprecated
public class MyShopSearchFragment extends BaseFragment implements PullToRefreshRecycleView.PullCallBack {

    @BindView(R.id.stb_publish_my_shop)
    SearchToolBar mStbPublishMyShop;
    @BindView(R.id.rv_publish_my_shop)
    PullToRefreshRecycleView mRvPublishMyShop;
    /**
     * Created in onViewCreated, so loadData relies on onViewCreated having run first.
     */
    private MyShopAdapter adapter;


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_my_shop_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated() {
        setLoadingViewEnabled(false);
        // The listener receives this fragment, so search events come back into it.
        mStbPublishMyShop.setOnSearchListener(new MyShopSearchListener(this));

        mRvPublishMyShop.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvPublishMyShop.setPullCallBack(this);
        RecyclerView recyclerView = mRvPublishMyShop.getRecyclerView();
        // The divider is added to the inner RecyclerView from getRecyclerView, not to the
        // pull-to-refresh wrapper.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 0.5f, false));
        adapter = new MyShopAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullEnd() {

    }

    @Override
    public void loadData() {
        // Only an empty keyword fills the list. The cast throws ClassCastException if the host
        // activity is not a MyShopActivity, and true is passed as setItems' second argument.
        if (TextUtils.isEmpty(mStbPublishMyShop.getSearchContent())) {//搜索关键字为空，显示本店商品列表
            adapter.setItems(((MyShopActivity) getActivity()).getShopItems(), true);
        }
    }

    @Override
    public void onLoadMore(boolean scrolledToLast) {

    }

    private void search(int page, int pageSize, String s) {
    }
}
