/*
 * Abstract RecyclerView view holder that only passes its item view to the superclass.
 */
package com.renvozo.nortadex.galderel.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
