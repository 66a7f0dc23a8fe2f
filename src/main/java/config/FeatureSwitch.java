/*
 * Holds feature flags fetched from the server in a single shared instance. loadSwitches fires two
 * asynchronous requests: one stores a boolean under the upgrade key, and the other merges a
 * returned map into the same values map. getValue starts a load on first use and returns null
 * until then, and isOn compares a stored value with the "on" string.
 */
package config;

import com.google.gson.internal.LinkedTreeMap;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

/**
 * 从服务端拉取的功能开关
 */
public class FeatureSwitch {
    /**
     * Set as soon as both requests are enqueued, not when they reply; a failed config reply sets
     * it back to false, so the next getValue loads again.
     */
    private boolean loaded = false;
    private LinkedTreeMap<String, Object> values = new LinkedTreeMap<>();

    private FeatureSwitch() {

    }

    public static FeatureSwitch getInstance() {
        return InstanceHolder.instance;
    }

    public void loadSwitches() {
        fetchUpgradeFlag();

        ApiClient.getAppApi().getAppConfig((String) null).enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException error) {

                if (error != null) {
                    loaded = false;
                    return;
                }

                storeValues(data);
            }
        });

        loaded = true;
    }

    private void storeValues(Object data) {
        // Only a Gson LinkedTreeMap reply is merged; any other reply shape is ignored, and keys in
        // the reply overwrite existing ones.
        if (data instanceof LinkedTreeMap) {
            LinkedTreeMap<String, Object> datas = (LinkedTreeMap<String, Object>) data;
            values.putAll(datas);
        }

    }

    public Object getValue(String key) {
        if (!loaded) {
            loadSwitches();
            return null;
        }

        if (values == null) {
            return null;
        }
        return values.get(key);
    }


    private void fetchUpgradeFlag() {
        ApiClient.getAppApi().getUpdateSwitch().enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException error) {
                if (error != null || data == null) {
                    // Error, null and non-Boolean replies all store false, so once a reply arrives
                    // the upgrade key reads false rather than missing.
                    values.put(FeatureKeys.upgradeKey, false);
                    return;
                }

                if (data instanceof Boolean) {
                    values.put(FeatureKeys.upgradeKey, (Boolean) data);
                } else {
                    values.put(FeatureKeys.upgradeKey, false);
                }
            }
        });
    }


    /**
     * Only an exact "on" string counts, so a Boolean true, as stored for the upgrade key, returns
     * false here.
     */
    public boolean isOn(String key) {
        if (FeatureKeys.onValue.equals(getInstance().getValue(key))) {
            return true;
        }
        return false;
    }


    private static class InstanceHolder {
        private static volatile FeatureSwitch instance =
                new FeatureSwitch();
    }

}
