/*
 * Presenters fetch the data and answer through the callbacks the activity implements, and the
 * activity fills one of three lists (recommendation, suggestions, paged results) and swaps them
 * with show(). The text watcher asks for suggestions while the user types. search() fills the
 * input, records searchedKeyword and asks for the first page, and load-more asks for later pages
 * of that same keyword. searchedKeyword, selectMode and selectedItems are the state these paths
 * share: going back to the recommendation clears the keyword and leaves selection mode, and every
 * change of selection mode empties the selection. Additions from the results and from the
 * bought-goods section use separate presenters, but both end in a toast and a DresserChangeEvent.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.adddresser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsItemVO;
import com.renvozo.nortadex.core.bean.search.SearchCosmeticVO;
import com.renvozo.nortadex.core.bean.search.SearchResultVO;
import com.renvozo.nortadex.core.bean.search.SuggestVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;
import com.renvozo.nortadex.core.http.page.PageLoadType;

import java.util.ArrayList;
import java.util.List;

import dresserevent.DresserChangeEvent;
import torrotia.adapter2.SearchActionListener;
import torrotia.adapter2.SearchLayoutController;
import torrotia.adapter2.DresserSearchResultAdapter;
import torrotia.adapter2.SuggestAdapter;
import torrotia.model.Section;
import torrotia.model.SelectableItem;
import torrotia.presenter.RecommendPresenter;
import torrotia.presenter.SearchCosmeticAddPresenter;
import torrotia.presenter.SearchResultPresenter;
import torrotia.presenter.SelectableItemAddPresenter;
import torrotia.presenter.SuggestPresenter;

/**
 * Adds cosmetics to the dresser by search. Before
 * anything is typed the page shows what the user bought (a page of 12 at a time, each addable, or
 * the whole page at once), the words everybody looks for and the hot brands; typing shows
 * suggestions; a search (the keyboard's search key, a suggestion, a word or a brand) lists the
 * matching goods a page at a time. A result's add icon adds it; "批量添加" switches the results to
 * selection, and the bottom button adds the selected ones together. Added goods are marked and
 * can't be added again; each addition to the dresser posts DresserChangeEvent, on which the
 * dresser pages reload.
 */
