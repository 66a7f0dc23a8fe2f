package com.renvozo.nortadex.publish.tag.fragment;

import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.publish.tag.activity.TagActivity;
import com.renvozo.nortadex.publish.tag.adapter.HistoryViewHolder;
import com.renvozo.nortadex.publish.tag.bean.TagHistoryBean;
import com.renvozo.nortadex.publish.tag.utils.TagHistoryHelper;

import java.util.List;

/**
 * A tag screen's list shown before anything is searched: it shows the host TagActivity's history
 * of the tag type, whose entries are picked again or cleared here.
 */
public abstract class BaseTagFragment extends BaseFragment implements HistoryViewHolder.OnHistoryActionListener {

    /** Shows the history again, e.g. when the page comes back after a search. */
    public void refreshData() {
        refreshHistory();
    }

    public abstract void refreshHistory();

    public abstract void onHistoryTagClick(TagHistoryBean tagHistoryBean);

    protected TagHistoryHelper getHistoryHelper() {
        return getActivity() instanceof TagActivity ? ((TagActivity) getActivity()).getHistoryHelper2() : null;
    }

    public List<TagHistoryBean> getTagHistory() {
        TagHistoryHelper helper = getHistoryHelper();
        return helper == null ? null : helper.getHistory();
    }

    @Override
    public void onClearClick() {
        TagHistoryHelper helper = getHistoryHelper();
        if (helper != null) {
            helper.clear();
            helper.save();
        }
        refreshHistory();
    }

    @Override
    public void onTagClick(TagHistoryBean tag) {
        onHistoryTagClick(tag);
    }
}
