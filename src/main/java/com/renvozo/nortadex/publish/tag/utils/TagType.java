/*
 * Maps a TagVO's isItem code to one of three tag kinds and, for each kind, supplies the localized
 * strings, the history helper, the hot and search fragments and the activity class used to pick a
 * tag. Brand and Item share the same fragment and activity classes and differ only in their
 * strings, while Other gets its own variants. The string getters read resources through the
 * application-wide context, so they do not need an activity to be passed in.
 */
package com.renvozo.nortadex.publish.tag.utils;

import android.content.Context;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;
import com.renvozo.nortadex.publish.tag.activity.TagActivity;
import com.renvozo.nortadex.publish.tag.activity.TagOtherActivity;
import com.renvozo.nortadex.publish.tag.fragment.BaseTagFragment;
import com.renvozo.nortadex.publish.tag.fragment.TagHotFragment;
import com.renvozo.nortadex.publish.tag.fragment.TagOtherHotFragment;
import com.renvozo.nortadex.publish.tag.fragment.TagOtherSearchFragment;
import com.renvozo.nortadex.publish.tag.fragment.TagSearchFragment;

/**
 * 标签的类型：单品、品牌、其它
 */
public enum TagType {
    Brand,  // 品牌
    Item,  // 单品
    Other;  // 其它

    /**
     * 根据TagVO获取标签类型
     */
    public static TagType getTagType(TagVO tagVO) {
        // Stays null for a null tagVO or for any isItem value other than 0, 1 or 2, so callers
        // must handle a null result.
        TagType type = null;
        if (tagVO != null) {
            // The codes map 0 to Item, 1 to Other and 2 to Brand; this order differs from the
            // enum's declaration order, so ordinal() cannot stand in for the code.
            switch (tagVO.getIsItem()) {
                case 0:
                    type = Item;
                    break;
                case 1:
                    type = Other;
                    break;
                case 2:
                    type = Brand;
                    break;
            }
        }
        return type;
    }

    /**
     * 获取自定义单品或品牌标签显示的title
     */
    public String getCustomTagNameType() {
        Context context = NortadexApplication.getApp().getApplicationContext();
        // Other has no case here and gets the empty string, so only Brand and Item yield a
        // custom-tag title.
        String type = "";
        switch (this) {
            case Brand: // 品牌
                type = context.getString(R.string.publish_tag_custom_brand);
                break;
            case Item: // 单品
                type = context.getString(R.string.publish_tag_custom_item);
                break;
        }
        return type;
    }

    /**
     * 获取header title
     */
    public String getHeadTitle() {
        Context context = NortadexApplication.getApp().getApplicationContext();
        // Every constant has a case, so the empty default is reached only if a constant is added
        // without updating this switch.
        String type = "";
        switch (this) {
            case Brand: // 品牌
                type = context.getString(R.string.publish_tag_brand_added_recently);
                break;
            case Item: // 单品
                type = context.getString(R.string.publish_tag_item_added_recently);
                break;
            case Other:
                type = context.getString(R.string.publish_tag_other_added_recently);
                break;
        }
        return type;
    }

    /**
     * Returns a new TagHistoryHelper for this kind on each call; nothing is cached on the enum.
     */
    public TagHistoryHelper getHistoryHelper() {
        return new TagHistoryHelper(this);
    }

    /**
     * 获取搜索框title
     */
    public String getSearchTitle() {
        Context context = NortadexApplication.getApp().getApplicationContext();
        String type = "";
        switch (this) {
            case Brand: // 品牌
                type = context.getString(R.string.publish_tag_brand_search_hint);
                break;
            case Item: // 单品
                type = context.getString(R.string.publish_tag_item_search_hint);
                break;
            case Other:
                type = context.getString(R.string.publish_tag_other_search_hint);
                break;
        }
        return type;
    }

    /**
     * Brand and Item fall through to one shared case and both get a plain TagHotFragment; only
     * Other gets TagOtherHotFragment.
     */
    public BaseTagFragment getHotFragment() {
        BaseTagFragment hotFragment = null;
        switch (this) {
            case Brand: // 品牌
            case Item: // 单品
                hotFragment = new TagHotFragment();
                break;
            case Other:
                hotFragment = new TagOtherHotFragment();
                break;
        }
        return hotFragment;
    }

    /**
     * The return type is TagSearchFragment, so TagOtherSearchFragment must remain a subclass of it
     * for the Other case to compile; Brand and Item share the plain search fragment.
     */
    public TagSearchFragment getSearchFragment() {
        TagSearchFragment searchFragment = null;
        switch (this) {
            case Brand: // 品牌
            case Item: // 单品
                searchFragment = new TagSearchFragment();
                break;
            case Other:
                searchFragment = new TagOtherSearchFragment();
                break;
        }
        return searchFragment;
    }

    /**
     * Returns the class, not an instance, so the caller builds the Intent; Brand and Item open
     * TagActivity and Other opens TagOtherActivity.
     */
    public Class<? extends BaseActivity> getLaunchActivity() {
        Class<? extends BaseActivity> activityClazz = null;
        switch (this) {
            case Brand: // 品牌
            case Item: // 单品
                activityClazz = TagActivity.class;
                break;
            case Other:
                activityClazz = TagOtherActivity.class;
                break;
        }
        return activityClazz;
    }
}