public class DresserSearchActivity extends BaseActivity implements SearchActionListener,
        SuggestAdapter.OnSuggestClickListener, DresserSearchResultAdapter.ItemActionListener,
        RecommendPresenter.RecommendCallback, SuggestPresenter.SuggestCallback,
        SearchResultPresenter.SearchResultCallback, SelectableItemAddPresenter.SelectableAddCallback {

    /** The server's add type of the dresser. */
    public static final int MARK_DRESSER = 1;

    private EditText searchInput;
    private RecyclerView recommendList;
    private RecyclerView suggestList;
    private PullRefreshRecyclerView resultList;
    private View selectBar;
    private TextView selectModeButton;
    private TextView addSelectedButton;

    private SearchLayoutController recommendLayout;
    private SuggestAdapter suggestAdapter;
    private DresserSearchResultAdapter resultAdapter;

    private RecommendPresenter recommendPresenter;
    private SuggestPresenter suggestPresenter;
    private SearchResultPresenter resultPresenter;
    private SelectableItemAddPresenter itemAddPresenter;
    /**
     * Its answers go to the inner CosmeticAddCallback rather than to the activity, because that
     * callback's method names match the SelectableAddCallback ones the activity already implements
     * for the results; onAddError(String) even has the same signature.
     */
    private SearchCosmeticAddPresenter cosmeticAddPresenter;

    /** The keyword of the results shown; the next page asks for it again. */
    private String searchedKeyword;
    /** Set while the text is changed by the page itself, so no suggestions are asked for it. */
    private boolean settingText;
    /**
     * Changed only through setSelectMode, which keeps the adapter, the top-bar label and the
     * bottom bar in step with it.
     */
    private boolean selectMode;
    /**
     * The ticked results, in tick order; setSelectMode clears both the list and each item's
     * selected flag whenever the mode flips.
     */
    private final List<SelectableItem> selectedItems = new ArrayList<>();

    /** Adds to the dresser. */
    public static void start(Context context) {
        Intent intent = new Intent(context, DresserSearchActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_dresser_search_activity);
        setTopBarTitle("添加妆品");
        getTopBarRightText().setText("批量添加");
        // The right text is the selection-mode toggle; show() makes it visible only while results
        // are on screen.
        getTopBarRightText().setVisibility(View.GONE);

        initPresenters();
        initViews();

        // The loads start only after initViews, since their callbacks write into recommendLayout,
        // which initViews creates.
        recommendPresenter.loadCosmetics();
        recommendPresenter.loadHotWords();
        recommendPresenter.loadHotBrands();
        showRecommend();
    }

    private void initPresenters() {
        recommendPresenter = new RecommendPresenter(this);
        suggestPresenter = new SuggestPresenter(this);
        resultPresenter = new SearchResultPresenter(this);
        itemAddPresenter = new SelectableItemAddPresenter(this);
        cosmeticAddPresenter = new SearchCosmeticAddPresenter(new CosmeticAddCallback());
        addPresenter(recommendPresenter);
        addPresenter(suggestPresenter);
        addPresenter(resultPresenter);
        addPresenter(itemAddPresenter);
        addPresenter(cosmeticAddPresenter);
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.et_dresser_search_input);
        recommendList = (RecyclerView) findViewById(R.id.rv_dresser_search_recommend);
        suggestList = (RecyclerView) findViewById(R.id.rv_dresser_search_suggest);
        resultList = (PullRefreshRecyclerView) findViewById(R.id.prv_dresser_search_result);
        selectBar = findViewById(R.id.ll_dresser_search_select_bar);
        // The toggle is the top bar's own right text, so its taps arrive through
        // onTopBarRightTextClick.
        selectModeButton = getTopBarRightText();
        addSelectedButton = (TextView) findViewById(R.id.tv_dresser_search_add_selected);

        recommendLayout = new SearchLayoutController(this, this);
        recommendList.setLayoutManager(recommendLayout.getLayoutManager());
        recommendList.setAdapter(recommendLayout.getAdapter());

        suggestAdapter = new SuggestAdapter(this, this);
        suggestList.setLayoutManager(new LinearLayoutManager(this));
        suggestList.setAdapter(suggestAdapter);

        LoadMoreRecyclerView results = resultList.getContainerView();
        results.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new DresserSearchResultAdapter(results);
        resultAdapter.setItemActionListener(this);
        results.setAdapter(resultAdapter);
        // The results only grow downward; there is no pull-to-refresh, and a new search replaces
        // them instead.
        resultList.setSupportRefresh(false);
        resultList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // searchedKeyword is null whenever the recommendation is showing, so a load-more
                // fired then asks for nothing.
                if (!TextUtils.isEmpty(searchedKeyword)) {
                    resultPresenter.loadNextPage(searchedKeyword);
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // search() sets this flag around its own setText, so writing a chosen keyword into
                // the box does not request suggestions for it.
                if (settingText) {
                    return;
                }
                String keyword = s.toString().trim();
                // Clearing the box returns to the recommendation. Any other text only requests
                // suggestions; the suggestion list appears when the answer arrives, in
                // onSuggestsLoaded.
                if (keyword.isEmpty()) {
                    showRecommend();
                } else {
                    suggestPresenter.requestSuggest(keyword);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        addSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSelected();
            }
        });
    }

    // ---- the three states of the page

    private void showRecommend() {
        // Dropping the keyword stops paging, and leaving selection mode empties any selection made
        // in the results.
        searchedKeyword = null;
        setSelectMode(false);
        show(recommendList);
    }

    private void showSuggestions() {
        show(suggestList);
    }

    private void showResults() {
        show(resultList);
    }

    /** Shows one of the lists; selection (its button and bar) belongs to the results. */
    private void show(View list) {
        // Exactly one of the three lists is visible after each call; the toggle and the selection
        // bar follow the results list.
        recommendList.setVisibility(list == recommendList ? View.VISIBLE : View.GONE);
        suggestList.setVisibility(list == suggestList ? View.VISIBLE : View.GONE);
        resultList.setVisibility(list == resultList ? View.VISIBLE : View.GONE);
        selectModeButton.setVisibility(list == resultList ? View.VISIBLE : View.GONE);
        selectBar.setVisibility(list == resultList && selectMode ? View.VISIBLE : View.GONE);
    }

    /** Searches the keyword (an empty one is ignored) and shows its first page. */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // EditText.setText runs the TextWatcher synchronously, so the flag must be raised before
        // it and lowered after it, or the search would open the suggestion list. The cursor is
        // then moved to the end of the keyword.
        settingText = true;
        searchInput.setText(keyword);
        searchInput.setSelection(searchInput.getText().length());
        settingText = false;
        // Recorded before the request so that later pages and the suggestion filter in
        // onSuggestsLoaded use this keyword.
        searchedKeyword = keyword;
        // The results are about to be replaced, so any selection in the old ones is dropped.
        setSelectMode(false);
        hideSoftKeyboard();
        // The dialog is dismissed in onResultLoaded or onError.
        showProgressDialog(true);
        resultPresenter.searchFirstPage(keyword);
    }

    // ---- selection

    @Override
    public void onTopBarRightTextClick() {
        setSelectMode(!selectMode);
    }

    private void setSelectMode(boolean selectMode) {
        // A call that would not change the mode does nothing, so showRecommend or search with
        // selection already off keeps the label and the list untouched.
        if (this.selectMode == selectMode) {
            return;
        }
        this.selectMode = selectMode;
        for (SelectableItem item : selectedItems) {
            item.setSelected(false);
        }
        selectedItems.clear();
        resultAdapter.setSelectMode(selectMode);
        selectModeButton.setText(selectMode ? "取消" : "批量添加");
        // Set directly here because the results are on screen whenever the toggle can be tapped;
        // show() derives the same visibility again on the next switch.
        selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // With three items ticked the label reads "添加到化妆台(3)"; with none it carries no count and
        // the button is disabled.
        addSelectedButton.setText(selectedItems.isEmpty() ? "添加到化妆台"
                : String.format("添加到化妆台(%d)", selectedItems.size()));
        addSelectedButton.setEnabled(!selectedItems.isEmpty());
    }

    private void addSelected() {
        if (selectedItems.isEmpty()) {
            return;
        }
        showProgressDialog(true);
        // A copy is passed, so clearing selectedItems later (for example by setSelectMode after
        // the batch succeeds) does not change the list the presenter is working on.
        itemAddPresenter.addItems(new ArrayList<>(selectedItems));
    }

    @Override
    public void onSelectClicked(SelectableItem item) {
        // The adapter flips the item first; the list is then synced from item.isSelected(), so the
        // order of these two steps matters.
        resultAdapter.toggleItem(item);
        if (item.isSelected()) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        updateSelectedCount();
    }

    @Override
    public void onItemClicked(SelectableItem item) {
        showProgressDialog(true);
        // A single tap on a result adds it at once, under the dresser's add type, without going
        // through selection.
        itemAddPresenter.addItem(item, MARK_DRESSER);
    }

    // ---- answers

    @Override
    public void onCosmeticsLoaded(Section<SearchCosmeticVO> section) {
        recommendLayout.setSectionData(SearchLayoutController.SectionType.COSMETIC, section);
    }

    @Override
    public void onHotWordsLoaded(Section<String> section) {
        recommendLayout.setSectionData(SearchLayoutController.SectionType.KEYWORD, section);
    }

    @Override
    public void onHotBrandsLoaded(Section<HotBrandsItemVO> section) {
        recommendLayout.setSectionData(SearchLayoutController.SectionType.BRAND, section);
    }

    @Override
    public void onSuggestsLoaded(List<SuggestVO> suggest, String keyword) {
        // An answer for a keyword no longer typed, or after a search, is dropped.
        if (!TextUtils.equals(keyword, searchInput.getText().toString().trim()) || searchedKeyword != null
                && TextUtils.equals(keyword, searchedKeyword)) {
            return;
        }
        suggestAdapter.setSuggestions(suggest, keyword);
        showSuggestions();
    }

    @Override
    public void onResultLoaded(SearchResultVO resultVO, PageCursor cursor, PageListVO<ItemBriefVO> pageList) {
        dismissProgressDialog();
        // A null page counts as no more data and no items.
        boolean hasMore = pageList != null && pageList.hasMore();
        List<ItemBriefVO> items = pageList == null ? null : pageList.getList();
        // Later pages are appended. A first page replaces the list, scrolls back to the top and
        // shows a toast when it is empty.
        if (cursor.getLoadType() == PageLoadType.LoadNextPage) {
            resultAdapter.appendItems(items);
        } else {
            resultAdapter.setItems(items);
            resultList.getContainerView().scrollToPosition(0);
            if (items == null || items.isEmpty()) {
                ToastUtils.showBottomToast("没有找到相关妆品");
            }
        }
        // hasMore decides whether scrolling to the bottom can ask for another page.
        resultList.setLoadMoreComplete(hasMore);
        showResults();
    }

    @Override
    public void onError(PageCursor pageCursor, RetrofitException e) {
        dismissProgressDialog();
        // Paging stops after a failure, so the list does not keep retrying on scroll.
        resultList.setLoadMoreComplete(false);
        ToastUtils.showBottomToast(e.getMessage());
    }

    @Override
    public void onItemAdded(SelectableItem item) {
        dismissProgressDialog();
        // The adapter marks the added item so it can't be added again.
        resultAdapter.lockItem(item);
        toastAdded(null);
        postAdded(item.getItemId());
    }

    @Override
    public void onBatchAdded(List<SelectableItem> items, String msg) {
        dismissProgressDialog();
        for (SelectableItem item : items) {
            resultAdapter.lockItem(item);
        }
        // The batch is done, so selection mode ends and the ticked list empties.
        setSelectMode(false);
        toastAdded(msg);
        // A batch posts 0 rather than one item id; a single addition posts the item's own id.
        postAdded(0);
    }

    @Override
    public void onAddError(String errorMsg) {
        dismissProgressDialog();
        ToastUtils.showBottomToast(errorMsg);
    }

    /** Answers of the additions from the bought-goods section. */
    private class CosmeticAddCallback implements SearchCosmeticAddPresenter.SearchCosmeticAddCallback {
        @Override
        public void onItemAdded(SearchCosmeticVO cosmetic) {
            dismissProgressDialog();
            recommendLayout.markCosmeticAdded(cosmetic);
            toastAdded(null);
            postAdded(cosmetic.getItemId());
        }

        @Override
        public void onBatchAdded(List<SearchCosmeticVO> cosmetics, String msg) {
            dismissProgressDialog();
            recommendLayout.markCosmeticsAdded(cosmetics);
            toastAdded(msg);
            postAdded(0);
        }

        @Override
        public void onAddError(String errorMsg) {
            // Failures from the bought-goods section are handled exactly like failures from the
            // results.
            DresserSearchActivity.this.onAddError(errorMsg);
        }
    }

    private void toastAdded(String msg) {
        // A non-empty message from the add answer is shown as it is; otherwise the fixed added
        // text is shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showBottomToast(msg);
        } else {
            ToastUtils.showBottomToast("已添加到化妆台");
        }
    }

    private void postAdded(long itemId) {
        DresserChangeEvent.postItemAdded(itemId);
    }

    // ---- taps on the recommendation

    @Override
    public void onKeywordClick(String keyword) {
        search(keyword);
    }

    @Override
    public void onAddAllCosmetics(List<SearchCosmeticVO> cosmetics) {
        // Only goods not yet added are sent. If all twelve on the page are already added, the list
        // is empty and no request is made.
        List<SearchCosmeticVO> toAdd = new ArrayList<>();
        for (SearchCosmeticVO cosmetic : cosmetics) {
            if (!cosmetic.isAdded()) {
                toAdd.add(cosmetic);
            }
        }
        if (toAdd.isEmpty()) {
            return;
        }
        showProgressDialog(true);
        cosmeticAddPresenter.addItems(toAdd);
    }

    @Override
    public void onCosmeticClick(SearchCosmeticVO cosmetic) {
        // Already-added goods ignore taps, so each good is added at most once from this section.
        if (cosmetic.isAdded()) {
            return;
        }
        showProgressDialog(true);
        cosmeticAddPresenter.addItem(cosmetic);
    }

    @Override
    public void onBrandClick(long brandId, String brandName) {
        // A brand tap searches by the brand's name, like a typed keyword.
        search(brandName);
    }

    @Override
    public void onSuggestClicked(SuggestVO vo) {
        search(vo.getSuggest());
    }

    @Override
    public String getPageName() {
        return "dressersearch";
    }
}
