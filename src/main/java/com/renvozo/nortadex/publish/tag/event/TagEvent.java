/*
 * Builds a TagBean describing an item, brand or custom tag and posts it, wrapped in a TagEvent, on
 * the default EventBus, where subscribers such as TagHomeFragment receive it. Each public helper
 * fills a different set of fields and passes through the private postEvent, which sets the type
 * code and then calls postEvent(TagBean).
 */
package com.renvozo.nortadex.publish.tag.event;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.publish.tag.bean.TagBean;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class TagEvent implements Serializable {

    TagBean tagBean;

    public void setTagVO(TagBean tagBean) {
        this.tagBean = tagBean;
    }

    public TagBean getTagBean() {
        return tagBean;
    }

    TagEvent(TagBean tagBean) {
        this.tagBean = tagBean;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }

    /**
     * Every field is set, so any value a caller passes as null or 0 is written as such. The type
     * is 0 from the item helpers, 2 from the brand helpers and 1 from the custom helper.
     */
    private static void postEvent(int type, String itemTitle, long itemId,
                                  String brandTitle, long brandId, String customTitle) {

        TagBean tagBean = new TagBean();
        tagBean.setIsItem(type);
        tagBean.setItemName(itemTitle);
        tagBean.setItemId(itemId);
        tagBean.setBrandId(brandId);
        tagBean.setBrandName(brandTitle);
        tagBean.setTagName(customTitle);
        postEvent(tagBean);
    }

    public static void postEvent(TagBean tagBean) {
        new TagEvent(tagBean).post();
    }

    /**
     * Copies the item's name and id, and also its brand name and brand id, into the tag. A null
     * item posts nothing.
     */
    public static void postItemEvent(Activity activity, ItemBrief item) {
        if (item != null) {
            postEvent(0, item.getProductNameZH(), item.getId(),
                    item.getBrandName(), item.getBrandId(), null);
        }
    }

    /**
     * An empty or null title posts nothing. The ids stay 0 because only the free text is known.
     */
    public static void postItemEvent(Activity activity, String title) {
        if (!TextUtils.isEmpty(title)) {
            postEvent(0, title, 0, null, 0, null);
        }
    }

    public static void postBrandEvent(Activity activity, ItemBrandVO brand) {
        if (brand != null) {
            postEvent(2, null, 0,
                    brand.getBrandNameZh(), brand.getId(), null);
        }
    }

    public static void postBrandEvent(Activity activity, String title) {
        if (!TextUtils.isEmpty(title)) {
            postEvent(2, null, 0, title, 0, null);
        }
    }

    /**
     * Works like the title-only variant but keeps the given brand id. ItemListFragment passes 0
     * here when it has no brand id.
     */
    public static void postBrandEvent(Activity activity, long brandId, String title) {
        if (!TextUtils.isEmpty(title)) {
            postEvent(2, null, 0, title, brandId, null);
        }
    }

    public static void postCustomEvent(Activity activity, String title) {
        if (!TextUtils.isEmpty(title)) {
            postEvent(1, null, 0, null, 0, title);
        }
    }

}
