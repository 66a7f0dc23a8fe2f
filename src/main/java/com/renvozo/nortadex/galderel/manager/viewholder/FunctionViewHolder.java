/*
 * View holder for a function row in a RecyclerView; the constructor looks up the content text, the
 * detail text and the icon once, so binding code can set them without repeated findViewById calls.
 */
package com.renvozo.nortadex.galderel.manager.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import resources.AppResources;

public class FunctionViewHolder extends RecyclerView.ViewHolder {
    public TextView contentText;
    public TextView detailText;
    public ImageView icon;

    public FunctionViewHolder(View v) {
        super(v);
        contentText = (TextView)v.findViewById(AppResources.IdRes.functionContentTV);
        detailText = (TextView)v.findViewById(AppResources.IdRes.functionDetailTV);
        icon = (ImageView)v.findViewById(AppResources.IdRes.functionIV);
    }
}
