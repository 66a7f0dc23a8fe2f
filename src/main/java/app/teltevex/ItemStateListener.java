/*
 * Receives drag and swipe state changes and the end of an item interaction. The constants use the
 * same values as ItemTouchHelper's action states.
 */
package app.teltevex;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ItemStateListener {
    int STATE_IDLE = 0;
    int STATE_SWIPE = 1;
    int STATE_DRAG = 2;

    /**
     * The IntDef lets lint check that only these three values are passed as actionState.
     */
    @IntDef({STATE_IDLE, STATE_DRAG, STATE_SWIPE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionStateDef {
    }

    void onStateChanged(RecyclerView.ViewHolder viewHolder, @ActionStateDef int actionState);

    void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
