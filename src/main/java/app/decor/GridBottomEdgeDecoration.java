/*
 * Gives every item except position 0 a bottom gap and an uneven left/right split chosen by
 * position, using the pixel values ScreenUtils.dipToPx gives for 6 and 3. Position 0, and every
 * item under a non-grid layout, keeps the offsets passed in.
 */
package app.decor;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.device.ScreenUtils;

/**
 * <p>
 * 网格中设置item左右及底部分割的space宽度，position为0的item不设置
 * </p>
 */
public class GridBottomEdgeDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        try {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int itemPosition = parent.getChildAdapterPosition(view);
            int spanCount = layoutManager.getSpanCount();
            // position为0的item保持default
            if (itemPosition == 0) {
                return;
            }

            // 设置left、right
            if ((itemPosition % spanCount) == 1) {
                // With 2 spans, odd positions get left 6 and right 3, and even positions get left
                // 3 and right 6. An odd item beside the next even one therefore shows 3 + 3
                // between them.
                outRect.left = ScreenUtils.dipToPx(parent.getContext(), 6);
                outRect.right =  ScreenUtils.dipToPx(parent.getContext(), 3);
            } else {
                outRect.left =  ScreenUtils.dipToPx(parent.getContext(), 3);
                outRect.right =  ScreenUtils.dipToPx(parent.getContext(), 6);
            }
            // bottom都设置为default
            outRect.bottom = ScreenUtils.dipToPx(parent.getContext(), 6);
        } catch (ClassCastException e) {
            // 非GridLayoutManager时不设置
        }


    }
}
