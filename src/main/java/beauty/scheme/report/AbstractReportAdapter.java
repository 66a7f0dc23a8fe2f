/*
 * Base for report sections that each show one row in a vlayout delegate adapter, laid out by a
 * SingleLayoutHelper. Rows are created through createItem, which subclasses override. Binding
 * hands the shared SchemeDetailState to the holder's bindData, and only once setDataSource has
 * been called. Subclasses may change the count or the binding.
 */
package beauty.scheme.report;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import galderel.report.data.SchemeDetailState;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * 条目基类，可根据position作为指令来相应
 */
public abstract class AbstractReportAdapter extends BaseDelegateAdapter {
    /**
     *  所有条目基于同一数据源
     */
    protected SchemeDetailState dataSource;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates must be a ReportViewHolder, or this cast fails.
        bindItem((ReportViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * Returns null here, so each subclass must override this to supply its holder.
     */
    public ReportViewHolder createItem(ViewGroup parent, int viewType){
        return null;
    }

    public void bindItem(ReportViewHolder holder, int position) {
        // Until setDataSource is called, binding does nothing.
        if(dataSource!=null){
            holder.bindData(dataSource);
        }
    }

    public void setDataSource(SchemeDetailState dataSource) {
        this.dataSource = dataSource;
    }
}
