/*
 * Loads the list of about-page URL entries, keyed by type, from a local key-value cache or the
 * server and hands them to a ConfigCallback. loadType and forceRefresh read and parse the cache
 * through ThreadUtils.execute, then decide via ThreadUtils.postToMain whether the cached list can
 * be used or a fetch is needed. A successful fetch stores the list with a timestamp; a failed one
 * falls back on the cached list held in types. When nothing can be delivered, the callback's
 * initAppearAnimations is called instead.
 */
package app.request;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.thread.ThreadUtils;
import json.GsonUtils;
import retrofit2.Call;
import storage.KeyValueCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AboutUrlsRequest extends RequestManager {

    public static final String KEY_URLS = "ABOUT_URLS_CONFIG";
    public static final String KEY_URLS_TIME = "ABOUT_URLS_CONFIG_UT";
    private static final String PREF_NAME = "url_config_constant";
    /**
     * Type looked up by loadDefault; a TypeCallback gets initAppearAnimations if no entry has this
     * type.
     */
    private static final int TYPE_DEFAULT = -100;
    /**
     * Fallback for a failed fetch; set only when a cached list exists but is stale or a refresh
     * was forced.
     */
    private List<AboutNortadexTypeVO> types;
    ConfigCallback callback;

    public AboutUrlsRequest(ConfigCallback callback) {
        this.callback = callback;
    }

    public AboutUrlsRequest() {
    }

    public void loadDefault() {
        loadType(TYPE_DEFAULT);
    }

    public void loadType(final int type) {
        // The type must be stored before loading starts, because TypeCallback.onTypes reads it
        // when results arrive.
        if (callback != null && callback instanceof TypeCallback) {
            ((TypeCallback) callback).setType(type);
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                loadTypes(false);
            }
        });
    }

    /**
     * 加载配置类型
     */
    public void forceRefresh() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                loadTypes(true);
            }
        });
    }

    public void load(boolean refresh) {
        if (!refresh) {
            loadDefault();
        } else {
            // Goes straight to the server without reading the cache, so a failure can fall back
            // only on a types list left by an earlier load.
            fetchRemote();
        }
    }

    private void loadTypes(final boolean refresh) {
        // A missing entry yields "[]", which parses to an empty list and so leads to a server
        // fetch.
        final String json = KeyValueCache.getString(PREF_NAME, KEY_URLS, "[]");
        final long updateTime = KeyValueCache.getLong(PREF_NAME, KEY_URLS_TIME, 0L);
        final List<AboutNortadexTypeVO> items;
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<ArrayList<AboutNortadexTypeVO>>(){}.getType();
            items = GsonUtils.getGson().fromJson(json, type);
        } else {
            items = null;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (items != null && items.size() > 0) {
                    // 缓存超过30分钟时重新拉取，失败时使用缓存数据
                    if (refresh || (System.currentTimeMillis() - updateTime) >= 30L * 60L * 1000L) {
                        types = items;
                        fetchRemote();
                    } else {
                        dispatchTypes(items);
                    }
                } else {
                    fetchRemote();
                }
            }
        });
    }

    private void fetchRemote() {
        Call<RetrofitResult<List<AboutNortadexTypeVO>>> call = ApiClient.getAppApi().listAboutUrls();
        call.enqueue(new ApiCallback<List<AboutNortadexTypeVO>>() {
            @Override
            public void onResult(List<AboutNortadexTypeVO> list, RetrofitException exp) {
                // A null exception with a null list is treated like a failure.
                if (exp == null && list != null) {
                    saveToCache(list);
                    dispatchTypes(list);
                } else if (types != null && types.size() > 0) {
                    dispatchTypes(types);
                } else {
                    if (callback != null) {
                        callback.initAppearAnimations();
                    }
                }
            }
        });
    }

    private void saveToCache(List<AboutNortadexTypeVO> list) {
        KeyValueCache.putString(PREF_NAME, KEY_URLS, GsonUtils.getGson().toJson(list));
        KeyValueCache.putLong(PREF_NAME, KEY_URLS_TIME, System.currentTimeMillis());
    }

    private void dispatchTypes(List<AboutNortadexTypeVO> types) {
        SparseArray<AboutNortadexTypeVO> items = new SparseArray<>();
        if (types != null) {
            for (AboutNortadexTypeVO vo : types) {
                // Entries sharing a type overwrite each other, so the last one in the list wins.
                items.put(vo.getType(), vo);
            }
        }
        if (callback != null) {
            callback.onTypes(items);
        }
    }

    public static abstract class TypeCallback implements ConfigCallback {

        private int type;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void onTypes(SparseArray<AboutNortadexTypeVO> items) {
            AboutNortadexTypeVO item = items.get(type);
            if (item == null) {
                initAppearAnimations();
            } else {
                onType(item);
            }
        }

        @Override
        public abstract void initAppearAnimations();
        public abstract void onType(AboutNortadexTypeVO item);

    }

    public interface ConfigCallback {
        void initAppearAnimations();
        void onTypes(SparseArray<AboutNortadexTypeVO> types);
    }
}
