/*
 * Holds a VirtualLayoutManager, a DelegateAdapter built on it, and an ordered list of sub-adapters
 * that together fill one RecyclerView. Subclasses fill the list in onStart, which the constructor
 * calls before handing the list to the DelegateAdapter. Later additions and removals pass the
 * whole list again and refresh every item. Lifecycle callbacks from the host go, in list order, to
 * those sub-adapters that also implement LifecycleListener.
 */
package com.renvozo.nortadex.galderel.base;

import android.content.Context;
import android.content.Intent;

import app.layout.delegate.LifecycleListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.LinkedList;
import java.util.List;

public abstract class DelegateContainer implements LifecycleListener {
    /**
     * Private codes that dispatchLifecycle switches on to pick which LifecycleListener method to
     * call.
     */
    private interface LifecycleEvent {
        int RESUME = 1;
        int PAUSE = 2;
        int STOP = 3;
        int DESTROY = 4;
        int ACTIVITY_RESULT = 5;
    }
    protected final VirtualLayoutManager layoutManager;
    protected final DelegateAdapter delegateAdapter;
    protected Context context;
    /**
     * The order of this list is the order of the blocks on screen and the order in which lifecycle
     * callbacks are dispatched.
     */
    protected List<DelegateAdapter.Adapter> delegates = new LinkedList<>();

    public DelegateContainer(Context context) {
        this.context = context;
        layoutManager = new VirtualLayoutManager(context);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        // This runs inside the constructor, before any subclass field initializer or constructor
        // body. So onStart can use context, layoutManager, delegateAdapter and delegates, but not
        // fields of the subclass.
        onStart();
        // Registers whatever onStart put into delegates.
        delegateAdapter.setAdapters(delegates);
    }

    protected abstract void onStart();

    public DelegateAdapter getDelegateAdapter() {
        return delegateAdapter;
    }

    public VirtualLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Appends to the end, passes the whole list again and refreshes all items; it returns this so
     * calls can be chained.
     */
    public DelegateContainer addCall(BaseDelegateAdapter delegate) {
        delegates.add(delegate);
        delegateAdapter.setAdapters(delegates);
        delegateAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Inserts at index and shifts later blocks down; List.add throws IndexOutOfBoundsException for
     * an index below 0 or above the current size.
     */
    public DelegateContainer addDelegate(BaseDelegateAdapter delegate, int index) {
        delegates.add(index, delegate);
        delegateAdapter.setAdapters(delegates);
        delegateAdapter.notifyDataSetChanged();
        return this;
    }

    public DelegateContainer cancel(BaseDelegateAdapter delegate) {
        // Removes the first equal entry. If the delegate is absent, the list is unchanged, but the
        // adapter is still reset and refreshed.
        delegates.remove(delegate);
        delegateAdapter.setAdapters(delegates);
        delegateAdapter.notifyDataSetChanged();
        return this;
    }

    @Override
    public void onResume() {
        dispatchLifecycle(LifecycleEvent.RESUME);
    }

    @Override
    public void onDestroy() {
        dispatchLifecycle(LifecycleEvent.DESTROY);
    }

    @Override
    public void onStop() {
        dispatchLifecycle(LifecycleEvent.STOP);
    }

    @Override
    public void onPause() {
        dispatchLifecycle(LifecycleEvent.PAUSE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to every LifecycleListener delegate, in list order.
        for (int i = 0; i < delegates.size(); i++) {
            DelegateAdapter.Adapter delegate = delegates.get(i);
            if(delegate instanceof LifecycleListener) {
                final LifecycleListener listener = (LifecycleListener) delegate;
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void dispatchLifecycle(int type) {
        for (int i = 0; i < delegates.size(); i++) {
            DelegateAdapter.Adapter delegate = delegates.get(i);
            if(delegate instanceof LifecycleListener) {
                final LifecycleListener listener = (LifecycleListener) delegate;
                switch (type) {
                    case LifecycleEvent.RESUME:
                        listener.onResume();
                        break;
                    case LifecycleEvent.PAUSE:
                        listener.onPause();
                        break;
                    case LifecycleEvent.STOP:
                        listener.onStop();
                        break;
                    case LifecycleEvent.DESTROY:
                        listener.onDestroy();
                        break;
                }
            }
        }
    }
}
