/*
 * Bridges BaseLoadMoreAdapter's hooks to chains of overridable methods: each call from the
 * load-more adapter enters at the outermost name and is passed inward until a subclass override
 * stops it. Defaults at the ends of the chains give no rows, type 0, empty bindings and the base
 * class's header and footer holders, while a row holder must be supplied. Because the outermost
 * override wins, a subclass that overrides two names in one chain reaches the inner one only by
 * calling super.
 */
package recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import loadmore.BaseLoadMoreAdapter;

/**
 * A load-more list adapter whose hooks the app's adapters implement under several names: a row's
 * holder (onCreateItemViewHolder or onCreateContentViewHolder), its binding (onBindItemViewHolder
 * or onBindContentViewHolder), the row count (getContentItemCount, getRealItemCount or getDataCount)
 * and the row type (getContentItemViewType, getRealItemViewType, getDataViewType or
 * getContentViewType). Each name falls through to the next, so an adapter overrides one of each.
 */
public abstract class BaseRecyclerAdapter extends BaseLoadMoreAdapter {

    public BaseRecyclerAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The end of the holder chain: an adapter that reports rows but overrides neither holder
        // method fails here on its first row.
        throw new IllegalStateException(getClass().getName() + " creates no row holder");
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindContentViewHolder(holder, position);
    }

    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payload binds skip the outer name. An override of the three-argument method takes them;
        // otherwise its default sends them through onBindItemViewHolder, so an adapter overriding
        // either binding name still gets them as full binds.
        onBindContentViewHolder(holder, position, payloads);
    }

    /** A partial rebind with payloads; by default the row is bound in full. */
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getDataItemCount() {
        return getContentItemCount();
    }

    public int getContentItemCount() {
        return getRealItemCount();
    }

    public int getRealItemCount() {
        return getDataCount();
    }

    public int getDataCount() {
        // With no count override the list has no data rows, whatever else the adapter implements.
        return 0;
    }

    @Override
    public int getDataItemViewType(int position) {
        return getContentItemViewType(position);
    }

    public int getContentItemViewType(int position) {
        return getRealItemViewType(position);
    }

    public int getRealItemViewType(int position) {
        return getDataViewType(position);
    }

    public int getDataViewType(int position) {
        return getContentViewType(position);
    }

    public int getContentViewType(int position) {
        // Every row is type 0 unless some name in this chain is overridden, and the holder chain
        // then receives 0 as viewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return onCreateHeaderViewHolder(parent, inflater);
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Calling super reaches BaseLoadMoreAdapter's own header holder and not this class's
        // override, so this does not loop back into createHeaderViewHolder.
        return super.createHeaderViewHolder(parent, inflater);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        onBindHeaderViewHolder(holder);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        bindHeaderViewHolder(holder);
    }

    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return onCreateFooterViewHolder(parent, inflater);
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return super.createFooterViewHolder(parent, inflater);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
        onBindFooterViewHolder(holder);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }
}
