package com.renvozo.nortadex.publish.tag.adapter;

import android.support.v7.widget.RecyclerView;

import com.renvozo.adapterdelegate.DelegatesAdapter;
import com.renvozo.nortadex.publish.tag.delegate.BrandTagAdapterDelegate;
import com.renvozo.nortadex.publish.tag.delegate.CustomTagAdapterDelegate;
import com.renvozo.nortadex.publish.tag.delegate.ItemTagAdapterDelegate;

import java.util.List;

/**
 * A tag search's results: first the searched text as a custom tag row, then the brands or items
 * found, each row shown by the first delegate that takes it.
 */
public class TagSearchAdapter extends DelegatesAdapter<Object> {

    public TagSearchAdapter(RecyclerView recyclerView, CustomTagAdapterDelegate.CustomTagListener listener) {
        super(recyclerView);
        delegates.add(new CustomTagAdapterDelegate(listener));
        delegates.add(new BrandTagAdapterDelegate());
        delegates.add(new ItemTagAdapterDelegate());
    }

    public void setData(List<Object> results, String tagSource) {
        items.clear();
        items.add(tagSource == null ? "" : tagSource);
        if (results != null) {
            items.addAll(results);
        }
        notifyDataSetChanged();
    }

    public void addData(List<Object> results) {
        if (results != null) {
            items.addAll(results);
        }
        notifyDataSetChanged();
    }

    /** No footer row while the search found nothing. */
    public void setEmptyResult(boolean empty) {
        setLoadMoreEnabled(!empty);
    }

    public void refresh() {
        items.clear();
        notifyDataSetChanged();
    }
}
