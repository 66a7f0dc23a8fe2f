/*
 * ItemTouchHelper callback. Movement directions come from the flags provider when one is set, and
 * otherwise from the type and orientation of the layout manager. A swiped item fades as it
 * travels. Moves and swipes go to the move listener as adapter positions, and selection and
 * end-of-interaction events go to the state listener. Long-press drag and swipe both start
 * disabled.
 */
package app.teltevex;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Holds all settings and listeners behind TelteVexHelper; every listener is optional and may be
 * null.
 */
public class TelteVexCallback extends ItemTouchHelper.Callback {

    private ItemMoveListener moveListener;

    private ItemFlagsProvider flagsProvider;

    private ItemStateListener stateListener;

    private boolean longPressDragEnabled;

    private boolean swipeEnabled;


    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    public void setMoveListener(ItemMoveListener listener) {
        moveListener = listener;
    }

    public ItemMoveListener getMoveListener() {
        return moveListener;
    }

    public void setFlagsProvider(ItemFlagsProvider provider) {
        flagsProvider = provider;
    }

    public ItemFlagsProvider getFlagsProvider() {
        return flagsProvider;
    }

    public void setStateListener(ItemStateListener listener) {
        stateListener = listener;
    }

    public ItemStateListener getStateListener() {
        return stateListener;
    }


    /**
     * Without a provider, a grid can be dragged in all four directions and swiped sideways. A
     * linear list is dragged along its orientation and swiped across it. The flag values 1, 2, 4
     * and 8 are the same as ItemTouchHelper's UP, DOWN, LEFT and RIGHT.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (flagsProvider != null) {
            return makeMovementFlags(flagsProvider.getDragFlags(recyclerView, viewHolder)
                    , flagsProvider.getSwipeFlags(recyclerView, viewHolder));
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // The grid test must come first because GridLayoutManager extends LinearLayoutManager;
        // otherwise a grid would take the linear branch.
        if (layoutManager instanceof GridLayoutManager) {
            return makeMovementFlags(ItemFlagsProvider.UP | ItemFlagsProvider.DOWN | ItemFlagsProvider.LEFT | ItemFlagsProvider.RIGHT,
                    ItemFlagsProvider.LEFT | ItemFlagsProvider.RIGHT);

        } else if (layoutManager instanceof LinearLayoutManager) {
            int linearDirection = ((LinearLayoutManager) layoutManager).getOrientation();

            if (linearDirection == LinearLayoutManager.HORIZONTAL) {
                return makeMovementFlags(ItemFlagsProvider.LEFT | ItemFlagsProvider.RIGHT, ItemFlagsProvider.UP | ItemFlagsProvider.DOWN);

            } else {
                return makeMovementFlags(ItemFlagsProvider.UP | ItemFlagsProvider.DOWN, ItemFlagsProvider.LEFT | ItemFlagsProvider.RIGHT);
            }
        }

        // Any other layout manager, or none at all, gets no drag and no swipe directions.
        return makeMovementFlags(0, 0);

    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemStateListener.STATE_SWIPE) {

            float reflectX = 1.0f;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {
                int linearDirection = ((LinearLayoutManager) layoutManager).getOrientation();

                if (linearDirection == LinearLayoutManager.HORIZONTAL) {
                    // Opacity falls with the distance swiped across the item. For example, in a
                    // vertical list a 1000 px wide item swiped by dX = -250 gets alpha 1 - 250 /
                    // 1000 = 0.75, and reaches 0 at a full width.
                    reflectX = 1.0f - Math.abs(dY) / viewHolder.itemView.getHeight();

                } else if (linearDirection == LinearLayoutManager.VERTICAL) {
                    reflectX = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
                }
            }

            // For layout managers that are not linear, the alpha stays at 1.
            viewHolder.itemView.setAlpha(reflectX);
        }


        // The superclass still does the actual translation of the view, so only the opacity is
        // handled above.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Holders of different view types never trade places.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Without a listener the move is refused, so the dragged item does not trade places.
        if (moveListener == null) {
            return false;
        }

        // The listener's answer becomes the result: true tells ItemTouchHelper the item now sits
        // at the target position, so the listener is where the data should be moved.
        return moveListener.onMoved(viewHolder.getAdapterPosition(),
                target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the adapter position is passed on; the swipe direction is not forwarded.
        if (moveListener != null) {
            moveListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The superclass handles the selection first, and only then is the listener told the new
        // state.
        super.onSelectedChanged(viewHolder, actionState);

        if (stateListener != null) {
            stateListener.onStateChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The superclass cleanup runs first, and only then is the listener told that the
        // interaction has ended.
        super.clearView(recyclerView, viewHolder);

        if (stateListener != null) {
            stateListener.onClearView(recyclerView, viewHolder);
        }
    }

}
