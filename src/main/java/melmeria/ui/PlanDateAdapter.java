/*
 * Shows seven fixed weekday rows and keeps the selected ones as a list of day numbers from 1 to 7,
 * where the number is the row position plus 1. Binding paints a row as selected when its number is
 * in the list. A tap toggles the number in place and repaints only that row, but it refuses to
 * remove the last remaining day and shows a toast instead. getSelectedDays returns the live list,
 * sorted.
 */
package melmeria.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.graphics.ColorUtils;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.apputils.ui.ViewUtils;

import common.CollectionUtils;

import resources.AppResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlanDateAdapter extends RecyclerView.Adapter {

    /**
     * One label per row. getItemCount uses this length, and bindDay indexes it by row position.
     */
    private static String[] weekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Holds 1-based day numbers in the order they were added. It stays null until setSelectedDays
     * or getSelectedDays creates it.
     */
    private List<Integer> selectedDays;

    public final class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public DateViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        RelativeLayout wrapper;
        TextView nameView;
        ImageView selectView;

        /**
         * 1-based, so it can be compared directly with the entries of selectedDays.
         */
        int day;

        private void bindViews(View itemView) {
            wrapper = itemView.findViewById(AppResources.IdRes.rl_plan_date_modification_item_wrapper);
            wrapper.setOnClickListener(this);
            wrapper.setBackgroundResource(AppResources.DrawableRes.lanvavo_plan_date_stroke_radius_bg);
            wrapper.setSelected(false);

            nameView = itemView.findViewById(AppResources.IdRes.tv_plan_date_modification_item_name);
            selectView = itemView.findViewById(AppResources.IdRes.iv_plan_date_modification_item_select);
        }

        public void bindDay(int day) {
            // Stored one higher than the position. For example, position 0 becomes day 1 and
            // position 6 becomes day 7. The label is still read by the 0-based position.
            this.day = day + 1;
            nameView.setText(weekNames[day]);

            // Resets to the unselected look first, because a recycled holder may still show the
            // selected look from another row.
            selectView.setVisibility(View.GONE);
            nameView.setTextColor(ColorUtils.getColor(AppResources.Color2.color_111111_100));
            wrapper.setBackgroundResource(AppResources.DrawableRes.lanvavo_plan_date_stroke_radius_bg);
            wrapper.setSelected(false);

            // With no selection the row keeps the unselected look set above.
            if (CollectionUtils.isEmpty(selectedDays)) {
                return;
            }

            // contains compares boxed Integer values, so day 3 matches an entry of 3.
            if (selectedDays.contains(this.day)) {
                selectView.setVisibility(View.VISIBLE);
                nameView.setTextColor(ColorUtils.getColor(AppResources.Color2.white));
                wrapper.setBackgroundResource(AppResources.DrawableRes.lanvavo_plan_date_red_solid_radius_bg);
                wrapper.setSelected(true);
            }
        }

        @Override
        public void onClick(View v) {
            if (ViewUtils.isRepeatClick(v)) {
                return;
            }

            if (selectedDays.contains(day)) {
                // With list [3] and a tap on day 3, the day stays selected and only the toast
                // appears.
                if (1 == selectedDays.size()) {
                    ToastUtils.showBottomToast("至少要选择一个日期");
                } else {
                    // The cast selects remove(Object), which removes the value. For example, day 3
                    // in [1, 3, 5] leaves [1, 5], whereas remove(int) would try index 3.
                    selectedDays.remove((Integer) day);

                    selectView.setVisibility(View.GONE);
                    nameView.setTextColor(ColorUtils.getColor(AppResources.Color2.color_111111_100));
                    wrapper.setBackgroundResource(AppResources.DrawableRes.lanvavo_plan_date_stroke_radius_bg);
                    wrapper.setSelected(false);

                }
            } else {
                // Appends, so the list is in click order until getSelectedDays sorts it. Only this
                // row is repainted, and no notify call is made.
                selectedDays.add(day);
                selectView.setVisibility(View.VISIBLE);

                nameView.setTextColor(ColorUtils.getColor(AppResources.Color2.white));
                wrapper.setBackgroundResource(AppResources.DrawableRes.lanvavo_plan_date_red_solid_radius_bg);
                wrapper.setSelected(true);
            }
        }
    }

    public void setSelectedDays(List<Integer> days) {
        // The copy is taken before the clear below, so passing the list returned by
        // getSelectedDays does not wipe the data being copied.
        List<Integer> copy = new ArrayList<>(days);
        if (!CollectionUtils.isEmpty(selectedDays)) {
            selectedDays.clear();
        } else {
            selectedDays = new ArrayList<>();
        }

        selectedDays.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so a caller's changes affect the selection. An empty or null
     * list is replaced by a fresh empty list. Otherwise the list is sorted ascending in place,
     * e.g. [5, 1, 3] becomes [1, 3, 5].
     */
    public List<Integer> getSelectedDays() {
        if (CollectionUtils.isEmpty(selectedDays)) {
            selectedDays = new ArrayList<>();
        } else {
            Collections.sort(selectedDays);
        }

        return selectedDays;
    }

    @Override
    public int getItemCount() {
        return weekNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDateViewHolder(parent, viewType);
    }

    public DateViewHolder createDateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.lanvavo_plan_date_modification_item, parent, false);
        return new DateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDateViewHolder(((DateViewHolder) holder), position);
    }

    public void bindDateViewHolder(DateViewHolder holder, int position) {
        holder.bindDay(position);
    }
}
