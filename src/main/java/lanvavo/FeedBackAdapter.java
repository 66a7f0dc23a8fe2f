/*
 * Fills a vlayout DelegateAdapter section with a header row at position 0, held by a null
 * placeholder that setItems inserts, followed by one row per FeedBackItemVO. Each item row shows
 * the item's name and result texts, plus a check icon that flips the item's exact flag. When an
 * item is not exact, an input view chosen by its fill type is attached, and it writes selection
 * changes back into the item's enable flag. findFirstDisabledIndex and updateMustSelect scan the
 * same shared list to find and highlight the first item that is not enabled. setFragmentManager
 * should run before rows are bound, because bind passes the manager on to edit-type input views.
 */
package lanvavo;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.feedback.feedbackviews.AbstractFeedBackView;
import com.renvozo.nortadex.galderel.feedback.feedbackviews.FeedBackInaccuracyLayoutHelper;
import com.renvozo.nortadex.galderel.feedback.feedbackviews.InputEditFeedBackView;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackVO.FeedBackItemVO;
import com.renvozo.nortadex.galderel.widget.LinearBreakWrapLayout;

import app.device.ScreenUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.R;

import java.util.List;

public class FeedBackAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types 1 and 2; getItemViewType returns HEAD only for the null placeholder at position
     * 0.
     */
    private static final int VIEW_TYPE_HEAD = 0x01;
    private static final int VIEW_TYPE_ITEM = 0x01 << 1;

    private FragmentManager fragmentManager;

    /**
     * Height and right margin of each result-text chip, converted from dp once when the class
     * loads.
     */
    private static final int ITEM_HEIGHT = ScreenUtils.dipToPx(22);
    private static final int ITEM_MARGIN = ScreenUtils.dipToPx(6);
    private static final int ITEM_PADDING = ScreenUtils.dipToPx(12);


    private List<FeedBackItemVO> items;

    /**
     * Inserts the null header placeholder into the given list itself, so the caller's list and
     * getItems both contain it, and the list must support add. Each real item therefore sits one
     * position later than its original index.
     */
    public void setItems(List<FeedBackItemVO> items) {
        this.items = items;
        //加一个占位空位
        this.items.add(0, null);
        notifyDataSetChanged();
    }

    public List<FeedBackItemVO> getItems() {
        return items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays this section out as a single linear column.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            // View.inflate with a null parent drops the layout root's params, which is why both
            // holders set MATCH_PARENT/WRAP_CONTENT params themselves.
            View view = View.inflate(parent.getContext(), R.layout.lanvavo_feedback_head_layout, null);
            return new HeadViewHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.lanvavo_feedback_item_viewholder, null);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows have nothing to bind; item rows get the item at the same position plus the
        // fragment manager.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items.get(position), fragmentManager);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checking for null as well as position 0 keeps a list without a placeholder from turning
        // its first real item into a header.
        if (position == 0 && items.get(position) == null) return VIEW_TYPE_HEAD;
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows, so the section stays empty until
        // setItems.
        return null == items ? 0 : items.size();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 找到第一个未选中的item
     *
     * @return 未选中的item下标, 未找到返回-1, 列表为空返回-2, 全部准确返回-3
     */
    public int findFirstDisabledIndex() {
        if (CollectionUtils.isEmpty(items)) {
            return -2;
        }

        // The all-exact test runs first, so -3 wins even when some exact items are not enabled;
        // both passes skip the null placeholder.
        boolean allExact = true;
        for (FeedBackItemVO item : items) {
            if (item == null) {
                continue;
            }
            if (!item.isExact()) {
                allExact = false;
                break;
            }
        }
        if (allExact) {
            return -3;
        }

        // This pass checks only isEnable, whether or not the item is exact, and returns the
        // adapter position. Example: for [null, A enabled, B not exact and not enabled], allExact
        // becomes false, then the pass skips 0 and A and returns 2. A list holding only the
        // placeholder is not empty and stays allExact, so it returns -3.
        for (int i = 0; i < items.size(); i++) {
            FeedBackItemVO item = items.get(i);
            if (item == null) {
                continue;
            }
            if (!item.isEnable()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 更新是否必选项目提醒变色
     */
    public void updateMustSelect(boolean showMustSelect) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        // Only the first item that is not enabled gets showMustSelect; every other item is reset
        // to false, which clears earlier highlights. The flags reach the screen only when rows are
        // next bound, because bind reads them and this method does not notify.
        boolean hasTypeShow = false;
        for (FeedBackItemVO item : items) {
            if (item == null) {
                continue;
            }
            if (!item.isEnable() && !hasTypeShow) {
                item.setShowMustSelect(showMustSelect);
                hasTypeShow = true;
            } else {
                item.setShowMustSelect(false);
            }
        }
    }

    private final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout rootLayout;

        private FeedBackItemVO item;
        private TextView titleView;
        private ImageView checkIcon;
        private boolean checked = true;
        private TextView resultTitleView;

        /**
         * Reused across binds; it is tagged with the fill type it was created for, so bind can
         * tell when it must be replaced.
         */
        private AbstractFeedBackView inputView;

        private FragmentManager fragmentManager;

        /**
         * Reads the holder's item field at call time, so after a rebind the input view's changes
         * go to the newly bound item.
         */
        private AbstractFeedBackView.OnSelectChangedListener selectListener = new AbstractFeedBackView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean enable) {
                item.setEnable(enable);
            }
        };

        private LinearBreakWrapLayout titleLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            resultTitleView = (TextView) itemView.findViewById(R.id.tv_result_title);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            titleLayout = (LinearBreakWrapLayout) itemView.findViewById(R.id.ll_title);
            checkIcon.setOnClickListener(this);
        }

        /**
         * 绑定结果文案
         */
        private void bindResultTexts(List<String> titleList) {
            // A null list only clears the previous binding's result texts.
            //将原来的清除
            try {
                // The first child stays, and every later child was added by an earlier call;
                // clearing them keeps a recycled row from stacking old texts. A failure here is
                // only logged, and the new texts are still added.
                int childCount = titleLayout.getChildCount();
                if (childCount > 1) {
                    titleLayout.removeViews(1, childCount - 1);
                }
            } catch (Exception e) {
                Debug.c(e);
            }
            if (null == titleList) {
                return;
            }
            for (int i = 0; i < titleList.size(); i++) {
                TextView titleText = (TextView) View.inflate(itemView.getContext(), R.layout.lanvavo_feedback_titleitem_layout, null);
                titleText.setText(titleList.get(i));
                LinearBreakWrapLayout.LayoutParams params = new LinearBreakWrapLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = ITEM_HEIGHT;
                params.rightMargin = ITEM_MARGIN;
                titleLayout.addView(titleText, params);
            }
        }

        /**
         * Writes exact into the item first, so the choice survives recycling. Exact shows the
         * unselect icon and hides the input; not exact shows the selected icon and either creates
         * the input lazily for the item's fill type or reveals the existing one.
         */
        private void applyExact(boolean exact) {
            item.setExact(exact);
            if (exact) {
                checkIcon.setImageResource(R.drawable.common_unselect_icon);
                if (inputView != null) {
                    inputView.setVisibility(View.GONE);
                }
            } else {
                checkIcon.setImageResource(R.drawable.common_selected_icon);
                if (inputView == null) {
                    inputView = FeedBackInaccuracyLayoutHelper.getInstance().obtainView(rootLayout, item.getFillType());
                    inputView.setTag(item.getFillType());
                    refreshInputView();
                } else {
                    inputView.setVisibility(View.VISIBLE);
                }
            }
            // Runs on every call, so a reused edit view always holds the current fragment manager.
            if (inputView instanceof InputEditFeedBackView) {
                ((InputEditFeedBackView) inputView).setFragmentManager(fragmentManager);
            }
        }

        public void bind(FeedBackItemVO item, FragmentManager fragmentManager) {
            this.item = item;
            this.fragmentManager = fragmentManager;

            titleView.setText(item.getName());
            // 把结果文案绑定上
            bindResultTexts(item.getResultTexts());
            // An empty tip leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(item.getResultTip())) {
                resultTitleView.setText(item.getResultTip());
            }
            //先回收原来的项目
            if (inputView != null) {
                Object tag = inputView.getTag();
                // A different fill type means the old view is the wrong kind, so it is removed and
                // nulled, and applyExact then builds a fresh one.
                if (tag instanceof Integer && (int) tag != item.getFillType()) {
                    //移除这个视图
                    rootLayout.removeView(inputView);
                    inputView = null;
                }

                if (inputView != null) {
                    if (!item.isExact()) {
                        inputView.setVisibility(View.VISIBLE);
                    } else {
                        inputView.setVisibility(View.GONE);
                    }
                }
            }

            applyExact(this.item.isExact());
            // Pushes the current item and listener into a reused input view that still holds the
            // previous item's data.
            refreshInputView();
            // updateMustSelect sets showMustSelect, and this flag picks the highlighted
            // background.
            if (item.isShowMustSelect()) {
                rootLayout.setBackgroundResource(R.drawable.lanvavo_feedback_item_enable_bg);
            } else {
                rootLayout.setBackgroundResource(R.drawable.lanvavo_feedback_disable_bg);
            }
        }

        private void refreshInputView() {
            if (inputView != null) {
                inputView.onItemChanged(item);
                inputView.setSelectChangedListener(selectListener);
            }
        }

        @Override
        public void onClick(View v) {
            // Toggles the value read from the item.
            if (v == checkIcon) {
                // Reading the item instead of the checked field keeps the toggle correct after
                // rebinding. For example, exact true becomes false, so applyExact shows the input
                // view.
                checked = !item.isExact();
                applyExact(checked);
            }
        }
    }

    private static final class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

}
