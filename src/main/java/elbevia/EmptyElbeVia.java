/*
 * View holder whose two binding methods have empty bodies, so an item bound to it shows only the
 * layout it was built with.
 */
package elbevia;

import android.view.View;

import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import reportbase.BaseViewHolder;

public class EmptyElbeVia extends BaseViewHolder {
    public EmptyElbeVia(View itemView) {
        super(itemView);
    }

    public void bindProblem(BaseLanvaVoReportProblemVO problem) {

    }

    @Override
    public void bind(LanvaVoReportVO selfProfileVO) {

    }


}
