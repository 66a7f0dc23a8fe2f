/*
 * Adds the hot-brand section to the search page as at most one row: setData stores the section and
 * refreshes, getItemCount reports a row only while a section is set, and the single holder it
 * creates shows the section's brands in a nested grid. Passing null to setData therefore removes
 * the section from the page.
 */
package torrotia.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import torrotia.model.Section;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsItemVO;

public class HotBrandDelegate extends DelegateAdapter.Adapter {

    private Section<HotBrandsItemVO> data;
    private SearchActionListener listener;

    public HotBrandDelegate(SearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds HotBrandHolder.
        bindHolder((HotBrandHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setData(Section<HotBrandsItemVO> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public HotBrandHolder createHolder(ViewGroup parent, int viewType) {
        return new HotBrandHolder(parent, viewType, listener);
    }

    public void bindHolder(HotBrandHolder holder, int position) {
        // The position is ignored: the single row always shows the whole section.
        holder.bindData(data);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The holder passes it on, so the inner grid builds brand item holders.
        return SearchLayoutController.SectionType.BRAND;
    }

    static class HotBrandHolder extends BaseSuggestHolder {

        public HotBrandHolder(ViewGroup parent, int viewType, SearchActionListener listener) {
            super(parent, viewType, listener);
        }

        @Override
        public void bindData(Section section) {
            // A null section leaves the holder with whatever title and items it had.
            if (section == null) {
                return;
            }

            setTitle(section.getTitle());

            // The inner adapter keeps this list object itself rather than a copy.
            adapter.setItems(section.getItems());
        }
    }
}
