/*
 * Response body of a care entry: its list of flows, items and tips as plain strings, type and
 * strategy fields, a plan count, and paging values. It has no logic. more has the getter hasMore
 * but no setter, so only code that writes the field directly can change it.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.beautynurse;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautyNurseVO implements IHttpVO {
    private int appLocalStatus;
    /**
     * Null until it is set. Each flow carries its own scored items and tip.
     */
    private List<FlowVO> flows;
    private long id;
    /**
     * items and tips are plain strings here, unlike the structured lists in FlowVO.
     */
    private String items;
    private String tips;
    private int type;
    private String strategyKey;
    private int strategyType;
    /**
     * Zero until it is set. It is not checked against the length of flows.
     */
    private int planCount;
    /**
     * Paging: hasMore reports whether more follows. offset is held as a string, exactly as
     * received.
     */
    private boolean more;
    private String offset;
    /**
     * Carried as an opaque string and not parsed here.
     */
    private String adcode;

    public int getAppLocalStatus() {
        return appLocalStatus;
    }

    public void setAppLocalStatus(int appLocalStatus) {
        this.appLocalStatus = appLocalStatus;
    }

    public List<FlowVO> getFlows() {
        return flows;
    }

    public void setFlows(List<FlowVO> flows) {
        this.flows = flows;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStrategyKey() {
        return strategyKey;
    }

    public void setStrategyKey(String strategyKey) {
        this.strategyKey = strategyKey;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public boolean hasMore() {
        return more;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
