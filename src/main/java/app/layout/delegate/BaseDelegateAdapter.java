/*
 * Base for vlayout sub-adapters whose holders join an event bus: each bind registers the holder
 * under the id from itemIdAt and hands it the shared receiver and registry. The pair arrives
 * through setReceivers, normally from DelegateManager, and until then dispatched and broadcast
 * events are dropped.
 */
package app.layout.delegate;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;

public abstract class BaseDelegateAdapter<VH extends BaseViewHolder> extends DelegateAdapter.Adapter implements EventReceiver {

    protected EventReceiver receiver;
    protected EventRegistry registry;

    protected static final long TYPE = 0x1001;
    /**
     * Factory key this instance was built from; DelegateManager matches cached adapters on it.
     */
    protected long delegateId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Unchecked cast; holders are expected to come from createHolder.
        VH vh = (VH) holder;

        bindItem(vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setDelegateId(long delegateId) {
        this.delegateId = delegateId;
    }

    public long getDelegateId() {
        return delegateId;
    }

    void setReceivers(EventReceiver receiver, EventRegistry registry) {
        this.receiver = receiver;
        this.registry = registry;
    }

    public void bindItem(VH holder, int position) {
        // Registering before setup lets the holder be reached by id once its onAttached runs;
        // DelegateManager ignores ids of zero or less.
        if (registry != null) {
            registry.registerReceiver(holder.itemIdAt(position), holder);
        }

        holder.setup(receiver, registry);
    }

    protected long getFixedItemId() {
        return 0;
    }

    public void setupHolder(BaseViewHolder holder) {
        holder.setup(receiver, registry);
    }

    public void setupAdapter(BaseDelegateAdapter delegate) {
        // Passes this adapter's pair to a nested delegate so its events reach the same bus.
        delegate.setReceivers(receiver, registry);
    }

    public void dispatchEvent(long itemId, Object event) {
        if (receiver != null) {
            receiver.dispatchEvent(itemId, event);
        }
    }

    public void broadcastEvent(Object event) {
        if (receiver != null) {
            receiver.broadcastEvent(event);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public VH createHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
