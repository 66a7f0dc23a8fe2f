/*
 * Builds its children in code: a vertical RecyclerView filling the layout, a 24dp letter bar
 * pinned to the right edge, and an optional overlay TextView centred on top. The adapter supplies
 * both the rows and the bar's letters, and a data observer refreshes the letters whenever the
 * adapter reports a full change. A touch on the bar is mapped to a letter, the adapter turns that
 * letter into a row position to scroll to, and the overlay echoes the letter until release.
 */
package com.renvozo.nortadex.component.list.indexList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list grouped by index letter with a letter bar on its right: touching a letter scrolls its
 * group to the top and shows the letter in the overlay (if one is set) until the finger lifts.
 */
public class IndexableLayout extends FrameLayout {

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private TextView overlay;
    /**
     * Null until setAdapter; addHeaderAdapter depends on it being set.
     */
    private IndexedAdapter<?> adapter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        int barWidth = (int) (24 * getResources().getDisplayMetrics().density);
        addView(indexBar, new LayoutParams(barWidth, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setAdapter(final IndexedAdapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Only onChanged is overridden, so the bar follows notifyDataSetChanged but not item-range
        // notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                indexBar.setIndexes(adapter.getIndexTitles());
            }
        });
        // Initial letters, since the observer fires only on later changes.
        indexBar.setIndexes(adapter.getIndexTitles());
    }

    /** Rows above the letter groups; set the adapter first. */
    public void addHeaderAdapter(IndexHeaderAdapter<?> header) {
        adapter.addHeaderAdapter(header);
    }

    public void setIndexBarVisible(boolean visible) {
        indexBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The view that shows the touched letter, centred over the list (see IndexStyleUtils). */
    public void setOverlayStyle_Nortadex(TextView overlay) {
        if (this.overlay != null) {
            // Replacing the overlay removes the old one, so only one is attached at a time.
            removeView(this.overlay);
        }
        this.overlay = overlay;
        overlay.setVisibility(GONE);
        // Added after the list and the bar, so it is drawn above both.
        addView(overlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void onIndexTouched(String index) {
        // A negative position, or no adapter, leaves the list where it is; the overlay still shows
        // the letter.
        int position = adapter == null ? -1 : adapter.getTitlePosition(index);
        if (position >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
        if (overlay != null) {
            overlay.setText(index);
            overlay.setVisibility(VISIBLE);
        }
    }

    private void onIndexReleased() {
        if (overlay != null) {
            overlay.setVisibility(GONE);
        }
    }

    /** The letters in use, one under the other, evenly spread over the bar's height. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> indexes = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        }

        void setIndexes(List<String> indexes) {
            this.indexes = indexes;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Each letter gets an equal cell; for example 27 letters on a 540px bar give 20px
            // cells.
            float cell = indexes.isEmpty() ? 0 : (float) getHeight() / indexes.size();
            for (int i = 0; i < indexes.size(); i++) {
                // Subtracting half of ascent plus descent centres each glyph vertically in its
                // cell.
                canvas.drawText(indexes.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With no letters the touch is declined, so it can reach the list beneath.
            if (indexes.isEmpty()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                onIndexReleased();
            } else {
                // The touch's fraction of the height picks the cell: y=250 on a 540px bar with 27
                // letters gives 250/540*27 = 12.5, so cell 12. A finger dragged past the bar's
                // ends gives out-of-range indexes, which are clamped to the first or last letter.
                int i = (int) (event.getY() / getHeight() * indexes.size());
                onIndexTouched(indexes.get(Math.max(0, Math.min(indexes.size() - 1, i))));
            }
            return true;
        }
    }
}
