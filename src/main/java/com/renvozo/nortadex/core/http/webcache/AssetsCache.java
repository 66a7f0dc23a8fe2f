package com.renvozo.nortadex.core.http.webcache;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.util.List;

import common.CollectionUtils;
import app.thread.ThreadUtils;
import json.GsonUtils;
import storage.KeyValueCache;
import offline.OfflineCacheManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssetsCache {

    private static final String TAG = "";

    private static final String CACHE_TABLE = "table_web_cache";
    private static final String KEY_ASSETS = "assets";

    private static AssetsCache instance;
    private boolean isPrefetching = false;

    public static AssetsCache getInstance() {
        if (instance == null) {
            synchronized (AssetsCache.class) {
                if (instance == null) {
                    instance = new AssetsCache();
                }
            }
        }
        return instance;
    }

    public void fetchAssets() {
        WebCacheClient.getAssetsApi().fetchAssets().enqueue(new Callback<AssetsVO>() {
            @Override
            public void onResponse(Call<AssetsVO> call, Response<AssetsVO> response) {
                Debug.log(TAG, "onResponse: " + response);
                AssetsVO assetsVO = response.f();
                if (assetsVO == null) return;
                KeyValueCache.putString(CACHE_TABLE, KEY_ASSETS, GsonUtils.toJsonPlain(assetsVO));

                if (!assetsVO.isEnable() || CollectionUtils.isEmpty(assetsVO.getAssets())) {
                    return;
                }
                prefetchAssets(assetsVO.getAssets());
            }

            @Override
            public void onFailure(Call<AssetsVO> call, Throwable t) {
                Debug.logThrowable(TAG, "onFailure: ", t);
            }
        });
    }

    public String loadAssetsJson() {
        return KeyValueCache.getString(CACHE_TABLE, KEY_ASSETS, "");
    }

    public AssetsVO getAssets() {
        String assetsString = KeyValueCache.getString(CACHE_TABLE, KEY_ASSETS, "");
        if (!TextUtils.isEmpty(assetsString)) {
            return GsonUtils.fromJsonPlain(assetsString, AssetsVO.class);
        }
        return null;
    }

    public void saveAssets(AssetsVO assets) {
        KeyValueCache.putString(CACHE_TABLE, KEY_ASSETS, GsonUtils.toJsonPlain(assets));
    }

    private void prefetchAssets(final List<String> assets) {
        if (isPrefetching) return;
        isPrefetching = true;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String asset : assets) {
                        if (OfflineCacheManager.getInstance().isCached(asset))  {
                            continue;
                        }
                        OfflineCacheManager.getInstance().download(asset);
                    }
                } catch (Exception e) {
                    Debug.printException(e);
                } finally {
                    isPrefetching = false;
                }
            }
        });
    }
}
