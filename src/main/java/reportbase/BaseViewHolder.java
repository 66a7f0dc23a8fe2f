package reportbase;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

/**
 * A row of the skin report: bound with the whole report by its BaseSketchAdapter.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(LanvaVoReportVO reportVO);
}
