package com.renvozo.nortadex.home.subjects.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.subjects.bean.SubjectListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The subjects, one tall row each, and a bottom row one expanded row tall so that the last subject
 * can reach the top. When a subject's row is bound or becomes the top row and its items are not
 * loaded yet, the screen is told (SubjectClickListener) so it loads them; they arrive through
 * bindItems and show as a strip on that row.
 */
public class SubjectListAdapter extends BaseAdapter {

    public static final int TYPE_SUBJECT = 0;
    public static final int TYPE_BOTTOM = 1;

    public interface SubjectClickListener {
        void onSubjectItemClick(SubjectListItem subjectListItem);
    }

    /** Set by SubjectItemListView.setAdapter. */
    SubjectItemListView listView;

    private final List<SubjectListItem> subjects = new ArrayList<>();
    private final Map<Long, List<ItemBrief>> itemsBySubject = new HashMap<>();
    private SubjectClickListener clickListener;
    private int topPosition = -1;

    public void setClickListener(SubjectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSubjects(List<SubjectListItem> list) {
        subjects.clear();
        itemsBySubject.clear();
        topPosition = -1;
        if (list != null) {
            subjects.addAll(list);
        }
        notifyDataSetChanged();
        onScrolled(0);
    }

    public void addSubjects(List<SubjectListItem> list) {
        if (list != null) {
            subjects.addAll(list);
            notifyDataSetChanged();
        }
    }

    /** The items of a subject, shown on its row. */
    public void bindItems(SubjectItemListView list, long subjectId, List<ItemBrief> items) {
        itemsBySubject.put(subjectId, items);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof SubjectItemViewHolder) {
                SubjectItemViewHolder holder = (SubjectItemViewHolder) tag;
                int position = list.getFirstVisiblePosition() + i;
                if (position < subjects.size() && subjects.get(position).getId() == subjectId) {
                    holder.bind(subjects.get(position), items);
                }
            }
        }
    }

    /** The list scrolled: a new top subject whose items are not loaded yet is handed to the screen. */
    public void onScrolled(int firstVisibleItem) {
        if (firstVisibleItem == topPosition || firstVisibleItem < 0 || firstVisibleItem >= subjects.size()) {
            return;
        }
        topPosition = firstVisibleItem;
        SubjectListItem subject = subjects.get(firstVisibleItem);
        if (clickListener != null && !itemsBySubject.containsKey(subject.getId())) {
            clickListener.onSubjectItemClick(subject);
        }
    }

    @Override
    public int getCount() {
        return subjects.size() + 1; // bottom
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < subjects.size() ? TYPE_SUBJECT : TYPE_BOTTOM;
    }

    @Override
    public SubjectListItem getItem(int position) {
        return position < subjects.size() ? subjects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < subjects.size() ? subjects.get(position).getId() : AdapterView.INVALID_ROW_ID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_BOTTOM) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_subject_list_bottom, parent, false);
                convertView.getLayoutParams().height = SubjectItemView.expandedHeight;
            }
            return convertView;
        }
        SubjectItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_subject_list_item, parent, false);
            holder = new SubjectItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubjectItemViewHolder) convertView.getTag();
        }
        SubjectListItem subject = subjects.get(position);
        holder.bind(subject, itemsBySubject.get(subject.getId()));
        if (clickListener != null && !itemsBySubject.containsKey(subject.getId())) {
            clickListener.onSubjectItemClick(subject);
        }
        return convertView;
    }
}
