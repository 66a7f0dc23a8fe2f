/*
 * Adds the dp spacing, turned into pixels once at construction, as a bottom inset on every row
 * except the adapter's last.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.nortadex.common.utils.DensityUtils;

/**
 * Space below each row of a vertical list but the last, given in dp.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(Context context, int spacingDp) {
        spacing = DensityUtils.dpToPx(context, spacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A row being removed can report NO_POSITION (-1) and gets no space; with 5 items,
        // positions 0 to 3 are spaced.
        if (adapter != null && position >= 0 && position < adapter.getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
