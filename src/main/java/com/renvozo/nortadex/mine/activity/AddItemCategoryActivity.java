/*
 * Lets the user pick a category or a brand, then opens CategoryItemPickActivity for that choice. A
 * main list shows the root category and brands. Picking a category fills a second list with its
 * sub-categories, and showBrandIndex swaps that list for an indexed brand list. Searching from the
 * toolbar opens the pick screen by keyword instead. Views, adapters and the presenter are set up
 * before loadData starts both requests, so the callbacks find their adapters in place.
 */
package com.renvozo.nortadex.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.common.utils.IndexStyleUtils;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.component.list.indexList.IndexableLayout;
import com.renvozo.nortadex.component.list.indexList.IndexedAdapter;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.mine.adapter.AddItemMainCategoryAdapter;
import com.renvozo.nortadex.mine.adapter.SubCategoryAdapter;

import image.ImageLoader;

import presenter.AddItemCategoryPresenter;

import com.renvozo.apputils.ui.KeyboardUtils;

import java.util.List;

/**
 * 添加商品/媒呼 分类选择页面
 */
public class AddItemCategoryActivity extends BaseActivity implements
        AddItemMainCategoryAdapter.CategorySelectionListener,
        SubCategoryAdapter.SubCategoryClickListener, AddItemCategoryPresenter.AddItemCategoryView {

    @BindView(R.id.mien_item_category_main_list)
    RecyclerView mMainCategoryList;
    @BindView(R.id.mine_category_search_bar)
    SearchToolBar mSearchBar;
    @BindView(R.id.mien_item_category_second_list)
    RecyclerView mSecondCategoryList;
    @BindView(R.id.mine_item_add_brand_list)
    IndexableLayout mBrandIndexLayout;
    /**
     * Adapter of the indexed brand list; it receives the same brand list as the main adapter.
     */
    AddItemBrandIndexAdapter indexAdapter;

    /**
     * Root category from the last successful load; each reload replaces it.
     */
    private ItemCategoryVO rootCategory;

    private AddItemCategoryPresenter presenter;
    private AddItemMainCategoryAdapter mainCategoryAdapter;
    private SubCategoryAdapter subCategoryAdapter;

    private List<ItemBrandVO> brandList;
    /**
     * Category last picked in the main list; its name titles the all-sub-categories result.
     */
    private ItemCategoryVO selectedCategory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_add_item_category);
        // Binding comes before setupViews, which uses every bound field.
        ButterKnife.bind(this);

        setupViews();

        loadData();

    }

    private void setupViews() {
        setTopBarvisible(false);
        mainCategoryAdapter = new AddItemMainCategoryAdapter(this);
        subCategoryAdapter = new SubCategoryAdapter(this);
        mMainCategoryList.setAdapter(mainCategoryAdapter);
        mMainCategoryList.setLayoutManager(new LinearLayoutManager(this));
        mSecondCategoryList.setAdapter(subCategoryAdapter);
        mSecondCategoryList.setLayoutManager(new LinearLayoutManager(this));
        setupBrandIndex();
        setupSearchBar();
        presenter = new AddItemCategoryPresenter(this);
        addPresenter(presenter);
    }

    private void setupSearchBar() {

        // The IME search key and the toolbar's own onSearch both lead to openSearchResult.
        mSearchBar.getInputEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchBar.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action is handled only when it is the search action and not a fast repeat.
                // Returning false leaves any other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !ClickUtils.isFastClick()) {
                    // search specific keyword
                    openSearchResult();
                    return true;
                }
                return false;
            }
        });
        mSearchBar.setAutoSearch(false);
        // The text-changed and clear callbacks are empty, so only onSearch acts.
        mSearchBar.setOnSearchListener(new SearchToolBar.SearchListener() {
            @Override
            public void onSearchTextChanged(String text) {

            }

            @Override
            public void onSearch(String text) {
                openSearchResult();
            }

            @Override
            public void onSearchClear() {

            }
        });
    }

    private void setupBrandIndex() {
        // The brand index uses the shared overlay style from IndexStyleUtils and hides its side
        // index bar.
        mBrandIndexLayout.setOverlayStyle_Nortadex(IndexStyleUtils.getOverlayStyle(this));
        mBrandIndexLayout.setIndexBarVisible(false);
        indexAdapter = new AddItemBrandIndexAdapter();
        mBrandIndexLayout.setAdapter(indexAdapter);
        // A brand click passes the entity straight to onBrandSelected; only the entity is needed,
        // not the positions.
        indexAdapter.setOnItemClickListener(new IndexedAdapter.IndexItemClickListener<ItemBrandVO>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ItemBrandVO entity) {
                onBrandSelected(entity);
            }
        });
    }

    private void openSearchResult() {
        // Empty text opens nothing. Otherwise the keyword is trimmed before it is passed on, so "
        // shoes " searches for "shoes".
        String keyword = mSearchBar.getInputEditText().getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            CategoryItemPickActivity.startWithSearch(this, keyword.trim());
        }
    }

    /**
     * Both requests start together. Only the root-category response hides the loading layout; its
     * failure shows the error, whose reload button starts both again, and a brands failure leaves
     * the current views unchanged.
     */
    private void loadData() {
        showLayoutLoading();
        presenter.loadRootCategory();
        presenter.loadBrands();
    }

    @Override
    public void onRootCategoryLoaded(ItemCategoryVO rootCategory) {
        // Hides the loading layout that the root request started with and hands the category tree
        // to the main adapter.
        hideLayoutLoading();
        this.rootCategory = rootCategory;
        mainCategoryAdapter.setCategory(rootCategory);
    }

    @Override
    public void onRootCategoryLoadFailed(RetrofitException ex) {
        hideLayoutLoading();
        showError(ex);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        loadData();
    }

    @Override
    public void onBrandsLoaded(List<ItemBrandVO> brands) {
        // Brands never touch the loading layout; they feed both the main adapter and the index
        // adapter.
        brandList = brands;
        mainCategoryAdapter.setBrands(brands);
        indexAdapter.setData(brands);
    }

    @Override
    public void onBrandsLoadFailed(RetrofitException ex) {

    }

    @Override
    public void onBackPressed() {
        // Hides the search keyboard after the default back handling; the main list only supplies a
        // view for the helper.
        super.onBackPressed();
        KeyboardUtils.hideKeyboard(mMainCategoryList);
    }

    /**
     * Shows the picked category's sub-categories in the second list and hides the brand index;
     * showBrandIndex reverses this swap.
     */
    @Override
    public void onCategorySelected(ItemCategoryVO category) {
        // load sub-category
        selectedCategory = category;
        subCategoryAdapter.setCategories(category.getCategoryVOList());
        mSecondCategoryList.setVisibility(View.VISIBLE);
        mBrandIndexLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBrandIndex() {
        mSecondCategoryList.setVisibility(View.GONE);
        mBrandIndexLayout.setVisibility(View.VISIBLE);
    }

    /**
     * For a single sub-category, the pick screen gets the parent id, the sub-category's id and its
     * name. For the all entry it gets id -1 with the selected main category's name, so
     * onCategorySelected must have set selectedCategory first.
     */
    @Override
    public void onSubCategoryClick(boolean isAll, ItemCategoryVO category, long pid) {
        // show result list
        if (!isAll) {
            CategoryItemPickActivity.startWithCategory(this, pid, category.getId(), category.getNameZH());
        } else {
            CategoryItemPickActivity.startWithCategory(this, pid, -1L, selectedCategory.getNameZH());
        }
    }

    public void onBrandSelected(ItemBrandVO brand) {
        // Opens the pick screen filtered by brand id and titled with getBrandNameZh().
        CategoryItemPickActivity.startWithBrand(this, brand.getId(), brand.getBrandNameZh());
    }

    /**
     * Indexed adapter for brands. Title rows show the index title string, and content rows show a
     * brand's name and logo. Each bind method casts to the holder type that its matching create
     * method builds.
     */
    public static class AddItemBrandIndexAdapter extends IndexedAdapter<ItemBrandVO> {

        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
            return new IndexTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .mine_item_add_index_title, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new BrandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .mine_item_add_index_content, parent, false));
        }

        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
            IndexTitleViewHolder titleViewHolder = (IndexTitleViewHolder) holder;
            titleViewHolder.titleView.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ItemBrandVO entity) {
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            brandViewHolder.nameView.setText(entity.getBrandNameZh());
            ImageLoader.display(brandViewHolder.logoView, entity.getLogo());
        }

        /**
         * Holds the logo and name views, looked up once per created row so that binds skip
         * findViewById.
         */
        class BrandViewHolder extends RecyclerView.ViewHolder {
            private final ImageView logoView;
            private final TextView nameView;

            public BrandViewHolder(View itemView) {
                super(itemView);
                logoView = (ImageView) itemView.findViewById(R.id.mine_item_brand_index_icon);
                nameView = (TextView) itemView.findViewById(R.id.mine_item_brand_index_title);
            }
        }

        /**
         * Holds the text view of one index title row.
         */
        class IndexTitleViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            public IndexTitleViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.mine_item_index_title);
            }
        }
    }
}
