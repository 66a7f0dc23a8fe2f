/*
 * Binds each brand circle to a KolRangeListItemVH, handing every row the shared attention listener
 * before binding it. The base adapter asks for content rows through the content-count and
 * content-bind methods. setData replaces the circles, appendData adds a page, and
 * updateFollowState edits the cached user briefs in place before redrawing.
 */
package com.renvozo.nortadex.home.kol.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.kol.bean.KolRangeItem;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * The brand circles list: one KolRangeListItemVH row per circle (its cover, title and KOL strip),
 * with the load-more footer of its list.
 */
public class KolRangeListAdapter extends BaseRecyclerAdapter {

    private final List<KolRangeItem> items = new ArrayList<>();
    /**
     * A listener set later reaches rows only as they are bound again.
     */
    private KolRangeListItemVH.OnAttentionClickListener attentionListener;

    public KolRangeListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setOnAttentionClickListener(KolRangeListItemVH.OnAttentionClickListener listener) {
        this.attentionListener = listener;
    }

    public void setData(List<KolRangeItem> list) {
        items.clear();
        // A null list just empties the adapter.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<KolRangeItem> list) {
        // Unlike setData, this needs a non-null list.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** The KOL shows as followed (or not) in every circle it belongs to. */
    public void updateFollowState(boolean followed, long userId) {
        for (KolRangeItem item : items) {
            if (item.getKolRangeContentVOs() == null) {
                continue;
            }
            for (KolRangeItem.KolRangeContentVOsBean content : item.getKolRangeContentVOs()) {
                // Matches by KOL user id, so the same user is updated in every circle; entries
                // without a user brief are skipped.
                if (content.getKolUserId() == userId && content.getUserBriefVO() != null) {
                    content.getUserBriefVO().setFollowed(followed);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new KolRangeListItemVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_kol_range_list_item, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        KolRangeListItemVH itemVH = (KolRangeListItemVH) holder;
        // Set on every bind because holders are recycled and the listener may have changed.
        itemVH.setAttentionListener(attentionListener);
        itemVH.bindItem(items.get(position));
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }
}
