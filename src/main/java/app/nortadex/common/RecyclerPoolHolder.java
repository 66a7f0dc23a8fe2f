/*
 * Keeps one shared RecyclerView.RecycledViewPool for the process, so several RecyclerViews can
 * reuse each other's cached ViewHolders.
 */
package app.nortadex.common;

import android.support.v7.widget.RecyclerView;

/**
 * 缓存ViewHolder容器工具类
 */
public class RecyclerPoolHolder {

    private static volatile RecyclerPoolHolder instance;

    private static final Object lock = new Object();


    private RecyclerView.RecycledViewPool recycledViewPool;


    private RecyclerPoolHolder() {
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    public static RecyclerPoolHolder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new RecyclerPoolHolder();
            }
        }
        return instance;
    }

    public RecyclerView.RecycledViewPool getRecyclerPool() {
        return recycledViewPool;
    }

    /**
     * Clears the pool and drops the instance, so the next getInstance builds a fresh pool; old
     * holders then return null from getRecyclerPool.
     */
    public void release() {
        if (recycledViewPool != null) {
            recycledViewPool.clear();

            recycledViewPool = null;

            instance = null;
        }

    }
}
