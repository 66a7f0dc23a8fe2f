package com.renvozo.nortadex.publish.tag.fragment;

import com.renvozo.nortadex.publish.tag.activity.TagActivity;

/**
 * The other-tag page's search: items matching the typed text; when none match, the page goes
 * back to the recent custom tags, and the text is added with the search bar's add button.
 */
public class TagOtherSearchFragment extends TagSearchFragment {

    @Override
    protected void onEmptySearch(String tagSource) {
        if (getActivity() instanceof TagActivity) {
            ((TagActivity) getActivity()).resetSearchResult(tagSource);
        }
    }
}
