/*
 * Binds each VideoFilterInfo in the list to a row that shows its name, and marks as selected the
 * row whose filter id equals selectedId. The selection is kept by id, not by position.
 * setSelectedId only stores the id, so rows show a new selection when they are next bound. Taps go
 * to the listener with the row's position at tap time.
 */
package filterlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.bean.VideoFilterInfo;

import java.util.List;

/**
 * The video filters in a row; the selected one (by filter id) is marked.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterVH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<VideoFilterInfo> filters;
    private OnItemClickListener listener;
    /**
     * Starts at 0, so a filter whose id is 0 is marked before any setSelectedId call.
     */
    private int selectedId;

    public FilterAdapter(List<VideoFilterInfo> filters) {
        // The list is kept as passed, not copied, so rows bound later reflect any changes to it.
        this.filters = filters;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public FilterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_video_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilterVH holder, int position) {
        VideoFilterInfo info = filters.get(position);
        holder.name.setText(info.getName());
        // The selected state comes from comparing ids, so it holds even when the list order
        // differs from when the id was chosen.
        holder.itemView.setSelected(info.getId() == selectedId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the row was bound, so a
                    // row that has moved reports its current place. It can be
                    // RecyclerView.NO_POSITION while a layout is pending.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return filters == null ? 0 : filters.size();
    }

    static class FilterVH extends RecyclerView.ViewHolder {
        final TextView name;

        FilterVH(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_publish_video_filter_name);
        }
    }
}
