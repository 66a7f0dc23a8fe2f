/*
 * Spaces the horizontal related-items strip. Every item gets a 5dp right gap, the first item also
 * gets a 10dp left inset, and the last item gets 10dp on the right instead of 5dp, so a single
 * item gets 10dp on both sides.
 */
package com.renvozo.nortadex.content.subject.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.nortadex.R;

public class SubjectItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        }
        outRect.right = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_5dp);
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1) {
            outRect.right = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        }
    }
}
