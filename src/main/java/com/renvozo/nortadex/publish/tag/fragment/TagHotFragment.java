/*
 * Shows a list of hot brands in an indexed layout, with a header of recent tag history above it;
 * the search bar and the side index bar are hidden. initView builds the brand adapter and the
 * history header, and it needs the host activity to be a TagActivity to read the tag type.
 * initData then creates the presenter and asks it for hot brands, which come back through
 * onHotBrandsLoaded or onHotBrandsError. For a Brand tag type, tapping a brand posts a brand tag
 * event; for an Item tag type, it opens the item list for that brand. Tapping a history entry
 * re-posts its stored tag.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.IndexStyleUtils;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.component.list.indexList.IndexableLayout;
import com.renvozo.nortadex.component.list.indexList.IndexedAdapter;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.publish.tag.activity.ItemListActivity;
import com.renvozo.nortadex.publish.tag.activity.TagActivity;
import com.renvozo.nortadex.publish.tag.adapter.TagHeaderIndexAdapter;
import com.renvozo.nortadex.publish.tag.bean.TagHistoryBean;
import com.renvozo.nortadex.publish.tag.event.TagEvent;
import com.renvozo.nortadex.publish.tag.utils.TagType;

import java.util.List;

import com.renvozo.nortadex.mine.activity.AddItemCategoryActivity.AddItemBrandIndexAdapter;
import presenter.HotBrandPresenter;

/**
 * 热门品牌列表+字母索引列表
 */

public class TagHotFragment extends BaseTagFragment implements IndexedAdapter.IndexItemClickListener,
        HotBrandPresenter.Callback {
    final static String TAG = TagHotFragment.class.getSimpleName();

    //品牌适配器
    AddItemBrandIndexAdapter adapter;

    // 自定义历史header
    TagHeaderIndexAdapter headerAdapter;

    //获取热门品牌列表
    HotBrandPresenter presenter;

    @BindView(R.id.tag_item_add_brand_list)
    IndexableLayout mTagItemAddBrandList;
    @BindView(R.id.searchBar)
    SearchToolBar searchBar;

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_tag_hot_brand_fragment, container, false);
        // Fills the annotated fields through the generated TagHotFragment_ViewBinding; it must run
        // before initView touches searchBar or the list.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        hideTopBarAndSearch();
        setupBrandList();
    }

    private void hideTopBarAndSearch() {
        setTopBarVisible(false);
        searchBar.setVisibility(View.GONE);   //去除搜索栏
    }

    private void setupBrandList() {
        // The overlay style is built from the application context rather than the fragment's
        // context.
        mTagItemAddBrandList.setOverlayStyle_Nortadex(IndexStyleUtils.getOverlayStyle(getContext().getApplicationContext()));
        mTagItemAddBrandList.setIndexBarVisible(false);   //关闭右侧快速滚动索引栏

        adapter = new AddItemBrandIndexAdapter();
        mTagItemAddBrandList.setAdapter(adapter);
        // Registers this fragment so taps on brand rows reach onItemClick.
        adapter.setOnItemClickListener(this);

        // The cast throws ClassCastException if the host is not a TagActivity, so this fragment
        // only works inside one.
        TagType tagType = ((TagActivity) getActivity()).getTagType();
        // The header is created only here, so refreshHistory does nothing until setupBrandList has
        // run.
        headerAdapter = new TagHeaderIndexAdapter(tagType.getHeadTitle(), this);
        mTagItemAddBrandList.addHeaderAdapter(headerAdapter);   //自定义header
        // History is refreshed both here and in initData; each call posts its own update, so the
        // header is simply filled twice.
        refreshHistory();
    }

    @Override
    public void initData() {
        presenter = new HotBrandPresenter(this);
        addPresenter(presenter);

        // The result arrives later through the Callback methods below; the adapter built in
        // initView must exist by then.
        presenter.loadHotBrands();
        refreshHistory();
    }

    @Override
    public void onHotBrandsLoaded(List<ItemBrandVO> brands) {
        // The adapter's data is replaced with each new list, not appended to.
        adapter.setData(brands);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHotBrandsError(RetrofitException error) {
        // The context is null once the fragment is detached, and then the error is dropped without
        // a toast.
        if (getContext() != null) {
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(View v, int position, int subPosition, Object item) {
        // Null items are ignored; so is any item that is not an ItemBrandVO, and any tag type
        // other than Brand or Item.
        if (item != null) {
            TagType tagType = ((TagActivity) getActivity()).getTagType();

            switch (tagType) {
                case Brand:
                    if (item instanceof ItemBrandVO) {
                        ItemBrandVO brand = (ItemBrandVO) item;
                        TagEvent.postBrandEvent(getActivity(), brand);
                    }
                    break;

                case Item:
                    if (item instanceof ItemBrandVO) {
                        ItemBrandVO brand = (ItemBrandVO) item;
                        // Opens the item list for the tapped brand, using the context of the
                        // clicked view and passing the brand's id and getBrandNameZh value.
                        ItemListActivity.start(v.getContext(), brand.getId(), brand.getBrandNameZh());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void refreshHistory() {
        if (headerAdapter != null) {
            // Posting to the root view defers the header update to the view's message queue, after
            // the current layout pass.
            getRootView().post(new Runnable() {
                @Override
                public void run() {
                    // 刷新历史标签
                    headerAdapter.setHistory(getTagHistory());
                }
            });
        }
    }

    @Override
    public void onHistoryTagClick(TagHistoryBean tagHistoryBean) {
        // The stored tag bean is re-posted as it is, whatever the current tag type.
        TagEvent.postEvent(tagHistoryBean.getTagBean());
    }
}
