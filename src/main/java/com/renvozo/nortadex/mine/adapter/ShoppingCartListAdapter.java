/*
 * Adapts a shopping cart list for a RecyclerView, choosing one of four row layouts per position
 * from a position-to-type map. getItemViewType reads itemViewTypes, and onCreateViewHolder
 * inflates the layout that matches the returned code, so the map and the switch must use the same
 * VIEW_TYPE constants. Edit mode and the two selection arrays are kept as adapter fields for
 * per-position state.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;

public class ShoppingCartListAdapter extends RecyclerView.Adapter{
    /**
     * Row type codes. getItemViewType returns these values and onCreateViewHolder switches on
     * them, so each value must stay distinct.
     */
    public static final int VIEW_TYPE_BRAND = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_ACTIVITY_HINT = 2;
    public static final int VIEW_TYPE_SEPARATOR = 3;

    private boolean editMode = false;

    /**
     * Keyed by adapter position. A SparseBooleanArray returns false for any key that was never
     * set.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private SparseBooleanArray selectedBrands = new SparseBooleanArray();

    /**
     * Maps an adapter position to a VIEW_TYPE code. A position with no entry falls back to
     * VIEW_TYPE_SEPARATOR.
     */
    private SparseIntArray itemViewTypes = new SparseIntArray();

    @Override
    public int getItemViewType(int position) {
        // For example, if only positions 0 to 4 are mapped, position 5 returns 3 and becomes a
        // separator row.
        return itemViewTypes.get(position, VIEW_TYPE_SEPARATOR);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets the RecyclerView attach the row itself,
        // while passing the parent lets the layout's params be resolved against it.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        switch (viewType){
            case VIEW_TYPE_BRAND:
                viewHolder = new BrandVH(inflater.inflate(R.layout.mine_cart_brand_vh, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                viewHolder =  new BrandVH(inflater.inflate(R.layout.mine_cart_item_vh, parent, false));
                break;
            case VIEW_TYPE_ACTIVITY_HINT:
                viewHolder =  new BrandVH(inflater.inflate(R.layout.mine_cart_activity_hint_vh, parent, false));
                break;
            // Any unrecognised type code lands here and gets the separator layout, not just
            // VIEW_TYPE_SEPARATOR.
            default:
                viewHolder = new SeparatorVH(inflater.inflate(R.layout.mine_cart_separator_vh, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Holds a row's selection radio button and brand name. ButterKnife.bind fills both fields by
     * id from the inflated row, so any layout handed to this holder must contain both ids.
     */
    public static class BrandVH extends RecyclerView.ViewHolder{
        @BindView(R.id.mine_cart_brand_choose)
        RadioButton mBrandChoose;
        @BindView(R.id.mine_cart_brand_name)
        TextView mBrandName;

        public BrandVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ItemVH extends RecyclerView.ViewHolder{

        public ItemVH(View itemView) {
            super(itemView);
        }
    }

    public static class ActivityHintVH extends RecyclerView.ViewHolder{

        public ActivityHintVH(View itemView) {
            super(itemView);
        }
    }

    public static class SeparatorVH extends RecyclerView.ViewHolder{

        public SeparatorVH(View itemView) {
            super(itemView);
        }
    }

    private void clearSelection(){

    }
}
