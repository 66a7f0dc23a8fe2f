package com.renvozo.nortadex.home.item.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;

import listener.ItemClickListener;

/**
 * The sort options of an item list (default order, best sellers, price up, price down). A tap
 * selects the option and reports its sort key; during that report getSelectedView() is still the
 * row that was selected before, so a caller can tell a tap on the current choice.
 */
public class SalesSortAdapter extends RecyclerView.Adapter<SalesSortAdapter.SortHolder> {

    static final String[] SORT_KEYS = {null, "sales", "price_asc", "price_desc"};
    static final int[] SORT_NAMES = {R.string.sales_sort_default, R.string.sales_sort_sales,
            R.string.sales_sort_price_asc, R.string.sales_sort_price_desc};

    private final LayoutInflater inflater;
    private final ItemClickListener<View, String> listener;
    private int selectedPosition = 0;
    private View selectedView;

    public SalesSortAdapter(Context context, ItemClickListener<View, String> listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /** The sort key of the selected option; null is the list's default order. */
    public String getSelectedSort() {
        return selectedPosition < 0 ? null : SORT_KEYS[selectedPosition];
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public View getSelectedView() {
        return selectedView;
    }

    @Override
    public SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortHolder(inflater.inflate(R.layout.home_sales_sort_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SortHolder holder, int position) {
        holder.name.setText(SORT_NAMES[position]);
        boolean selected = position == selectedPosition;
        holder.name.setSelected(selected);
        if (selected) {
            selectedView = holder.itemView;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(v, SORT_KEYS[position]);
                }
                selectedView = v;
            }
        });
    }

    @Override
    public int getItemCount() {
        return SORT_KEYS.length;
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SortHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_sales_sort_name);
        }
    }
}
