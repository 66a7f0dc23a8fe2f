/*
 * Shows a plan detail's recommended goods as one row holding a horizontal strip of product cards.
 * When the outer holder receives plan details, the adapter builds a comma-separated key from the
 * needed item ids and either reuses a cached list for that key or requests item briefs from the
 * item API. Each returned brief gets its display name from the matching plan entry, is cached
 * under the key, and is copied into the shared items list that backs the strip. A card click
 * launches the product page, and the more text or arrow opens the full recommendation screen for
 * logged-in users.
 */
package beauty.plan.detail;

import android.graphics.Rect;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.melmeria.recommend.activity.MelmeRiaRecommendActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO.PlanNeedGoodsItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemIdListParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.widget.recyclerview.BetterRecyclerView;
import com.renvozo.apputils.ui.ImageLoader;

import app.melmeria.holder.BasePlanDetailViewHolder;
import app.device.ScreenUtils;
import app.user.AccountManager;
import melmeria.ui.PlanDetailWrapFragment;
import common.CollectionUtils;
import resources.AppResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 计划详情的推荐商品模块
 */
public class PlanRecommendDelegate extends PlanDetailWrapFragment {
    /**
     * The first card gets the large left inset, later cards the small one, and the last card also
     * gets the large right inset, framing the strip at both ends.
     */
    private static final int largeMargin = ScreenUtils.dipToPx(19.0F);
    private static final int smallMargin = ScreenUtils.dipToPx(15.0F);

