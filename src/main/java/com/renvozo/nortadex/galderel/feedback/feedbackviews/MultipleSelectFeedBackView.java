/*
 * Feedback item view that lists the options of a FeedBackItemVO as a grid of checkable cells.
 * onItemChanged hands the option list to the inner SelectAdapter and picks three or four columns,
 * and the adapter binds each option to a ViewHolder. A check change in a holder goes back through
 * setItemChecked, which updates the option objects, recomputes selected via updateSelectedState
 * and rebinds the whole list. Mode 1 allows one checked option at a time and hides the condition
 * views. Any other mode lets several options be checked, except that the option coded "empty"
 * excludes the rest.
 */
package com.renvozo.nortadex.galderel.feedback.feedbackviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackVO;
import common.CollectionUtils;

import java.util.List;

import com.renvozo.nortadex.R;

public class MultipleSelectFeedBackView extends AbstractFeedBackView {
    private TextView conditionView;
    private View conditionFlagView;
    private RecyclerView recyclerView;
    private SelectAdapter adapter;
    /**
     * Stays -1 unless the two-argument constructor is used; only the value 1 changes behaviour in
     * init.
     */
    private int mode = -1;
    /**
     * The item decoration reads this at layout time, so updating it in onItemChanged also changes
     * which cells get top spacing.
     */
    private int spanCount = 4;
    private final int itemSpacing = ScreenUtils.dpToPx(11.0F);

    public MultipleSelectFeedBackView(Context context) {
        super(context);
        init();
    }

