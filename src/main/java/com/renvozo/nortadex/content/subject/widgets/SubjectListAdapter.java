/*
 * Supplies the ListView with one row per subject plus a trailing bottom row sized to
 * SubjectItemView.maxHeight. Rows bound at or above the first visible position start expanded and
 * the rest start collapsed; after that, SubjectItemListView's scroll handling adjusts the ratios.
 * Related items are fetched lazily: a bound row without cached data asks the SubjectLoadListener,
 * and setRelatedItems caches the answer by position and rebinds the row if it is on screen.
 */
package com.renvozo.nortadex.content.subject.widgets;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.product.subject.SubjectListItem;

import java.util.List;

import com.renvozo.nortadex.R;

public class SubjectListAdapter extends BaseAdapter {

    List<SubjectListItem> subjects;
    /**
     * 第一个可见项的位置，不大于它的subject完全展开
     */
    private int fullyVisibleCount;
    public void setFullyVisibleCount(int fullyVisibleCount) {
        this.fullyVisibleCount = fullyVisibleCount;
    }

    @Override
    public int getCount() {
        if (subjects == null) return 0;
        // A null list gives 0 rows, while an empty list still gives the single bottom row.
        return subjects.size() + 1; // bottom
    }

    SubjectLoadListener listener;
    /**
     * Keyed by list position rather than subject id, which is why setSubjects clears it while
     * appendSubjects keeps it.
     */
    SparseArray<List<ItemBriefVO>> relatedItemsCache = new SparseArray<List<ItemBriefVO>>();

    public void setSubjects(List<SubjectListItem> subjects) {
        this.subjects = subjects;
        relatedItemsCache.clear();
        notifyDataSetChanged();
    }

    public void appendSubjects(List<SubjectListItem> subjects) {
        if (this.subjects == null) {
            this.subjects = subjects;
        } else {
            // Appends into the list object passed earlier, so that list is shared with the caller
            // and must support addAll.
            this.subjects.addAll(subjects);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // The bottom row has no item and returns null.
        if (position < subjects.size()) {
            return subjects.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static final int TYPE_SUBJECT = 0;
    public static final int TYPE_BOTTOM = 1;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_SUBJECT) {
            SubjectItemViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = (SubjectItemView) inflater.inflate(R.layout.home_subject_list_item, parent, false);
                holder = new SubjectItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SubjectItemViewHolder) convertView.getTag();
            }
            // Example: a fullyVisibleCount of 3 makes positions 0 to 3 bind expanded (1) and
            // positions 4 onward bind collapsed (0).
            float parallaxRatio = position <= fullyVisibleCount ? 1 : 0;
            holder.subjectView.setParallaxRatio(parallaxRatio);
            final SubjectListItem subjectItem = (SubjectListItem) getItem(position);
            holder.bind(subjectItem, relatedItemsCache.get(position, null));
            // A request goes out each time a row without cached items is bound, so a row rebound
            // before its data arrives asks again.
            if (relatedItemsCache.get(position) == null && listener != null) {
                listener.onSubjectNeedData(subjectItem);
            }

            final SubjectItemViewHolder holder2 = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a collapsed or partly expanded row scrolls it to the top through the
                    // back-reference set by SubjectItemListView.setAdapter; only a fully expanded
                    // row opens the detail page.
                    if (holder2.subjectView.getParallaxRation() < 1) { // not the main subject item
                        listView.scrollToSubjectPosition(position);
                    } else {
                        SubjectDetailActivity.start(holder2.subjectView.getContext(), String.valueOf(subjectItem.getId()), null);
                    }
                }
            });
            return convertView;
        } else {
            // 底部View，一开始要设置一个高度等于maxHeight的LayoutParams
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.home_subject_list_bottom, parent, false);
                // The height is set only when the view is first inflated, and recycled bottom
                // views keep it.
                int height = SubjectItemView.maxHeight;
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
                layoutParams.height =  height;
                convertView.setLayoutParams(layoutParams);
            }
            return convertView;
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (position < subjects.size()) {
            return TYPE_SUBJECT;
        }
        return TYPE_BOTTOM;
    }

    /**
     * 当相关的relatedItems数据到来时，如果SubjectItem还处于Visible状态，就更新它
     *
     * @param listView
     * @param subjectId
     * @param items
     */
    public void setRelatedItems(ListView listView, long subjectId, List<ItemBriefVO> items) {
        for (int i = 0; i < subjects.size(); i++) {
            if (subjects.get(i).getId() == subjectId) {
                relatedItemsCache.put(i, items);
                // Every position whose subject has this id is cached. On-screen rows are rebound
                // in place by passing their current child as convertView, which reuses the child's
                // holder and now finds the cached list.
                if (i >= listView.getFirstVisiblePosition() && i <= listView.getLastVisiblePosition()) {
                    View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                    listView.getAdapter().getView(i, view, listView);
                }
            }
        }
    }

    SubjectItemListView listView;

    public interface SubjectLoadListener {
        void onSubjectNeedData(SubjectListItem subject);
    }

    public void setSubjectLoadListener(SubjectLoadListener listener) {
        this.listener = listener;
    }
}
