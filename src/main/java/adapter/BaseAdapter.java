package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list adapter whose rows are bound in bindItem and report taps (with their position) to the
 * item click listener, when one is set.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public abstract Object getItem(int position);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
