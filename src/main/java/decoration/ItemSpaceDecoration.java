package decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import loadmore.BaseLoadMoreAdapter;

/**
 * A thin divider under the rows of a vertical list, indented from the left by the space.
 * A subclass chooses the rows that get one.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private int space;

    public ItemSpaceDecoration() {
        this(Color.rgb(0xE4, 0xE4, 0xE4), 1);
    }

    public ItemSpaceDecoration(int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    /** The left indent of the divider, in pixels. */
    public void setSpace(int space) {
        this.space = space;
    }

    /** Whether the data row at this position gets a divider; every row does. */
    protected boolean shouldDrawDivider(int itemPosition) {
        return true;
    }

    /** The row's place among the list's data rows; -1 for a header, footer or load-more row. */
    private static int dataPosition(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || !(adapter instanceof BaseLoadMoreAdapter)) {
            return position;
        }
        BaseLoadMoreAdapter loadMore = (BaseLoadMoreAdapter) adapter;
        if (loadMore.isLoadMoreItem(position)) {
            return RecyclerView.NO_POSITION;
        }
        return loadMore.hasHeader() ? position - 1 : position;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = dataPosition(parent, view);
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && shouldDrawDivider(position) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + space;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = dataPosition(parent, child);
            if (position == RecyclerView.NO_POSITION || !shouldDrawDivider(position)) {
                continue;
            }
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
