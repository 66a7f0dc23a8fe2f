package reportbase;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

/**
 * One section of the skin report's list (a delegate of its DelegateAdapter): by default a single
 * row, shown once a report is set, whose holder is bound with that report.
 */
public abstract class BaseSketchAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected LanvaVoReportVO reportVO;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public void setReportData(LanvaVoReportVO reportData) {
        this.reportVO = reportData;
    }

    @Override
    public int getItemCount() {
        return reportVO == null ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            onBindViewHolder((BaseViewHolder) holder, position);
        }
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (reportVO != null) {
            holder.bind(reportVO);
        }
    }

    /** The report screen is going away. */
    public void onDetach() {
    }

    public void release() {
        onDetach();
    }
}
