/*
 * Adapter delegate that renders a PlanWrapVO row as a horizontal list showing at most three plans,
 * plus a "more" button. The holder is built once in onCreateViewHolder with a layout manager and a
 * PlanListAdapter. The item width is computed after layout so that three items share the visible
 * width. Binding sets the button's visibility from hasMore and posts the plan list to the adapter.
 * A click on the more button is forwarded to the PlanMoreListener, if one was given.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanWrapVO;

import com.renvozo.adapterdelegate.AdapterDelegate;
import plan.PlanAdapter;
import resources.AppResources;
import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.List;

public class PlanDelegate implements View.OnClickListener, AdapterDelegate<List<Object>> {

    private PlanMoreListener callback;

    public PlanDelegate(PlanMoreListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // The bounds check stops an out-of-range position from reaching items.get, which would
        // throw.
        if (position < items.size()) {
            return items.get(position) instanceof PlanWrapVO;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The delegate itself is the click listener, so the view id decides the action. Only the
        // more button triggers onMoreClick.
        if (view.getId() == AppResources.id.planMoreTV && callback != null) {
            callback.onMoreClick();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.beauty_manager_recommend_plan, parent, false);
        final PlanViewHolder holder = new PlanViewHolder(itemView);
        holder.planList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.moreButton.setOnClickListener(this);
        holder.planList.setAdapter(new PlanListAdapter());
        // The width is read in a posted Runnable because getWidth() is 0 until the list has been
        // laid out. As an example, take a width of 1080, padding of 30 on each side and 10dp =
        // 30px. That gives (1080 - 60 - 60) / 3 = 320px per item.
        holder.planList.post(new Runnable() {
            @Override
            public void run() {
                // three items fit into the visible width
                int width = (holder.planList.getWidth() - holder.planList.getPaddingLeft() - holder.planList.getPaddingRight()
                        - DensityUtils.dp2px(holder.planList.getContext(), 10.0F) * 2) / 3;
                ((PlanListAdapter) holder.planList.getAdapter()).setItemWidth(width);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final PlanWrapVO wrap = (PlanWrapVO) items.get(position);
        final PlanViewHolder planHolder = (PlanViewHolder) holder;
        planHolder.itemView.setTag(wrap);
        planHolder.moreButton.setVisibility(wrap.isHasMore() ? View.VISIBLE : View.GONE);
        // setPlans is posted to the same view queue as the width Runnable from creation. On a
        // fresh holder, that posted width is therefore applied before the first plans arrive.
        planHolder.planList.post(new Runnable() {
            @Override
            public void run() {
                ((PlanListAdapter) planHolder.planList.getAdapter()).setPlans(wrap.getList());
            }
        });
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView planList;
        TextView moreButton;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.id.planTitleTV);
            planList = itemView.findViewById(AppResources.id.ownPlanRV);
            moreButton = itemView.findViewById(AppResources.id.planMoreTV);
        }
    }

    public interface PlanMoreListener {
        void onMoreClick();
    }

    class PlanListAdapter extends PlanAdapter {
        @Override
        public int getItemCount() {
            // The count is capped at three whatever the data size. For example, 5 plans show 3, 2
            // plans show 2, and a null list shows 0.
            return plans == null ? 0 : plans.size() > 3 ? 3 : plans.size();
        }
    }
}
