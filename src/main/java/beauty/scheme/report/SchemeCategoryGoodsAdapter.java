/*
 * Shows recommended goods for the category currently selected in the shared SchemeDetailState,
 * with a "more" link when there are over five. Goods are cached in the state by category id, and a
 * bind with cached goods shows them at once. Otherwise the holder creates a fresh
 * GoodsRecommendLoader whose callback has captured that category id. The callback stores the
 * result in the cache but displays it only if the holder still shows that category. The "more"
 * link opens the full recommendation screen for the scheme, the category and the tab given through
 * setTab.
 */
package beauty.scheme.report;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoSchemeDetailVO.Category;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeTabVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.SchemeRecommendVO;
import com.renvozo.nortadex.galderel.schemedetail.LanvaVoReportSchemeRecommendActivity;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.ArrayList;
import java.util.List;

import app.decor.BaseDividerDecoration;
import com.renvozo.nortadex.R;
import beauty.scheme.recommend.GoodsRecommendLoader;
import galderel.report.data.SchemeDetailState;
import common.CollectionUtils;

/**
 * 报告：方案分类下的推荐商品
 */
public class SchemeCategoryGoodsAdapter extends AbstractReportAdapter {

    /**
     * Set through setTab. Its code is read when "more" is clicked, so it must be set before then.
     */
    private BeautySchemeTabVO tab;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // There are no rows until a data source is attached.
        if (dataSource == null) return 0;
        return super.getItemCount();
    }

    public void setTab(BeautySchemeTabVO tab) {
        this.tab = tab;
    }

    @Override
    public ReportViewHolder createItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_categorite_viewholder, parent, false);
        return new CategoryViewHolder(view);
    }

    private class CategoryViewHolder extends ReportViewHolder implements View.OnClickListener {

        private RecommendAdapter goodsAdapter;
        private RecyclerView recyclerView;
        private TextView moreView;
        private LinearLayout emptyView;

        private GoodsRecommendLoader recommendLoader;
        /**
         * Id of the category currently shown. The load callback shows goods only for it, and "more" opens
         * it.
         */
        private long categoryId;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_list);
            moreView = itemView.findViewById(R.id.tv_more);
            emptyView = itemView.findViewById(R.id.ll_empty);
            moreView.setOnClickListener(this);

            BaseDividerDecoration decor = new BaseDividerDecoration();
            decor.setHeaderDividerEnabled(false);
            decor.setFooterDividerEnabled(false);
            recyclerView.addItemDecoration(decor);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            goodsAdapter = new RecommendAdapter(recyclerView);
            recyclerView.setAdapter(goodsAdapter);

            // A new loader is created for each load, bound to the category it loads.
            initLoader();
        }

        private void initLoader() {
            recommendLoader = new GoodsRecommendLoader(new GoodsRecommendLoader.GoodsRecommendCallback() {
                // For example, if category 7 starts loading and the holder then switches to 9, the
                // reply for 7 is cached under 7 but not shown, since categoryId is now 9.
                private final long loadCategoryId = categoryId;

                @Override
                public void onGoodsLoaded(List<SchemeRecommendVO.GoodsDetailVO> list) {
                    // A null reply is cached as an empty list. The category is then not loaded
                    // again and shows the empty view.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    dataSource.putGoods(loadCategoryId, list);
                    if (loadCategoryId == categoryId) {
                        showGoods(list);
                    }
                }

                @Override
                public void onLoadFailed(RetrofitException e) {
                }

                @Override
                public void onMoreGoodsLoaded(List<SchemeRecommendVO.GoodsDetailVO> list) {

                }
            });
        }

        @Override
        protected void bindData(SchemeDetailState dataSource) {
            Category category = dataSource.getSelectedCategory();
            if (category == null) return;
            // Params are also set on the existing loader; showCategory replaces the loader
            // whenever a load is needed.
            recommendLoader.setParams(dataSource.getSchemeId(), category.getId(), dataSource.getSchemeCode());
            showCategory(category);
        }

        @Override
        public void onClick(View v) {
            LanvaVoReportSchemeRecommendActivity.launch(v.getContext(), dataSource.getSchemeId(), categoryId, tab.getCode());
        }

        private void showCategory(Category category) {
            // categoryId is updated before initLoader, so the new callback captures this
            // category's id.
            categoryId = category.getId();
            List<SchemeRecommendVO.GoodsDetailVO> goods = dataSource.getGoods(category.getId());
            // A null cache entry means the category was never loaded, so a load starts. Any cached
            // list, even an empty one, is shown without reloading.
            if (goods == null) {
                initLoader();
                recommendLoader.setParams(dataSource.getSchemeId(), category.getId(), dataSource.getSchemeCode());
                recommendLoader.load();
            } else {
                showGoods(goods);
            }
        }

        private void showGoods(List<SchemeRecommendVO.GoodsDetailVO> goods) {
            // Either way the "more" link is hidden. A null list also hides the empty view, while a
            // loaded but empty list shows it.
            if (CollectionUtils.isEmpty(goods)) {
                moreView.setVisibility(View.GONE);
                goodsAdapter.onLoginRequired();
                goodsAdapter.notifyDataSetChanged();
                if (goods != null) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                return;
            }

            emptyView.setVisibility(View.GONE);
            // 最多展示5个商品，超出时显示“更多”
            if (goods.size() > 5) {
                // For example, eight goods are cut to the first five and the "more" link is shown.
                goods = goods.subList(0, 5);
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }

            goodsAdapter.onLoginRequired();
            goodsAdapter.addGoods(goods);
            goodsAdapter.notifyDataSetChanged();
        }

    }
}
