/*
 * Supplies item views to the flow layout and holds the paging state it shares with that view.
 * setItems swaps the list, empties the checked set and rewinds currentIndex to 0. The flow view
 * lays out items starting at currentIndex and writes the last placed index into lastVisibleIndex.
 * It then calls dispatchState, which passes both indexes and the item count to the subclass
 * through onPageStateChanged. getView inflates or reuses a row through ViewHolder and hands it to
 * bindView.
 */
package com.renvozo.businessbase.widget.meipuflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FlowAdapter<T> extends BaseAdapter {
    public List<T> items;
    /**
     * Null until the first setItems call; until then getCheckedItems returns a new empty set each
     * time, so anything added to it is not kept.
     */
    public Set<T> checkedItems;
    protected Context context;
    private int layoutId;
    //当前绑定的序号
    public int currentIndex = 0;
    //上一次绑定view,最后一个显示的序号
    public int lastVisibleIndex = 0;

    public FlowAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getLastVisibleIndex() {
        return lastVisibleIndex;
    }

    public void setLastVisibleIndex(int lastVisibleIndex) {
        this.lastVisibleIndex = lastVisibleIndex;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // The existing set is cleared rather than replaced, so a reference taken earlier from
        // getCheckedItems sees the reset.
        if (checkedItems == null) {
            checkedItems = new HashSet<>();
        } else {
            checkedItems.clear();
        }
        // Setting the list does not notify observers; the flow view rebuilds only when
        // notifyDataSetChanged or notifyDataSetInvalidated is called afterwards.
        setCurrentIndex(0);
    }

    public List<T> getItems() {
        return items;
    }

    public Set<T> getCheckedItems() {
        return checkedItems != null ? checkedItems : new HashSet<T>();
    }

    public void dispatchState() {
        onPageStateChanged(currentIndex, lastVisibleIndex, items == null ? 0 : items.size());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The flow view always passes a null convertView, so each call inflates a fresh row
        // layout.
        ViewHolder viewHolder = ViewHolder.getOrCreate(parent, convertView, LayoutInflater.from(context), layoutId);
        bindView(viewHolder.getRootView(), viewHolder, items.get(position));
        return viewHolder.getRootView();
    }

    public abstract void onPageStateChanged(int currentPage, int lastVisibleIndex, int contentCount);

    public abstract void bindView(View rootView, ViewHolder holder, T item);
}
