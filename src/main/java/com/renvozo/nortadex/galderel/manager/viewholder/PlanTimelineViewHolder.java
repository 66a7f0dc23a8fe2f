/*
 * View holder for one entry of a plan timeline; the constructor resolves the timeline line, time,
 * name container, name, tag and type icon once.
 */
package com.renvozo.nortadex.galderel.manager.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import resources.AppResources;

public class PlanTimelineViewHolder extends RecyclerView.ViewHolder {
    public View timelineView;
    public TextView timeText;
    public ViewGroup nameLayout;
    public TextView nameText;
    public TextView tagText;
    public ImageView typeIcon;

    public PlanTimelineViewHolder(View v) {
        super(v);
        timelineView = v.findViewById(AppResources.IdRes.planTimelineView);
        timeText = (TextView) v.findViewById(AppResources.IdRes.planTimeTV);
        // The name container is cast only to ViewGroup, so the layout may use any container type
        // for it.
        nameLayout = (ViewGroup) v.findViewById(AppResources.IdRes.planNameLL);
        nameText = (TextView) v.findViewById(AppResources.IdRes.planNameTV);
        tagText = (TextView) v.findViewById(AppResources.IdRes.planTagTV);
        typeIcon = (ImageView) v.findViewById(AppResources.IdRes.planTypeIV);
    }
}