    public MultipleSelectFeedBackView(Context context, int mode) {
        super(context);
        this.mode = mode;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init() {
        inflate(getContext(), R.layout.lanvavo_feedback_multiple_mergelayout, this);
        conditionFlagView = findViewById(R.id.tv_condition_flag);
        conditionView = (TextView) findViewById(R.id.tv_condition);
        setBackgroundResource(R.drawable.lanvavo_feedback_bg);
        this.setOrientation(LinearLayout.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.rv_select);
        adapter = new SelectAdapter();
        // Mode 1 sets the adapter's singleSelect to false, which makes setItemChecked clear the
        // other options whenever one is checked. The default mode keeps singleSelect true and
        // starts with three columns.
        if (mode == 1) {
            adapter.singleSelect = false;
            conditionFlagView.setVisibility(GONE);
            conditionView.setVisibility(GONE);
        } else {
            adapter.singleSelect = true;
            conditionFlagView.setVisibility(VISIBLE);
            conditionView.setVisibility(VISIBLE);
            spanCount = 3;
        }
        GridLayoutManager mgr = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Cells outside the first row get itemSpacing above them. With four columns,
                // position 3 gives 3/4 = 0 and no gap, while position 5 gives 5/4 = 1 and an 11dp
                // gap.
                int position = parent.getChildAdapterPosition(view);
                if (position / spanCount != 0) {
                    outRect.top = itemSpacing;
                }
            }
        });
        recyclerView.setLayoutManager(mgr);
        recyclerView.setAdapter(adapter);
        setPadding(ScreenUtils.dpToPx(12.0F), ScreenUtils.dpToPx(17.0F), ScreenUtils.dpToPx(12.0F), ScreenUtils.dpToPx(15.0F));
    }

    @Override
    public boolean isComplete() {
        // Returns the result of the last updateSelectedState run rather than a fresh scan of the
        // options.
        return selected;
    }

    /**
     * Scans for any checked option and calls the listener only when the result differs from the
     * stored value. Changes that keep at least one option checked therefore fire no callback.
     */
    protected void updateSelectedState() {
        boolean flag = false;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).isChecked()) {
                flag = true;
                break;
            }
        }

        if (selected != flag) {
            selected = flag;
            if (listener != null) {
                listener.onSelectChanged(selected);
            }
        }
    }

    /**
     * 设置数据，并根据选项名称的最大字数调整每行的列数
     */
    @Override
    public void onItemChanged(@NonNull LanvaVoFeedBackVO.FeedBackItemVO feedBackItem) {
        // The adapter works directly on the item's option objects, so checks made in the grid are
        // written into those objects.
        adapter.items = feedBackItem.getActualSelectModels();
        adapter.feedBackItem = feedBackItem;
        GridLayoutManager mgr = (GridLayoutManager) recyclerView.getLayoutManager();
        // Column count depends only on the longest name and replaces the count set in init for
        // either mode. Names of 2 and 5 characters give 3 columns, names of at most 3 characters
        // give 4, and an empty list (-1) also gives 4.
        int maxWordCount = getMaxLen();
        if (maxWordCount >= 4) {
            spanCount = 3;
            mgr.setSpanCount(spanCount);
        } else {
            spanCount = 4;
            mgr.setSpanCount(spanCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 返回items的name属性中最多的字数，列表为空时返回-1
     */
    private int getMaxLen() {
        if (CollectionUtils.isEmpty(adapter.items)) {
            return -1;
        }

        int maxLen = 0;
        for (int i = 0; i < adapter.items.size(); i++) {
            LanvaVoFeedBackVO.FeedBackItemVO.ActualSelectItemVO item = adapter.items.get(i);
            if (item.getName().length() > maxLen) {
                maxLen = item.getName().length();
            }
        }
        return maxLen;
    }

    private class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Set by onItemChanged. getItemCount and onBindViewHolder read it without a null check, so
         * the list must be set before the RecyclerView asks for items.
         */
        private List<LanvaVoFeedBackVO.FeedBackItemVO.ActualSelectItemVO> items;
        /**
         * Chosen by init from mode and copied into every ViewHolder. As setItemChecked shows, true
         * lets several options be checked under the "empty" rule, and false keeps one checked at a
         * time.
         */
        private boolean singleSelect = true;
        private LanvaVoFeedBackVO.FeedBackItemVO feedBackItem;

        public SelectAdapter() {
        }

        public SelectAdapter(boolean singleSelect) {
            this.singleSelect = singleSelect;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.lanvavo_feedback_not_exciteitem_viewholder, null);
            ViewHolder holder = new ViewHolder(itemView);
            holder.setSingleSelect(singleSelect);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                // The enabled flag combines the result check made here with the option's own
                // clickable flag, which bind applies.
                LanvaVoFeedBackVO.FeedBackItemVO.ActualSelectItemVO item = items.get(position);
                ((ViewHolder) holder).bind(item, position, isSelectable(item));
            }
        }

        private void setItemChecked(int position, boolean isChecked) {
            // Ignores positions beyond the current list, which can arrive from a holder's stored
            // position.
            if (position >= items.size()) {
                return;
            }
            // With singleSelect true, only the option coded "empty" affects the others. Checking
            // it clears every option, checks it and locks the rest; unchecking it clears every
            // option and unlocks them. Other options toggle on their own.
            if (singleSelect) {
                //code为"empty"的项改变时，清除所有选择，并按其选中状态设置其他项是否可点
                if ("empty".equals(items.get(position).getCode())) {
                    clearChecked();
                    setAllClickable(isChecked);
                }
                items.get(position).setChecked(isChecked);
            } else {
                // With singleSelect false, checking an option first unchecks all of them, so at
                // most one stays checked; unchecking affects only that option.
                if (isChecked) {
                    clearChecked();
                }
                items.get(position).setChecked(isChecked);
            }
            updateSelectedState();

            // bind calls setChecked, which fires checkedListener and reaches this point while
            // RecyclerView is laying out. Notifying at that moment throws IllegalStateException,
            // which is logged instead of crashing.
            try {
                notifyDataSetChanged();
            } catch (IllegalStateException e) {
                Debug.c(e);
            }
        }

        private void clearChecked() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(false);
            }
        }

        /**
         * Example: checking "empty" makes every other option unclickable, and bind then shows
         * those options disabled and unchecked; unchecking "empty" makes all of them clickable
         * again. The "empty" option itself stays clickable either way.
         */
        private void setAllClickable(boolean isChecked) {
            for (int i = 0; i < items.size(); i++) {
                LanvaVoFeedBackVO.FeedBackItemVO.ActualSelectItemVO item = items.get(i);
                item.setClickable(!isChecked);
                if ("empty".equals(items.get(i).getCode())) {
                    item.setClickable(true);
                }
            }
        }

        /**
         * 判断这个item是否是可选择的,如果它的code已在result中，就不可以再被选择
         *
         * @return 可选择则为true，否则为false
         */
        private boolean isSelectable(LanvaVoFeedBackVO.FeedBackItemVO.ActualSelectItemVO item) {
            // An option whose code already appears in the item's result list is unavailable. An
            // option with a null code never matches and stays selectable.
            List<LanvaVoFeedBackVO.FeedBackItemVO.ResultVO> resultVOList = feedBackItem.getResult();
            if (CollectionUtils.isEmpty(resultVOList)) {
                return true;
            }

            for (int i = 0; i < resultVOList.size(); i++) {
                if (item.getCode() == null) {
                    continue;
                }
                if (item.getCode().equals(resultVOList.get(i).getCode())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Each cell has two check boxes that share one listener. Only the box matching
         * singleSelect is visible, and both are set together so either one reflects the option
         * state.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private boolean singleSelect = true;
            private TextView nameView;
            private CheckBox checkBox;
            private CheckBox altCheckBox;
            private int position;
            private LanvaVoFeedBackVO.FeedBackItemVO.ActualSelectItemVO item;
            private boolean enabled;
            private final int normalColor = ColorUtils.getColor(R.color.color_555555_100);
            private final int disabledColor = ColorUtils.getColor(R.color.color_bebebe_100);
            private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // item is null until the first bind, so the setChecked calls in the
                    // constructor do not reach setItemChecked.
                    if (item == null) {
                        return;
                    }
                    setItemChecked(position, isChecked);
                }
            };

            public ViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_agree);
                altCheckBox = (CheckBox) itemView.findViewById(R.id.cb_agree1);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                checkBox.setOnCheckedChangeListener(checkedListener);
                altCheckBox.setOnCheckedChangeListener(checkedListener);
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the name toggles both boxes. Each toggle fires checkedListener
                        // with its new state, so setItemChecked runs once for each box that
                        // changes.
                        altCheckBox.setChecked(!altCheckBox.isChecked());
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });

                checkBox.setChecked(false);
                altCheckBox.setChecked(false);
            }

            public void setSingleSelect(boolean singleSelect) {
                this.singleSelect = singleSelect;
            }

            public void bind(LanvaVoFeedBackVO.FeedBackItemVO.ActualSelectItemVO item, int position, boolean enabled) {
                this.position = position;
                this.enabled = enabled;

                // position and enabled are stored even for a null item, but the views are left as
                // they were.
                if (item == null) {
                    return;
                }
                this.enabled &= item.isClickable();

                if (singleSelect) {
                    checkBox.setVisibility(VISIBLE);
                    altCheckBox.setVisibility(GONE);
                } else {
                    checkBox.setVisibility(GONE);
                    altCheckBox.setVisibility(VISIBLE);
                }
                this.item = item;
                nameView.setText(item.getName());
                //只有可选择的item才会显示为选中状态
                if (this.enabled) {
                    checkBox.setChecked(this.item.isChecked());
                    altCheckBox.setChecked(this.item.isChecked());
                } else {
                    checkBox.setChecked(false);
                    altCheckBox.setChecked(false);
                }

                setEnabledState(this.enabled);
            }

            /**
             * Disabling both boxes and the name together stops a locked option from being toggled
             * by any of the three, and the grey colour marks it as locked.
             */
            private void setEnabledState(boolean enabledState) {
                checkBox.setEnabled(enabledState);
                checkBox.setClickable(enabledState);
                altCheckBox.setEnabled(enabledState);
                altCheckBox.setClickable(enabledState);
                nameView.setEnabled(enabledState);
                nameView.setClickable(enabledState);

                if (enabledState) {
                    nameView.setTextColor(normalColor);
                } else {
                    nameView.setTextColor(disabledColor);
                }
            }
        }
    }
}
