/*
 * Base activity that keeps decoded video thumbnails in an in-memory LruCache sized in kilobytes,
 * for subclasses to fill and read. loadVideoThumbnail checks the cache by file path and decodes a
 * thumbnail only on a miss. recycleBitmap frees an entry stored under a position number, and
 * onDestroy empties the cache. The cache exists only after onCreate, so every accessor tolerates a
 * null cache.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.renvozo.nortadex.common.activity.BaseActivity;

import bitmaputil.BitmapUtils;

public class AlbumCacheActivity extends BaseActivity {
    private int maxCacheSize = 10 * 1024;// 10MB
    private LruCache<String, Bitmap> bitmapCache = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int maxMemorySizeInKB = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Takes whichever is larger, 10240 KB or half the heap limit; with a 256 MB heap that is
        // 262144 / 2 = 131072 KB.
        this.maxCacheSize = Math.max(maxCacheSize, maxMemorySizeInKB / 2);
        this.bitmapCache = new LruCache<String, Bitmap>(maxCacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                onEntryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String path, Bitmap bitmap) {
                return computeSize(path, bitmap);
            }

            protected int computeSize(String path, Bitmap bitmap) {
                // Sizes are counted in KB to match the capacity unit: a 320x240 ARGB_8888 bitmap
                // has 1280 row bytes times 240 rows, which is 307200 bytes or 300 KB.
                final int bitmamSizeInKB = getBitmapSize(bitmap) / 1024;
                // A bitmap under 1 KB still counts as 1, so the cache cannot hold an unlimited
                // number of tiny entries.
                return (bitmamSizeInKB == 0) ? 1 : bitmamSizeInKB;

            }

            protected void onEntryRemoved(boolean evicted, String path, Bitmap oldValue, Bitmap newValue) {
                // Forwards to LruCache's own entryRemoved, which does nothing by default, so
                // removed bitmaps are not recycled here.
                super.entryRemoved(evicted, path, oldValue, newValue);
            }
        };
    }

    private int getBitmapSize(Bitmap bitmap) {
        return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.bitmapCache != null) {
            this.bitmapCache.evictAll();
        }
    }

    protected Bitmap getCachedBitmap(String key) {
        return this.bitmapCache != null ? this.bitmapCache.get(key) : null;
    }

    protected void cacheBitmap(String key, Bitmap bitmap) {
        if (bitmap != null && this.bitmapCache != null) {
            this.bitmapCache.put(key, bitmap);
        }
    }

    public void recycleBitmap(int position) {
        if (this.bitmapCache != null) {
            Bitmap bitmap = this.bitmapCache.get(String.valueOf(position));
            if (bitmap != null && !bitmap.isRecycled()) {
                // The bitmap is recycled and then removed, so the cache stops handing it out once
                // its pixels are freed; keys here are the position written as a string.
                bitmap.recycle();
                this.bitmapCache.remove(String.valueOf(position));
            }
        }
    }

    protected Bitmap loadVideoThumbnail(String path) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            bitmap = getCachedBitmap(path);
            if (!BitmapUtils.isAvailable(bitmap)) {
                // Decodes on the calling thread; a null result is returned but not cached, because
                // cacheBitmap ignores null.
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                cacheBitmap(path, bitmap);
            }
        }
        return bitmap;
    }
}
