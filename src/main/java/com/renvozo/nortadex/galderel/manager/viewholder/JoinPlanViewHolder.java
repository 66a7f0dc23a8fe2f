/*
 * View holder for a joinable plan card; the constructor resolves the cover, name, tag, join count,
 * joined-users container and join button once, for the adapter to fill.
 */
package com.renvozo.nortadex.galderel.manager.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import resources.AppResources;

public class JoinPlanViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public RoundedImageView coverImage;
    public TextView nameText;
    public TextView tagText;
    public TextView joinCountText;
    public LinearLayout joinUsersLayout;
    public TextView joinText;

    public JoinPlanViewHolder(View v) {
        super(v);
        // The root is found by the same ownPlanRootView id that OwnPlanViewHolder uses, and it is
        // kept as a plain View, so no particular layout type is assumed.
        rootView = v.findViewById(AppResources.IdRes.ownPlanRootView);
        coverImage = (RoundedImageView) v.findViewById(AppResources.IdRes.planCoverIV);
        nameText = (TextView) v.findViewById(AppResources.IdRes.planNameTV);
        tagText = (TextView) v.findViewById(AppResources.IdRes.planTagTV);
        joinCountText = (TextView) v.findViewById(AppResources.IdRes.joinCountTV);
        joinUsersLayout = (LinearLayout) v.findViewById(AppResources.IdRes.joinUsersLL);
        joinText = (TextView) v.findViewById(AppResources.IdRes.joinPlanTV);
    }
}
