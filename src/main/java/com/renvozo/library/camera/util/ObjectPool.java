/*
 * A fixed-capacity LIFO pool implementing the support-library Pools.Pool interface, with every
 * access to the backing array guarded by one private lock.
 */
package com.renvozo.library.camera.util;

import android.support.v4.util.Pools;

public class ObjectPool<T> implements Pools.Pool<T> {

    private final Object lock = new Object();
    private final Object[] items;
    /**
     * Number of pooled items; the slots from index size upward hold null.
     */
    private int size;

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @throws IllegalArgumentException If the max pool size is not greater than zero.
     */
    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxPoolSize];
    }

    @Override
    public T acquire() {
        // Returns the most recently released item, or null when the pool is empty: release A, then
        // B, and acquire gives B.
        synchronized (lock) {
            if (size > 0) {
                final int lastIndex = size - 1;
                @SuppressWarnings("unchecked")
                T element = (T) items[lastIndex];
                items[lastIndex] = null;
                size--;
                return element;
            }
        }
        return null;
    }

    @Override
    public boolean release(T element) {
        synchronized (lock) {
            // Rejects an element that is already pooled, compared by identity, as well as anything
            // beyond capacity; false tells the caller the element was not kept.
            if (contains(element)) {
                return false;
            }
            if (size < items.length) {
                items[size] = element;
                size++;
                return true;
            }
            return false;
        }
    }

    private boolean contains(T element) {
        for (int i = 0; i < size; i++) {
            if (items[i] == element) {
                return true;
            }
        }
        return false;
    }
}
