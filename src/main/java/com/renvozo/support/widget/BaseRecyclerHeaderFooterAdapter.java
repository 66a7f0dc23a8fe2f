package com.renvozo.support.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter for a RecyclerListView: its header views come first, then the items this adapter
 * makes (positions handed to the item hooks count from the first item), then its footer views.
 * Header and footer rows span all columns of a staggered grid.
 */
public abstract class BaseRecyclerHeaderFooterAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    protected final RecyclerListView listView;

    public BaseRecyclerHeaderFooterAdapter(RecyclerListView listView) {
        this.listView = listView;
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    /** The number of items, headers and footers left out. */
    public abstract int getCount();

    public int getContentItemViewType(int position) {
        return 0;
    }

    public int getHeaderViewCount() {
        return listView == null ? 0 : listView.getHeaderViewsCount();
    }

    public int getFooterViewCount() {
        return listView == null ? 0 : listView.getFooterViewsCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + getCount() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewCount();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        if (position >= headers + getCount()) {
            return TYPE_FOOTER + position - headers - getCount();
        }
        return getContentItemViewType(position - headers);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeaderViewCount()) {
            return new FixedViewHolder(detach(listView.getHeaderView(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + getFooterViewCount()) {
            return new FixedViewHolder(detach(listView.getFooterView(viewType - TYPE_FOOTER)));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedViewHolder)) {
            onBindItemViewHolder((VH) holder, position - getHeaderViewCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (holder instanceof FixedViewHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
