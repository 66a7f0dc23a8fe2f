/*
 * Carries a plan count, a report, a seeding count and an unread flag, and turns them into a list
 * of function entries through getFunctionModels. The list is built fresh on each call, and the
 * feature switch is read again each time, so the result follows the current report and switch
 * state. StringPair is a separate two-string holder that nothing else in this class uses.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.galderel.manager.model.FunctionModel;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.core.bean.IHttpVO;
import config.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

public class BeautyStewardVO implements IHttpVO {

    int planCount;
    LanvaVoReportVO report;
    int seedingCount;
    boolean hasUnread;

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public LanvaVoReportVO getReport() {
        return report;
    }

    public void setReport(LanvaVoReportVO report) {
        this.report = report;
    }

    public int getSeedingCount() {
        return seedingCount;
    }

    public void setSeedingCount(int seedingCount) {
        this.seedingCount = seedingCount;
    }

    public boolean isHasUnread() {
        return hasUnread;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }

    /**
     * Builds the entries in fixed type order 0, 1, 2, 3, 4, where type 3 is present only when the
     * INSTRUMENT_ENTRANCE_ENABLE switch is on; the list therefore has four entries when the switch
     * is off and five when on, so a type value cannot be used as a list index.
     */
    public List<FunctionModel> getFunctionModels(){
        List<FunctionModel> modelList = new ArrayList<>();
        FunctionModel functionModel;
        functionModel = new FunctionModel();
        functionModel.setType(0);
        functionModel.setContent("皮肤测试");
        modelList.add(functionModel);

        functionModel = new FunctionModel();
        functionModel.setType(1);
        functionModel.setContent("肤质报告");
        // Only types 1 and 4 get this object, and only types 1 and 2 get the report, and then only
        // when it is non-null; otherwise FunctionModel keeps whatever it holds by default.
        functionModel.setBeautyStewardVO(this);
        if(report != null)
        {
            functionModel.setReport(report);
        }
        modelList.add(functionModel);

        functionModel = new FunctionModel();
        functionModel.setType(2);
        functionModel.setContent("护肤方案");
        if(report != null)
        {
            functionModel.setReport(report);
        }
        modelList.add(functionModel);

        if(FeatureSwitch.getInstance().isOn("INSTRUMENT_ENTRANCE_ENABLE")){
            functionModel = new FunctionModel();
            functionModel.setType(3);
            functionModel.setContent("皮肤检测仪");
            modelList.add(functionModel);
        }

        functionModel = new FunctionModel();
        functionModel.setType(4);
        functionModel.setContent("我的计划");
        functionModel.setBeautyStewardVO(this);
        modelList.add(functionModel);
        return  modelList;
    }

    public static class StringPair {
        String first;
        String second;

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }
    }
}
