/*
 * One section row of search results: a title, a nested four-column grid and two text buttons, all
 * inflated from one layout. The view type given to the constructor goes both to the inner
 * SearchResultAdapter, which uses it to choose its cell holders, and to the grid spacing.
 * Subclasses fill the row in bindData, usually through setTitle and adapter.setItems.
 */
package torrotia.adapter2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.decor.SectionHeaderDecoration;
import app.device.ScreenUtils;

import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;
import torrotia.model.Section;

abstract class BaseSuggestHolder<T> extends RecyclerView.ViewHolder {

    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected TextView nextPageButton, addAllButton;

    protected SearchResultAdapter adapter;

    public BaseSuggestHolder(ViewGroup parent, int viewType, SearchActionListener listener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.beauty_dresser_search_suggest_view_holder_layout,
                        parent, false));

        bindViews(itemView, viewType, listener);
    }

    private void bindViews(View view, int viewType, SearchActionListener listener) {
        recyclerView = (RecyclerView) view.findViewById(IdRes.rv_search_dresser_up_suggest);
        titleView = (TextView) view.findViewById(IdRes.tv_dresser_suggest_buy_title);
        nextPageButton = (TextView) view.findViewById(IdRes.tv_dresser_suggest_next_page);
        addAllButton = (TextView) view.findViewById(IdRes.tv_add_all);

        // The listener is handed to the inner adapter, so cell taps reach it directly without
        // passing through this holder.
        adapter = new SearchResultAdapter<>(viewType, listener);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Keyword sections get 5dp between cells and every other type 7dp, converted to pixels for
        // the current screen.
        int spaceDp = viewType == SearchLayoutController.SectionType.KEYWORD ? 5 : 7;
        int space = ScreenUtils.dipToPx(view.getContext(), spaceDp);
        recyclerView.addItemDecoration(new SectionHeaderDecoration(space));
    }

    protected void setTitle(String title) {
        // An empty or null title leaves the title view as it was.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public abstract void bindData(Section<T> cosmetics);
}
