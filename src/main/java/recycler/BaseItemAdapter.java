package recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView adapter whose rows report a tap by their adapter position to one listener.
 */
public abstract class BaseItemAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Reports the holder's current position; a holder no longer in the list reports nothing. */
    protected void dispatchItemClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(position);
        }
    }

    /** The holder's row reports its taps through dispatchItemClick. */
    protected <H extends RecyclerView.ViewHolder> H clickable(final H holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(holder);
            }
        });
        return holder;
    }
}
