/*
 * Groups three sub-adapters into one container: a report comparison card, an instrument report
 * section, and an adjust/question section. onStart creates them and registers each through
 * addCall. After that, setReport forwards a non-null report to the first two, and
 * setQuestionListener hands a click callback to the third. Both setters use fields that only
 * onStart assigns, so they must be called after onStart has run.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.content.Context;

import com.renvozo.nortadex.galderel.base.DelegateContainer;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;

public class HardwareBeautyDelegateAdapter extends DelegateContainer {
    /**
     * 报告对比
     */
    private HardwareCompareAdapter compareDelegate;

    private InstrumentReportAdapter reportDelegate;

    private InstrumentAdjustAdapter questionDelegate;

    public HardwareBeautyDelegateAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        compareDelegate = new HardwareCompareAdapter();
        reportDelegate = new InstrumentReportAdapter();
        questionDelegate = new InstrumentAdjustAdapter();

        addCall(compareDelegate);
        addCall(reportDelegate);
        addCall(questionDelegate);
    }

    public void setReport(InstrumentReportVO report) {
        // A null report is ignored, so both report adapters keep whatever data they already hold.
        if (report == null) {
            return;
        }

        compareDelegate.setReport(report);
        reportDelegate.setReport(report);
    }

    public void setQuestionListener(InstrumentAdjustAdapter.OnAdjustClickListener callback) {
        questionDelegate.setListener(callback);
    }
}
