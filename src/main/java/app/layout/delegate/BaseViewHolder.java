/*
 * View holder that takes part in the event bus, forwarding dispatch, broadcast and registry calls
 * to the receiver and registry its adapter gives it; each forward does nothing while its target is
 * null.
 */
package app.layout.delegate;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements EventReceiver, EventRegistry {

    EventReceiver receiver;
    EventRegistry registry;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs on every bind from BaseDelegateAdapter, so onAttached fires once per bind and sees both
     * fields already set.
     */
    void setup(EventReceiver receiver, EventRegistry registry) {
        this.receiver = receiver;
        this.registry = registry;

        onAttached();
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

    public void registerReceiver(long itemId, EventReceiver receiver) {
        if (registry != null) {
            registry.registerReceiver(itemId, receiver);
        }
    }

    @Override
    public void removeReceiver(long id) {
        if (registry != null) {
            registry.removeReceiver(id);
        }
    }

    public void unregisterReceiver(EventReceiver receiver) {
        if (registry != null) {
            registry.unregisterReceiver(receiver);
        }
    }

    /**
     * Call after setup, for example from onAttached; before that it hands the delegates nulls and
     * their events are dropped.
     */
    public void attachDelegates(BaseDelegateAdapter... delegates) {
        for (BaseDelegateAdapter delegate : delegates) {
            delegate.setReceivers(receiver, registry);
        }
    }

    public abstract void onAttached();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Id this holder is registered under for the given position; with DelegateManager only
     * positive ids take effect.
     */
    public abstract long itemIdAt(int position);
}
