/*
 * Category picker section: a title plus a horizontal tab list drawn by SchemeTabAdapter, which
 * receives the whole state. A click listener set on this adapter is passed to each holder when it
 * is created, and from there to that holder's tab adapter, which reports category clicks.
 */
package beauty.scheme.report;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import beauty.scheme.feed.SchemeTabAdapter;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoSchemeDetailVO;
import galderel.report.data.SchemeDetailState;
import com.renvozo.nortadex.R;

/***
 * 成分类型选择
 */
public class SchemeCategoryAdapter extends AbstractReportAdapter {
    private CategoryClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent,viewType);
    }

    /**
     * Must be set before rows are created. The listener is copied into a holder only in
     * createItem, so a later call does not reach existing holders.
     */
    public void setCategoryClickListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ReportViewHolder createItem(ViewGroup parent, int viewType) {
        View c = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_recommend_tab_layout, parent, false);
        CategoryHolder holder = new CategoryHolder(c);
        // Passes the adapter's current listener, which may still be null, down to the tab adapter.
        holder.setListener(listener);
        return holder;
    }

    private static class CategoryHolder extends ReportViewHolder {
        private TextView titleView;
        private RecyclerView itemList;
        private SchemeTabAdapter tabAdapter;
        public CategoryHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            itemList = view.findViewById(R.id.rv_list);
            setupList();
        }
        private void setupList(){
            itemList.setLayoutManager(new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL,false));
            tabAdapter = new SchemeTabAdapter();
            itemList.setAdapter(tabAdapter);
        }

        public void setListener(CategoryClickListener listener) {
            this.tabAdapter.setListener(listener);
        }

        @Override
        protected void bindData(SchemeDetailState data) {
            // Without a scheme nothing is bound, and the title and tabs keep their previous
            // content.
            if(data==null||data.getScheme()==null)return;
            titleView.setText(data.getScheme().getCategoryTitle());
            // The tab adapter gets the full state rather than just the category list.
            tabAdapter.setData(data);
        }
    }

    public interface CategoryClickListener {
         void onCategoryClick(PridaZoSchemeDetailVO.Category category, int position);
    }


}
