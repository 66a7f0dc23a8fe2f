/*
 * Turns a list of entries into a flat RecyclerView row list with a title row before each letter's
 * entries. setData sorts the entries' positions by index letter ("#" last), then by trimmed index
 * text ignoring case. Rows from header adapters come first. Every position-based method subtracts
 * each header's item count, in the order the headers were added, before it looks at rows. Content
 * rows keep the entry's place in the original list, so a click reports both that place and the
 * row. getIndexTitles and getTitlePosition let a side index jump to a letter's title row.
 */
package com.renvozo.nortadex.component.list.indexList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List of entries grouped by index letter: a title row for each letter in use, then its entries,
 * A to Z and "#" last, each group in the order of its index text.
 */
public abstract class IndexedAdapter<T extends IndexableItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Title and content types stay below TYPE_HEADER, so onCreateViewHolder can treat any viewType
     * >= TYPE_HEADER as a header's.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    /** Header rows' view types: this plus the header adapter's place. */
    private static final int TYPE_HEADER = 100;

    public interface IndexItemClickListener<T> {
        /** originalPosition: the entry's place in the list given to setData; currentPosition: its row. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    /**
     * The caller's list, not copied; rows holds indices into it, so they only match the list as it
     * was when setData ran.
     */
    private List<T> data;
    /** A title (String) or the index of an entry in data (Integer), one per row. */
    private final List<Object> rows = new ArrayList<>();
    private IndexItemClickListener<T> listener;
    private final List<IndexHeaderAdapter> headers = new ArrayList<>();

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemClickListener(IndexItemClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Headers show in the order they are added, and each one's view type is TYPE_HEADER plus its
     * index in headers.
     */
    public void addHeaderAdapter(IndexHeaderAdapter header) {
        header.attach(this);
        headers.add(header);
        notifyDataSetChanged();
    }

    /**
     * Summed again on each call from the headers' current items, so header changes show after a
     * notify.
     */
    private int headerRowCount() {
        int count = 0;
        for (IndexHeaderAdapter header : headers) {
            count += header.getItems().size();
        }
        return count;
    }

    /**
     * Sorts positions, not the caller's list, so data keeps its order; a null list leaves only the
     * header rows.
     */
    public void setData(List<T> data) {
        this.data = data;
        rows.clear();
        if (data != null) {
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                order.add(i);
            }
            // Collections.sort is stable, so entries with equal text keep their input order.
            // Example: ["zoo","1up","apple","Ant"] has indexes Z, #, A, A, which sort to 3, 2, 0,
            // 1, because "Ant" comes before "apple" ignoring case.
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    String indexA = indexOf(IndexedAdapter.this.data.get(a));
                    String indexB = indexOf(IndexedAdapter.this.data.get(b));
                    if (!indexA.equals(indexB)) {
                        return "#".equals(indexA) ? 1 : "#".equals(indexB) ? -1 : indexA.compareTo(indexB);
                    }
                    return textOf(IndexedAdapter.this.data.get(a)).compareToIgnoreCase(textOf(IndexedAdapter.this.data.get(b)));
                }
            });
            // title starts as null, so the first entry always adds a title row; after sorting,
            // each letter forms one run and gets one title. The example above gives rows
            // ["A",3,2,"Z",0,"#",1].
            String title = null;
            for (Integer i : order) {
                String index = indexOf(data.get(i));
                if (!index.equals(title)) {
                    title = index;
                    rows.add(title);
                }
                rows.add(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Null text counts as empty, and trimming means leading spaces don't decide the letter.
     */
    private static String textOf(IndexableItem item) {
        String text = item.getFieldIndexBy();
        return text == null ? "" : text.trim();
    }

    /**
     * Empty text, digits and letters outside A–Z after upper-casing (such as 'É') all fall under
     * "#".
     */
    static String indexOf(IndexableItem item) {
        String text = textOf(item);
        char first = text.isEmpty() ? '#' : Character.toUpperCase(text.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** The index letters in use, in list order. */
    List<String> getIndexTitles() {
        List<String> titles = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof String) {
                titles.add((String) row);
            }
        }
        return titles;
    }

    /**
     * Returns -1 when the letter is absent. With 2 header rows and rows ["A",3,2,"Z",…], "Z" gives
     * 2 + 2 = 4.
     */
    int getTitlePosition(String title) {
        int row = rows.indexOf(title);
        return row < 0 ? row : headerRowCount() + row;
    }

    @Override
    public int getItemCount() {
        return headerRowCount() + rows.size();
    }

    /**
     * Example: with headers of 2 and 1 items, position 5 becomes 5 - 2 - 1 = 2, which is the third
     * entry of rows.
     */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < headers.size(); i++) {
            int size = headers.get(i).getItems().size();
            if (position < size) {
                return TYPE_HEADER + i;
            }
            position -= size;
        }
        return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            return headers.get(viewType - TYPE_HEADER).onCreateViewHolder(parent);
        }
        return viewType == TYPE_TITLE ? onCreateTitleViewHolder(parent) : onCreateContentViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        for (IndexHeaderAdapter header : headers) {
            int size = header.getItems().size();
            if (position < size) {
                header.onBindViewHolder(holder, header.getItems().get(position));
                return;
            }
            position -= size;
        }
        Object row = rows.get(position);
        if (row instanceof String) {
            onBindTitleViewHolder(holder, (String) row);
            return;
        }
        // The click listener is set on every bind because holders are recycled. original is fixed
        // at bind time, while the current row is read when the click happens.
        final int original = (Integer) row;
        final T entity = data.get(original);
        onBindContentViewHolder(holder, entity);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, original, holder.getAdapterPosition(), entity);
                }
            }
        });
    }
}
