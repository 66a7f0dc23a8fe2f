/*
 * Persists selection and location state: selected nurse ids as a comma-terminated string in the
 * beauty_manager_constant table of KeyValueCache, mirrored by an in-memory list; the chosen and
 * located addresses as JSON in PreferenceUtils; and one integer per challenge in the same table,
 * keyed by the challenge id. The nurse-id list is filled lazily on the first read. Later additions
 * update storage, and update the list too once it has been loaded. Both nurse-id methods
 * synchronize on the class.
 */
package com.renvozo.nortadex.galderel.manager.constant;

import android.text.TextUtils;

import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;

import app.text.StringUtils;
import app.util.PreferenceUtils;
import json.GsonUtils;
import storage.KeyValueCache;

import java.util.ArrayList;
import java.util.List;

public class GaldeRelConstants {

    private static final String BEAUT_MANAGER_TABLE_NAME = "beauty_manager_constant";

    private static final String TAG = GaldeRelConstants.class.getSimpleName();

    private static final String SP_LOCATION_CHOSE = "sp_location_chose";
    private static final String SP_LOCATION_LOCATE = "sp_location_locate";

    public static int SHOW_RECORD = 1;

    /**
     * 已选择的服务护士ID的存储键
     */
    public static final String PREF_BEAUT_MANAGER_SELECTED_NURSE_IDS = "pref.beauty.manager.nurse.ids";

    /**
     * 已选择的服务护士ID内存缓存
     */
    private static List<Long> nurseIds;

    private static String getPrefSelectedNurseIdsStr() {
        return KeyValueCache.getString(BEAUT_MANAGER_TABLE_NAME, PREF_BEAUT_MANAGER_SELECTED_NURSE_IDS,
                "");
    }

    private static void setPrefSelectedNurseIds(String ids) {
        KeyValueCache.putString(BEAUT_MANAGER_TABLE_NAME, PREF_BEAUT_MANAGER_SELECTED_NURSE_IDS, ids);
    }

    /**
     * Parses storage only on the first call; later calls return the same mutable list, so callers
     * see ids added later. Example: stored "12,34," splits to ["12","34"] because String.split
     * drops the trailing empty entry, giving [12, 34]. An entry that is not a number makes
     * Long.valueOf throw NumberFormatException.
     */
    public static synchronized List<Long> getPrefSelectedNurseIds() {
        if (nurseIds == null) {
            nurseIds = new ArrayList<>();

            String idsStr = KeyValueCache.getString(BEAUT_MANAGER_TABLE_NAME, PREF_BEAUT_MANAGER_SELECTED_NURSE_IDS,
                    "");
            // Empty or missing storage leaves the cached list empty but non-null, so storage is
            // not read again.
            if (TextUtils.isEmpty(idsStr)) {
                return nurseIds;
            }

            String[] ids = idsStr.split(",");
            if (ids.length > 0) {
                for (String id : ids) {
                    nurseIds.add(Long.valueOf(id));
                }
            }
        }

        return nurseIds;
    }

    /**
     * If the list has not been loaded yet, only storage is updated, and the next
     * getPrefSelectedNurseIds picks the id up from there. Storage is checked on its own so an id
     * already present is not appended twice.
     */
    public static synchronized void addPrefShopcartSelectedNurseId(Long nurseId) {
        if (nurseId == null) {
            return;
        }

        if (nurseIds != null && !nurseIds.contains(nurseId)) {
            nurseIds.add(nurseId);
        }

        String id = String.valueOf(nurseId);
        String srcIdsStr = getPrefSelectedNurseIdsStr();
        if (!TextUtils.isEmpty(srcIdsStr)) {
            String[] ids = srcIdsStr.split(",");
            for (String _id : ids) {
                if (id.equals(_id)) {
                    return;
                }
            }
        }

        // Each id is followed by a comma, so appending 56 to "12,34," stores "12,34,56,".
        setPrefSelectedNurseIds(srcIdsStr + id + ",");
    }

    public static void saveLocationChose(BeautyLocationVO address) {
        PreferenceUtils.putString(SP_LOCATION_CHOSE, GsonUtils.toJsonPlain(address));
    }

    public static BeautyLocationVO getLocationChose() {
        String result = PreferenceUtils.getString(SP_LOCATION_CHOSE, "");
        // A blank stored value, as before any save, yields null instead of being parsed.
        return StringUtils.isBlank(result) ? null : GsonUtils.fromJsonClass(result, BeautyLocationVO.class);
    }

    public static void saveLocationLocate(BeautyLocationVO address) {
        PreferenceUtils.putString(SP_LOCATION_LOCATE, GsonUtils.toJsonPlain(address));
    }

    public static BeautyLocationVO getLocationLocate() {
        String result = PreferenceUtils.getString(SP_LOCATION_LOCATE, "");
        return StringUtils.isBlank(result) ? null : GsonUtils.fromJsonClass(result, BeautyLocationVO.class);
    }

    /**
     * The challenge id as a string is the key; a challenge with no stored value returns 0.
     */
    public static int getBeautyBaredChallengeDisplayedThreshold(long challengeId){
        return KeyValueCache.getInt(BEAUT_MANAGER_TABLE_NAME,String.valueOf(challengeId),0);
    }

    public static void setBeautyBaredChallengeDisplayedThreshold(long challnageId, int progress) {
        KeyValueCache.putInt(BEAUT_MANAGER_TABLE_NAME, String.valueOf(challnageId), progress);
    }
}
