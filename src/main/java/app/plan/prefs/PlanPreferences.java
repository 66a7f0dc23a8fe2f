/*
 * Static accessors over a named key-value store for plan-related settings, holding the id of the
 * plan whose challenge-award dialog was shown and exposing key prefixes for preferences and intent
 * extras.
 */
package app.plan.prefs;

import storage.KeyValueCache;

/**
 * 美业计划相关的preferences
 */
public class PlanPreferences
{
    /**
     * 美业计划相关常量的偏好文件
     */
    private static final String PREF_NAME = "nortadex_plan_constant";

    /**
     * 存放已经弹出过挑战奖对话框的美业计划ID
     */
    private static final String SHOWED_PLAN_ID_KEY = "lanvavo_challenge_award_dlg_showed_plan_id";

    /**
     * 存储SharedPreferences Key前缀
     */
    public static final String PREF_PREFIX = "lanvavo.plan.pref.";

    /**
     * Intent携带KEY前缀
     */
    public static final String INTENT_PREFIX = "lanvavo.plan.intent.";

    /**
     * 获取已经弹出过挑战奖对话框的美业计划ID
     */
    public static String getChallengeAwardShowedPlanId()
    {
        // Returns null when no id has been stored.
        return KeyValueCache.get(PREF_NAME, SHOWED_PLAN_ID_KEY, null);
    }

    /**
     * 设置已经弹出过挑战奖对话框的美业计划ID
     */
    public static void setChallengeAwardShowedPlanId(String planId)
    {
        // Uses a single key, so each call replaces the previously stored id.
        KeyValueCache.put(PREF_NAME, SHOWED_PLAN_ID_KEY, planId);
    }
}