    /**
     * Maps an id key such as "12,34," to the named briefs fetched for it, so re-binding the same
     * plan skips the network; nothing in this class removes entries.
     */
    private HashMap<String, List<ItemBriefVO>> itemCache = new HashMap<>(16);
    /**
     * Backing list for CategoryAdapter; showItems replaces its contents wholesale, and the adapter
     * reads it by position.
     */
    private List<ItemBriefVO> items = new ArrayList<>();
    private RecommendViewHolder recommendHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendHolder(parent, viewType);
    }

    /**
     * Keeps the newest holder in recommendHolder and wires the fragment's presenter in as its
     * callback before returning it.
     */
    public BasePlanDetailViewHolder createRecommendHolder(ViewGroup parent, int viewType) {
        View recommendLayout = LayoutInflater.from(parent.getContext()).inflate(
                AppResources.LayoutRes.plan_detail_recommend_layout, parent, false);
        recommendHolder = new RecommendViewHolder(recommendLayout);
        recommendHolder.setCallback(presenter);
        return recommendHolder;
    }

    @Override
    public int getItemCount() {
        // Yields one row only when the plan lists at least one needed item, so the module is
        // hidden for plans without recommendations.
        if (wrapVO == null || CollectionUtils.isEmpty(wrapVO.getNeedItems())) {
            return 0;
        }
        return 1;
    }

    private class RecommendViewHolder extends BasePlanDetailViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView moreView;
        private ImageView arrowView;

        private BetterRecyclerView categoryList;
        private CategoryAdapter categoryAdapter;

        public RecommendViewHolder(View parent) {
            super(parent);
            titleView = parent.findViewById(AppResources.IdRes.tvTitle);
            // The size is set after the appearance so the 15dp value wins over any size the style
            // supplies.
            TextViewCompat.setTextAppearance(titleView, AppResources.StyleRes.TextAppearance_Medium);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            moreView = parent.findViewById(AppResources.IdRes.tvMore);
            arrowView = parent.findViewById(AppResources.IdRes.ivArrow);
            categoryList = parent.findViewById(AppResources.IdRes.rvGoodsCategories);

            // Both the more text and the arrow route to the same onClick check.
            moreView.setOnClickListener(this);
            arrowView.setOnClickListener(this);

            classicLinearLayout();
        }

        private void classicLinearLayout() {
            categoryAdapter = new CategoryAdapter();
            LinearLayoutManager layout = new LinearLayoutManager(itemView.getContext());
            // 0 is LinearLayoutManager's horizontal orientation, so cards scroll sideways.
            layout.setOrientation(0);
            categoryList.setLayoutManager(layout);
            categoryList.setAdapter(categoryAdapter);

            categoryList.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // With 3 cards: position 0 gets left 19dp, position 1 left 15dp, position 2
                    // left 15dp and right 19dp. A single card only matches the first branch, so it
                    // gets no right inset.
                    int childPosition = parent.getChildAdapterPosition(view);
                    if (childPosition == 0) {
                        outRect.left = largeMargin;
                        outRect.right = 0;
                    } else if (childPosition == parent.getAdapter().getItemCount() - 1) {
                        outRect.right = largeMargin;
                        outRect.left = smallMargin;
                    } else {
                        outRect.left = smallMargin;
                        outRect.right = 0;
                    }
                }
            });
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO detail) {
            super.setPlanDetail(detail);
            // Every new plan detail triggers a lookup, which is served from itemCache when the
            // same id list was fetched before.
            categoryAdapter.requestItems(detail.getNeedItems());
        }

        @Override
        public void onClick(View v) {
            if (v == arrowView || v == moreView) {

                // A user who is not logged in only triggers the callback's onDestroy; the
                // recommendation page opens only after login.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    if (callback != null) {
                        callback.onDestroy();
                    }
                    return;
                }
                openRecommendPage();
            }
        }

        private void openRecommendPage() {
            MelmeRiaRecommendActivity.start(itemView.getContext(), planDetail.getGoodsCategories());
        }

    }


    private class CategoryAdapter extends RecyclerView.Adapter {
        /**
         * Holds the key of the most recent request; the async callback compares against it to tell
         * whether its response is still current.
         */
        private StringBuilder keyBuilder;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryItemHolder(LayoutInflater.from(parent.getContext()).inflate(
                    AppResources.LayoutRes.plan_detail_categories_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CategoryItemHolder) {
                ((CategoryItemHolder) holder).bindItem(items.get(position));
            }
        }

        /**
         * A null list leaves the strip showing whatever items it already had.
         */
        private void requestItems(List<PlanNeedGoodsItemVO> categories) {
            if (categories == null) {
                return;
            }
            fetchItems(categories);
        }

        private void fetchItems(final List<PlanNeedGoodsItemVO> categories) {
            ItemIdListParam param = new ItemIdListParam();
            List<Long> ids = new ArrayList<>();
            // Ids 12 and 34 give the key "12,34," with a trailing comma; list order matters, so
            // the same ids in another order form a different key.
            keyBuilder = new StringBuilder();
            for (int i = 0; i < categories.size(); i++) {
                PlanNeedGoodsItemVO categoryItem = categories.get(i);
                Long id = categoryItem.getItemId();
                ids.add(id);
                keyBuilder.append(String.valueOf(id)).append(',');
            }
            param.setItemIdList(ids);
            final String key = keyBuilder.toString();
            retrofit2.Call<RetrofitResult<List<ItemBriefVO>>> call =
                    ApiClient.getItemApi().listItemsByIds(param);
            // Cache hit: items are shown synchronously and no request is enqueued.
            if (itemCache.containsKey(keyBuilder.toString())) {
                showItems(bindProductNames(categories, itemCache.get(keyBuilder.toString())));
            } else {
                call.enqueue(new ApiCallback<List<ItemBriefVO>>() {
                    @Override
                    public void onResult(List<ItemBriefVO> vos, RetrofitException error) {
                        // Failed or empty responses are dropped, leaving the current items in
                        // place.
                        if (error != null || vos == null) {
                            return;
                        }
                        vos = bindProductNames(categories, vos);
                        if (vos == null) {
                            return;
                        }
                        // Responses are cached even when stale, so a later bind of that id list
                        // hits the cache.
                        itemCache.put(key, vos);
                        // If another fetchItems ran meanwhile, keyBuilder holds a newer key and
                        // this older response is not shown.
                        if (key.equals(keyBuilder.toString())) {
                            showItems(vos);
                        }
                    }
                });
            }
        }

        private void showItems(List<ItemBriefVO> brieves) {
            if (brieves == null) {
                return;
            }
            // Clearing then refilling keeps the same list instance that getItemCount and
            // onBindViewHolder read.
            items.clear();
            items.addAll(brieves);
            notifyDataSetChanged();
        }

        /**
         * Sets the display name on each brief itself, skips null entries, and returns null if
         * either input is null, which callers treat as nothing to show.
         */
        private List<ItemBriefVO> bindProductNames(List<PlanNeedGoodsItemVO> categories, List<ItemBriefVO> vos) {
            List<ItemBriefVO> results = new ArrayList<>();
            if (categories == null || vos == null) {
                return null;
            }
            for (int i = 0; i < vos.size(); i++) {
                ItemBriefVO vo = vos.get(i);
                if (vo == null) {
                    continue;
                }
                String productName = findProductName(vo.getItemId(), categories);
                vo.setProductNameZH(productName);
                results.add(vo);
            }
            return results;
        }

        /**
         * Returns the name of the first plan entry whose id matches, or null when none does, which
         * leaves that card's name empty.
         */
        private String findProductName(long itemId, List<PlanNeedGoodsItemVO> categories) {
            for (int i = 0; i < categories.size(); i++) {
                PlanNeedGoodsItemVO planNeedGoodsItemVO = categories.get(i);
                if (planNeedGoodsItemVO == null) {
                    continue;
                }
                if (planNeedGoodsItemVO.getItemId() == itemId) {
                    return planNeedGoodsItemVO.getItemName();
                }
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private class CategoryItemHolder extends RecyclerView.ViewHolder {
            private ImageView picView;
            private TextView nameView;

            private ItemBriefVO item;

            public CategoryItemHolder(View parent) {
                super(parent);
                picView = parent.findViewById(AppResources.IdRes.ivPic);
                nameView = parent.findViewById(AppResources.IdRes.tvName);
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks before any item is bound do nothing.
                        if (item == null) {
                            return;
                        }
                        // 启动产品页
                        ModuleServiceManager.getItemProvider().launch(v.getContext(), item
                                .getItemId());
                    }
                });
            }

            /**
             * A null item keeps the card's previous picture, name and click target.
             */
            public void bindItem(ItemBriefVO item) {
                if (item == null) {
                    return;
                }
                this.item = item;
                ImageLoader.loadPlain(picView, item.getShowPicPath());
                nameView.setText(item.getProductNameZH());
            }

        }
    }
}
