/*
 * Shows the keyword suggestions as at most one row on the search page: setData keeps the section
 * and refreshes, the row exists only while a section is set, and its holder hands the section's
 * strings to a nested grid of keyword cells. Taps on those cells go straight to the listener given
 * here.
 */
package torrotia.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import torrotia.model.Section;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class KeywordDelegate extends DelegateAdapter.Adapter {

    private Section data;
    private SearchActionListener listener;

    public KeywordDelegate(SearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseSuggestHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseSuggestHolder createHolder(ViewGroup parent, int viewType) {
        return new KeywordHolder(parent, viewType, listener);
    }

    /**
     * Position is unused; there is only row 0, bound to the whole section.
     */
    public void bindHolder(BaseSuggestHolder holder, int position) {
        holder.bindData(data);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public void setData(Section data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, which is 0 for the only row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // This picks keyword item holders and the 5dp grid spacing.
        return SearchLayoutController.SectionType.KEYWORD;
    }

    private class KeywordHolder extends BaseSuggestHolder<String> {
        public KeywordHolder(ViewGroup parent, int viewType, SearchActionListener listener) {
            super(parent, viewType, listener);
        }

        @Override
        public void bindData(Section<String> section) {
            // Null keeps the previous title and keywords in place.
            if (section == null) {
                return;
            }

            setTitle(section.getTitle());
            // The section's list is handed to the inner adapter as is, not copied.
            adapter.setItems(section.getItems());
        }
    }
}
