/*
 * Offsets grid items of one view type, or all items when sectionType is -1. The position within a
 * run of such items decides which side gets the full spacing and whether a top gap is added. Items
 * of other types, and items with no adapter position, keep their offsets unchanged.
 */
package app.decor;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.nortadex.common.utils.DensityUtils;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SPACING = DensityUtils.dpToPx(6.0F);

    private int spacing;
    private boolean includeTop;
    private int sectionType = -1;
    private int sectionStart = -1;

    public SectionHeaderDecoration(int spacing, int sectionType, boolean includeTop) {
        this.spacing = spacing;
        this.sectionType = sectionType;
        this.includeTop = includeTop;
    }

    public SectionHeaderDecoration() {
        this(DEFAULT_SPACING);
    }

    public SectionHeaderDecoration(int spacing) {
        this(spacing, -1, true);
    }

    public SectionHeaderDecoration(int sectionType, boolean includeTop) {
        this(DEFAULT_SPACING, sectionType, includeTop);
    }

    public void setSpacing(int spacing) {
        // Unlike the constructors, which use spacing as given, this method passes the value
        // through DensityUtils.dpToPx.
        this.spacing = DensityUtils.dpToPx(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition < 0) {
            return;
        }
        if (sectionType > -1 && parent.getAdapter().getItemViewType(itemPosition) != sectionType) {
            return;
        }
        if (sectionType == -1) {
            // With no section type, the start is taken from the first position this method sees
            // and is kept for all later calls.
            if (sectionStart == -1) {
                sectionStart = itemPosition;
            }
        } else {
            // A run starts at position 0 or after an item of another type; the start is found by
            // walking back from this item.
            sectionStart = itemPosition;
            // For example, with types A, B, B, B at positions 0 to 3 and sectionType B, item 3
            // walks back to 1, which gives relative position 2.
            while (sectionStart > 0 &&
                    parent.getAdapter().getItemViewType(sectionStart - 1) == sectionType) {
                sectionStart--;
            }
        }

        int relativePosition = itemPosition - sectionStart;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // With 2 spans and spacing 12, even relative positions get left 12 and right 6, and odd
        // ones get left 6 and right 12. The middle gap is therefore 6 + 6 = 12.
        if (relativePosition % spanCount == 0) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }
        if (includeTop && relativePosition / spanCount == 0) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
