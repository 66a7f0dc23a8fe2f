package scroll;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Holds the list's image loads back while it is flung and lets them go when it settles, so a
 * fast scroll doesn't start loads for rows that are already gone.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(recyclerView.getContext()).pauseRequests();
        } else {
            Glide.with(recyclerView.getContext()).resumeRequests();
        }
    }
}
