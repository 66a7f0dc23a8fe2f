/*
 * Fragment that lists items for tagging under a search bar. onViewCreated sets up the RecyclerView
 * with a TagFromItemOrderAdapter and an item click listener. loadData then requests items by id,
 * with 1 as the id, from the search service's item endpoint, and ItemOrderCallback receives the
 * response later.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.SearchServiceProvider;
import com.renvozo.nortadex.publish.tag.adapter.TagFromItemOrderAdapter;

import decoration.SpaceItemDecoration;

public class TagFromItemOrderFragment extends BaseFragment {

    @BindView(R.id.stb_publish_tag_from_item_order)
    SearchToolBar mStbPublishTagFromItemOrder;
    @BindView(R.id.rv_publish_tag_from_item_order)
    RecyclerView mRvPublishTagFromItemOrder;

    /**
     * Created in onViewCreated; the request callback gets this fragment and is the only other code
     * here that could fill the adapter.
     */
    TagFromItemOrderAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_tag_from_item_order_fragment, container, true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated() {
        setLoadingViewEnabled(false);
        mStbPublishTagFromItemOrder.setSearchHint("");

        mRvPublishTagFromItemOrder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvPublishTagFromItemOrder.addItemDecoration(new SpaceItemDecoration(getContext(), .5f, false));
        adapter = new TagFromItemOrderAdapter();
        // ItemOrderCallback and ItemOrderClickListener both receive this fragment, so clicks and
        // results are handled against it.
        adapter.setOnItemClickListener(new ItemOrderClickListener(this));
        mRvPublishTagFromItemOrder.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        loadItemOrders(1);
    }

    /**
     * Builds a request body holding a single item id and sends it without blocking.
     */
    private void loadItemOrders(long itemId) {
        ItemIdListBody bodyParams = new ItemIdListBody();
        bodyParams.addItemId(itemId);
        // enqueue returns at once; the fragment is passed twice to ItemOrderCallback's
        // constructor.
        SearchServiceProvider.getItemService().getItemsByIds(bodyParams)
                .enqueue(new ItemOrderCallback(this, this));
    }
}
