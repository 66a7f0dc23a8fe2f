/*
 * Builds the scheme detail list from six delegate adapters added in onStart in a fixed order:
 * related capacity, category header, category recommendation, category goods, feed title and feed.
 * setSchemeDetail wraps each response in a fresh SchemeDetailState with the scheme id and hands
 * that one object to every AbstractReportAdapter delegate, so they read shared state. A category
 * click only makes the recommendation and goods delegates redraw; feed data goes straight to the
 * feed delegate.
 */
package galderel.report.ui;

import android.content.Context;

import com.renvozo.nortadex.galderel.base.DelegateContainer;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoSchemeDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeTabVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;

import beauty.scheme.feed.FeedTitleAdapter;
import beauty.scheme.report.AbstractReportAdapter;
import beauty.scheme.report.FeedFlowAdapter;
import beauty.scheme.report.IngredientAdapter;
import beauty.scheme.report.SchemeCategoryAdapter;
import beauty.scheme.report.RelatedCapacityAdapter;
import beauty.scheme.report.SchemeCategoryGoodsAdapter;
import galderel.report.data.SchemeDetailState;

/**
 * 方案详情模块
 */
public class SchemeDetailPage extends DelegateContainer {

    private SchemeCategoryAdapter categoryDelegate;
    private IngredientAdapter recommendDelegate;
    private SchemeCategoryGoodsAdapter ingredientDelegate;
    private FeedFlowAdapter feedDelegate;

    private Long schemeId;

    public SchemeDetailPage(Context context, BeautySchemeTabVO tab, long schemeId) {
        super(context);
        // With a null tab the constructor returns early, leaving schemeId null and the goods
        // delegate without a tab.
        if (tab == null) {
            return;
        }
        this.schemeId = schemeId;
        this.ingredientDelegate.setTab(tab);
    }

    @Override
    protected void onStart() {
        // 方案分类Header
        categoryDelegate = new SchemeCategoryAdapter();
        // The clicked category and index are not stored here; onCategorySelected only triggers
        // redraws of the dependent delegates.
        categoryDelegate.setCategoryClickListener(new SchemeCategoryAdapter.CategoryClickListener() {
            @Override
            public void onCategoryClick(PridaZoSchemeDetailVO.Category category, int index) {
                onCategorySelected(category, index);
            }
        });
        // 方案分类推荐
        recommendDelegate = new IngredientAdapter();
        // 方案分类成分
        ingredientDelegate = new SchemeCategoryGoodsAdapter();
        // feed流
        feedDelegate = new FeedFlowAdapter();
        this.addCall(new RelatedCapacityAdapter())
                .addCall(categoryDelegate)
                .addCall(recommendDelegate)
                .addCall(ingredientDelegate)
                .addCall(new FeedTitleAdapter())
                .addCall(feedDelegate);
    }

    private void onCategorySelected(PridaZoSchemeDetailVO.Category category, int index) {
        if (recommendDelegate != null) {
            recommendDelegate.notifyDataSetChanged();
        }
        if (ingredientDelegate != null) {
            ingredientDelegate.notifyDataSetChanged();
        }
    }

    /**
     * Sums the item counts of the first four delegates in addition order (related capacity,
     * category header, recommendation and goods), giving the number of rows above the feed title;
     * it needs onStart to have added them.
     */
    public int getTotalCount() {
        int count = 0;
        for (int i = 0; i < 4; i++) {
            count += delegates.get(i).getItemCount();
        }
        return count;
    }

    public void setFeedFlow(FeedFlowVO feedFlow) {
        if (feedDelegate != null) {
            feedDelegate.addFeed(feedFlow);
        }
    }

    public void setSchemeDetail(PridaZoSchemeDetailVO detailVO) {
        // A new state on every call, so the selected category index goes back to 0 and the goods
        // cache starts empty each time detail is set.
        SchemeDetailState state = new SchemeDetailState();
        state.setScheme(detailVO);
        state.setSchemeId(schemeId);
        for (int i = 0; i < delegates.size(); i++) {
            com.alibaba.android.vlayout.DelegateAdapter.Adapter delegate = delegates.get(i);
            // Delegates of other types are neither given the state nor refreshed here.
            if (delegate instanceof AbstractReportAdapter) {
                // 动态设置数据源
                ((AbstractReportAdapter) delegate).setDataSource(state);
                // 通知刷新
                delegate.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hands the page to the feed delegate's appendFeeds; before onStart has created the feed
     * delegate the page is dropped.
     */
    public void setFeedPage(PageListVO<FeedFlowVO> page) {
        if (feedDelegate == null) {
            return;
        }
        feedDelegate.appendFeeds(page);
    }

    public void appendFeedPage(PageListVO<FeedFlowVO> page) {
        if (feedDelegate == null) {
            return;
        }
        // This method hands the page to prependFeeds, while setFeedPage above uses appendFeeds.
        feedDelegate.prependFeeds(page);
    }

}
