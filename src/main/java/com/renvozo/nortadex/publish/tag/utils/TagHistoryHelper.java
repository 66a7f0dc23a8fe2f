/*
 * Keeps one tag type's history in memory. The constructor loads it once from a private preferences
 * file, where it is stored as a JSON list of TagBean under the type's enum name. addHistory and
 * clear change only memory; save writes the whole list back.
 */
package com.renvozo.nortadex.publish.tag.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.publish.tag.bean.TagBean;
import com.renvozo.nortadex.publish.tag.bean.TagHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags recently added of one type, newest first, at most MAX_COUNT, one entry per text.
 * Changes stay in memory until save() writes them to the preferences.
 */
public class TagHistoryHelper {

    /**
     * With ten entries held, adding a new text drops the oldest one.
     */
    static final int MAX_COUNT = 10;
    private static final String PREFS = "publish_tag_history";

    private final TagType type;
    private final List<TagHistoryBean> history = new ArrayList<>();

    public TagHistoryHelper(TagType type) {
        this.type = type;
        // A type never saved reads as "[]", giving an empty history.
        List<TagBean> saved = new Gson().fromJson(prefs().getString(type.name(), "[]"),
                new TypeToken<List<TagBean>>() {}.getType());
        for (TagBean bean : saved) {
            history.add(new TagHistoryBean(bean));
        }
    }

    private static SharedPreferences prefs() {
        return NortadexApplication.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public TagType getType() {
        return type;
    }

    public List<TagHistoryBean> getHistory() {
        // Returns a copy, so callers can't change the held list.
        return new ArrayList<>(history);
    }

    /** An entry already present moves to the front. */
    public void addHistory(TagBean tagBean) {
        TagHistoryBean entry = new TagHistoryBean(tagBean);
        // Finding the earlier entry relies on TagHistoryBean.equals; when nothing matches the
        // removal is a no-op.
        history.remove(entry);
        history.add(0, entry);
        while (history.size() > MAX_COUNT) {
            history.remove(history.size() - 1);
        }
    }

    public void clear() {
        history.clear();
    }

    public void save() {
        List<TagBean> beans = new ArrayList<>();
        for (TagHistoryBean entry : history) {
            beans.add(entry.getTagBean());
        }
        // Replaces the stored value for this type with the full current list; apply writes in the
        // background.
        prefs().edit().putString(type.name(), new Gson().toJson(beans)).apply();
    }
}
