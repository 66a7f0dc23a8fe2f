/*
 * Base header and footer adapter that, whenever a holder is attached, makes its item span every
 * column of a staggered grid unless its layout position was registered through
 * addFullSpanPosition. Registered positions live in a set, so registering twice has no extra
 * effect, and the set only grows.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.renvozo.support.widget.BaseRecyclerHeaderFooterAdapter;
import com.renvozo.support.widget.RecyclerListView;

import java.util.HashSet;
import java.util.Set;

/**
 * 在 {@link #onViewAttachedToWindow(RecyclerView.ViewHolder)} 的时候，
 * 把不在已记录位置里的item设为StaggeredGridLayoutManager的全跨度
 */
public abstract class StaggeredFullSpanAdapter extends BaseRecyclerHeaderFooterAdapter {
    private Set<Integer> attachedPositions = new HashSet<>();

    public StaggeredFullSpanAdapter(RecyclerListView listView) {
        super(listView);
    }

    public void addFullSpanPosition(int position) {
        attachedPositions.add(position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // A holder whose layout position is recorded keeps its span untouched.
        if (attachedPositions.contains(holder.getLayoutPosition())) {
            return;
        }

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Holders under other layout managers carry different params and are left as they are.
        if (lp !=null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
