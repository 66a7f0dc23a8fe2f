/*
 * View holder for a plan the user owns; the constructor resolves the icon, name, date, tag and
 * time, plus the modify and delete actions, and styles the name text.
 */
package com.renvozo.nortadex.galderel.manager.viewholder;

import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.AppResources;

public class OwnPlanViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout rootLayout;
    public ImageView planIcon;
    public TextView nameText;
    public TextView dateText;
    public TextView tagText;
    public TextView timeText;
    public TextView modifyDivider;
    public TextView modifyText;
    public TextView deleteText;

    public OwnPlanViewHolder(View v) {
        super(v);
        planIcon = (ImageView) v.findViewById(AppResources.IdRes.planIV);
        nameText = (TextView) v.findViewById(AppResources.IdRes.planNameTV);
        // The text appearance is applied first because it can carry its own text size, and the
        // size set afterwards overrides it. The unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the name
        // is 15dp and does not follow the user's font scale as sp would.
        TextViewCompat.setTextAppearance(nameText, AppResources.StyleRes.TextAppearance_Medium);
        //设定计划名字体大小
        nameText.setTextSize(1,15);
        dateText = (TextView) v.findViewById(AppResources.IdRes.planDateTV);
        tagText = (TextView) v.findViewById(AppResources.IdRes.planTagTV);
        timeText = (TextView) v.findViewById(AppResources.IdRes.planTimeTV);
        modifyDivider = (TextView) v.findViewById(AppResources.IdRes.modifyDivider);
        modifyText = (TextView) v.findViewById(AppResources.IdRes.modifyPlanTV);
        deleteText = (TextView) v.findViewById(AppResources.IdRes.deletePlanTV);
        rootLayout = (LinearLayout) v.findViewById(AppResources.IdRes.ownPlanRootView);
    }
}
