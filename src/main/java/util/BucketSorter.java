package util;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;

import app.graphics.ColorUtils;

/** The colour an instrument result's risk type is shown in. */
public class BucketSorter {

    /** Green for a normal result (RISK_NOR), the risk colour for any other type. */
    public static int getRiskLevel(int riskType) {
        return ColorUtils.getColor(riskType == InstrumentReportVO.DetectQuestionModelsBean.RISK_NOR
                ? R.color.lanvavo_instrument_level_green : R.color.lanvavo_instrument_level_risk);
    }
}
