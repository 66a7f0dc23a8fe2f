/*
 * Tag-search screen that lists the items of the brand held by the hosting ItemListActivity. That
 * activity's brand name and id supply the tag source and the search id. Free text entered under
 * the Item type is posted as a brand tag through TagEvent.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.publish.tag.activity.ItemListActivity;
import com.renvozo.nortadex.publish.tag.delegate.CustomTagAdapterDelegate;
import com.renvozo.nortadex.publish.tag.event.TagEvent;
import com.renvozo.nortadex.publish.tag.utils.TagType;

import java.util.List;

public class ItemListFragment extends TagSearchFragment {

    @Override
    protected String getTagSource() {
        // Outside ItemListActivity the source is an empty string, not null.
        return getActivity() instanceof ItemListActivity ?
                ((ItemListActivity) getActivity()).getBrandName() : "";
    }

    @Override
    protected Long getSearchId() {
        // Returns null outside ItemListActivity, and onTagSelected turns that null into 0.
        return getActivity() instanceof ItemListActivity ?
                ((ItemListActivity) getActivity()).getBrandId() : null;
    }

    /**
     * Only the Item type reacts. Custom text typed here is posted as a brand tag under the current
     * brand id, or under 0 when there is none.
     */
    @Override
    public void onTagSelected(String content) {
        TagType type = getTagType();
        switch (type) {
            case Item:
                Long searchId = getSearchId();
                TagEvent.postBrandEvent(null, searchId != null ? searchId : 0, content);
                break;
        }
    }

    @Override
    public String getKeyword() {
        return getActivity().getString(R.string.publish_tag_custom_other);
    }

    @Override
    public void onItemBound(List<Object> items, int position, CustomTagAdapterDelegate.ContentViewHolder holder) {

        // With one item or none, the custom tag entry and the empty-state text are shown. From two
        // items up, the custom tag entry is hidden. For example, a list of size 1 is treated as
        // empty here.
        int length = CollectionUtils.size(items);
        if (length > 1) {
            holder.setCustomTagVisible(false);
        } else {
            holder.setCustomTagVisible(true);
            holder.showEmptyState(true, "暂无商品");
        }
    }
}
