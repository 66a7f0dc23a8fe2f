/*
 * Owns the vlayout layout manager and root adapter, builds sub-adapters from a DelegateFactory and
 * routes events and lifecycle calls among receivers kept by id. findDelegate reuses a cached
 * adapter with the same delegate id before asking the factory, and removeAdapter and
 * recycleAdapters refill that cache. New delegates get this manager as both receiver and registry,
 * so holders they bind register here and are reached through onEvent.
 */
package app.layout.delegate;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.LongSparseArray;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class DelegateManager implements EventReceiver, EventRegistry {

    protected static final long ROOT_ID = 0x2001;

    private final VirtualLayoutManager layoutManager;
    protected final DelegateAdapter delegateAdapter;

    private List<DelegateAdapter.Adapter> helperAdapters = new LinkedList<>();

    protected DelegateFactory factory;

    /**
     * Receivers by id: the manager itself, delegates it created and holders bound by adapters
     * wired to it.
     */
    private LongSparseArray<EventReceiver> receivers = new LongSparseArray<>();

    private static final class CacheEntry {
        public DelegateAdapter.Adapter delegate;
        public long delegateId;

        public BaseDelegateAdapter getDelegate() {
            return delegate instanceof BaseDelegateAdapter ? (BaseDelegateAdapter) delegate : null;
        }
    }

    protected boolean cacheEnabled = true;
    /**
     * Adapters set aside by removeAdapter or recycleAdapters; takeFromCache removes an entry on a
     * hit, so each instance is handed out at most once.
     */
    private List<CacheEntry> cache = new ArrayList<>();

    private boolean destroyed = false;

    public DelegateManager(Context context) {
        layoutManager = new VirtualLayoutManager(context);
        delegateAdapter = new DelegateAdapter(layoutManager);

        // The manager is itself a receiver under ROOT_ID, so dispatching to that id or
        // broadcasting reaches its own onEvent.
        registerReceiver(ROOT_ID, this);
    }

    public VirtualLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setFactory(DelegateFactory factory) {
        this.factory = factory;
    }

    public
    @Nullable
    BaseDelegateAdapter findDelegate(long delegateId) {

        // Without a factory nothing is returned, even if a matching adapter sits in the cache.
        if (factory == null) {
            return null;
        }

        BaseDelegateAdapter delegate;

        if (cacheEnabled) {
            delegate = takeFromCache(delegateId);
            if (delegate == null) {
                delegate = createDelegate(delegateId);
                if (delegate == null) {
                    return null;
                }
            }
        } else {
            delegate = createDelegate(delegateId);
        }

        return delegate;
    }

    private BaseDelegateAdapter takeFromCache(long delegateId) {

        CacheEntry found = null;

        // Linear search for the first entry with this id.
        for (CacheEntry entry : cache) {
            if (delegateId == entry.delegateId) {
                found = entry;
                break;
            }
        }

        BaseDelegateAdapter result = null;

        if (found != null) {
            result = found.getDelegate();
        }

        if (found != null) {
            cache.remove(found);
        }

        return result;

    }

    public void attachAdapters(DelegateAdapter delegateAdapter) {
        if (delegateAdapter == null) {
            return;
        }
        // Hands over the helper list itself; the parameter shadows the field of the same name.
        delegateAdapter.setAdapters(helperAdapters);
    }

    public void addAdapter(DelegateAdapter.Adapter adapter) {
        helperAdapters.add(adapter);
    }

    public void removeAdapter(DelegateAdapter.Adapter adapter) {
        helperAdapters.remove(adapter);
        cacheAdapter(adapter);
    }

    private void cacheAdapter(DelegateAdapter.Adapter adapter) {
        // Only BaseDelegateAdapter instances are cached, keyed by their delegate id; other
        // adapters are dropped.
        if (adapter instanceof BaseDelegateAdapter) {
            CacheEntry entry = new CacheEntry();
            entry.delegate = adapter;
            entry.delegateId = ((BaseDelegateAdapter) adapter).getDelegateId();
            cache.add(entry);
        }
    }

    public void recycleAdapters() {

        for (DelegateAdapter.Adapter adapter : helperAdapters) {
            cacheAdapter(adapter);
        }

        helperAdapters.clear();
    }

    private BaseDelegateAdapter createDelegate(long delegateId) {
        BaseDelegateAdapter delegate = factory.create(delegateId);
        if (delegate == null) {
            return null;
        }
        delegate.setDelegateId(delegateId);
        // The manager becomes both receiver and registry, so the delegate's holders register here
        // and its events come back here.
        delegate.setReceivers(this, this);
        // Registered under its hashCode; a hash of zero or less is skipped by registerReceiver.
        registerReceiver(delegate.hashCode(), delegate);
        return delegate;
    }

    public void dispatchEvent(long itemId, Object event) {

        // An id with no receiver is ignored.
        EventReceiver receiver = receivers.get(itemId);
        if (receiver != null) {
            receiver.onEvent(event);
        }
    }

    public void broadcastEvent(Object event) {
        // Reaches every registered receiver, this manager included.
        for (int i = 0; i < receivers.size(); i++) {
            EventReceiver receiver = receivers.valueAt(i);
            if (receiver != null) {
                receiver.onEvent(event);
            }
        }
    }

    public void onEvent(Object event) {

    }

    public void registerReceiver(long itemId, EventReceiver receiver) {
        // only positive ids are registered
        if (itemId > 0) {
            receivers.put(itemId, receiver);
        }
    }

    @Override
    public void removeReceiver(long id) {
        receivers.remove(id);
    }

    public void unregisterReceiver(EventReceiver receiver) {
        // indexOfValue compares by identity and only the first match is removed, so a receiver
        // held under several ids stays under the rest.
        int indexOfValue = receivers.indexOfValue(receiver);
        if (indexOfValue >= 0) {
            receivers.removeAt(indexOfValue);
        }
    }

    public void onResume() {
        for (int i = 0; i < receivers.size(); i++) {
            EventReceiver receiver = receivers.valueAt(i);
            // Skips the manager itself, which sits under ROOT_ID, so the call does not loop back
            // into this method.
            if (receiver != null && receiver != this) {
                receiver.onResume();
            }
        }
    }

    public void onPause() {
        for (int i = 0; i < receivers.size(); i++) {
            EventReceiver receiver = receivers.valueAt(i);
            if (receiver != null && receiver != this) {
                receiver.onPause();
            }
        }
    }

    public void onStop() {
        for (int i = 0; i < receivers.size(); i++) {
            EventReceiver receiver = receivers.valueAt(i);
            if (receiver != null && receiver != this) {
                receiver.onStop();
            }
        }
    }

    public void onDestroy() {
        // This guard ends the recursion: the loop below also calls onDestroy on the manager
        // registered under ROOT_ID.
        if (this.destroyed) {
            return;
        }

        this.destroyed = true;
        for (int i = 0; i < receivers.size(); i++) {
            EventReceiver receiver = receivers.valueAt(i);
            if (receiver != null) {
                receiver.onDestroy();
            }
        }

        receivers.clear();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
