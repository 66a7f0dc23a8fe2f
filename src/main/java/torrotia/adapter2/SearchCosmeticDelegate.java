/*
 * Shows the cosmetic search results as one row holding a paged four-column grid of twelve items
 * per page. setData stores the section and refreshes; binding copies its items into the holder and
 * shows page 0. The delegate keeps the holder it last created so that markCosmeticAdded and
 * markCosmeticsAdded, called after items are added, can flag them and redraw. The add-all button
 * toggles: while the page has unadded items it asks the listener to add that page; once a mark
 * call finds the whole page added, it pages on instead.
 */
package torrotia.adapter2;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import resources.AppResources;
import torrotia.model.Section;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.core.bean.search.SearchCosmeticVO;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCosmeticDelegate extends DelegateAdapter.Adapter {

    /**
     * Page n covers items from 12n up to, but not including, 12n+12.
     */
    private static final int PAGE_SIZE = 12;

    /**
     * Set in createHolder; until the first row is created it is null and the mark methods do
     * nothing.
     */
    private SearchCosmeticHolder holder;
    private Section<SearchCosmeticVO> cosmetics;

    private SearchActionListener listener;

    public SearchCosmeticDelegate(SearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchCosmeticHolder) holder, position);
    }

    public void bindHolder(SearchCosmeticHolder holder, int position) {
        holder.bindData(cosmetics);
    }

    @Override
    public int getItemCount() {
        // One row while a section is set, none otherwise, so passing null hides the whole section.
        return cosmetics == null ? 0 : 1;
    }

    public void setData(Section<SearchCosmeticVO> cosmetics) {
        this.cosmetics = cosmetics;
        notifyDataSetChanged();
    }

    public void markCosmeticAdded(SearchCosmeticVO cosmeticVO) {
        if (holder != null) {
            holder.markCosmeticAdded(cosmeticVO);
        }
    }

    public void markCosmeticsAdded(List<SearchCosmeticVO> cosmetics) {
        if (holder != null) {
            holder.markItemsAdded(cosmetics);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return SearchLayoutController.SectionType.COSMETIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchCosmeticHolder createHolder(ViewGroup parent, int viewType) {
        holder = new SearchCosmeticHolder(parent, viewType, listener);
        return holder;
    }

    static class SearchCosmeticHolder extends BaseSuggestHolder<SearchCosmeticVO> implements View.OnClickListener {

        /**
         * The holder's own copy of the section items; page lists given to the inner adapter are
         * subList views of it, so setAdded on an element here shows in the grid on redraw.
         */
        private List<SearchCosmeticVO> items = new ArrayList<>();
        private int currentPage = 0;

        // when true the "add all" button acts as a next-page button
        private boolean showingNextPage = false;

        private SearchActionListener listener;

        public SearchCosmeticHolder(ViewGroup parent, int viewType, SearchActionListener listener) {
            super(parent, viewType, listener);
            this.listener = listener;

            bindClickListeners();
        }

        private void bindClickListeners() {
            nextPageButton.setOnClickListener(this);
            addAllButton.setOnClickListener(this);
        }

        @Override
        public void bindData(Section<SearchCosmeticVO> cosmetics) {
            // Paging state is reset before the null check, so a null section also empties the list
            // and returns to page 0.
            items.clear();
            currentPage = 0;
            showingNextPage = false;
            if (cosmetics == null) {
                return;
            }

            setTitle(cosmetics.getTitle());

            // The subtitle becomes the button's first text; without one the button's visibility is
            // left unchanged.
            if (!TextUtils.isEmpty(cosmetics.getSubtitle())) {
                addAllButton.setText(cosmetics.getSubtitle());
                addAllButton.setVisibility(View.VISIBLE);
            }

            nextPageButton.setVisibility(View.VISIBLE);
            if (!CollectionUtils.isEmpty(cosmetics.getItems())) {
                items.addAll(cosmetics.getItems());
            }

            adapter.setItems(getCurrentPageItems());
        }

        public List<SearchCosmeticVO> getCurrentPageItems() {
            // Example: page 1 with 15 items gives from 12 and end 24, cut to 15, so items 12 to
            // 14. With no items, page 0 gives an empty list.
            int from = PAGE_SIZE * currentPage;
            int end = from + PAGE_SIZE;
            int size = CollectionUtils.size(items);
            if (end > size) {
                end = size;
            }

            return items.subList(from, end);
        }

        public boolean nextPage() {
            int total = CollectionUtils.size(items);

            // Advances only if the next page has at least one item: with 24 items, page 0 goes on
            // since 12 is not above 23, while page 1 stops since 24 is above 23; with 12 items
            // page 0 stays.
            if ((currentPage + 1) * PAGE_SIZE > total - 1) {
                return false;
            }
            currentPage++;
            adapter.setItems(getCurrentPageItems());
            // A fresh page restores the add-page text and role of the button.
            updateButtonText(false);
            showingNextPage = false;
            return true;
        }

        public void markCosmeticAdded(SearchCosmeticVO cosmeticVO) {
            if (cosmeticVO == null) {
                return;
            }

            // Found by equals over the full list, not only the current page.
            int index = this.items.indexOf(cosmeticVO);
            if (index < 0) {
                return;
            }
            this.items.get(index).setAdded(true);
            // The modulo turns the list index into a row of the shown page: index 14 becomes row 2
            // of page 1.
            adapter.notifyItemChanged(index % PAGE_SIZE);
            // If this was the last unadded item on the page, the button switches to its next-page
            // text and role.
            updateButtonText(isPageAllAdded());
        }

        private void updateButtonText(boolean nextPage) {
            String text;
            if (nextPage) {
                text = "下一页";
            } else {
                text = "添加本页妆品到化妆台";
            }
            addAllButton.setText(text);

            showingNextPage = nextPage;
        }

        public void markItemsAdded(List<SearchCosmeticVO> cosmetics) {
            int size = CollectionUtils.size(cosmetics);
            if (size <= 0) {
                return;
            }

            // Only the first and last given items are looked up; everything between them in the
            // list is marked, so passing items 12 and 23 as ends marks 12 through 23.
            int fromIndex = this.items.indexOf(cosmetics.get(0));
            int toIndex = this.items.indexOf(cosmetics.get(size - 1));

            if (toIndex < 0 || fromIndex < 0) {
                return;
            }

            for (int i = fromIndex; i <= toIndex; i++) {
                SearchCosmeticVO cosmeticVO = items.get(i);
                if (cosmeticVO != null) {
                    cosmeticVO.setAdded(true);
                }
            }

            // Redraws every row of the shown page rather than the exact range.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            updateButtonText(isPageAllAdded());
        }

        public boolean isPageAllAdded() {
            // An empty page counts as fully added.
            List<SearchCosmeticVO> pageItems = getCurrentPageItems();
            for (SearchCosmeticVO item : pageItems) {
                if (!item.isAdded()) {
                    return false;
                }
            }
            return true;
        }

        private void onNextPageClick() {
            if (!nextPage()) {
                ToastUtils.showBottomToast("只有这些啦");
            }
        }

        private void onAddAllClick() {
            if (showingNextPage) {
                onNextPageClick();
                return;
            }

            if (listener != null) {
                // Sends a fresh subList view of the holder's items for the current page.
                listener.onAddAllCosmetics(getCurrentPageItems());
            }
        }

        @Override
        public void onClick(View v) {
            // Both buttons share this handler and are told apart by view id.
            if (v.getId() == AppResources.IdRes.tv_dresser_suggest_next_page) {
                onNextPageClick();
            } else if (v.getId() == AppResources.IdRes.tv_add_all) {
                onAddAllClick();
            }
        }
    }
}
