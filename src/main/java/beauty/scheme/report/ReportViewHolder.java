/*
 * Base holder for report rows, whose subclasses implement bindData to draw from the shared
 * SchemeDetailState.
 */
package beauty.scheme.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import galderel.report.data.SchemeDetailState;

/**
 * 传入的数据源，如果对其做处理将会影响后续条目
 */
public abstract class ReportViewHolder extends RecyclerView.ViewHolder {
    public ReportViewHolder(View view) {
        super(view);
    }
    protected abstract void bindData(SchemeDetailState data);
}
