/*
 * One flow of a care entry: id, type, name, icon, its scored items and a step tip that reuses
 * PlanStepVO's tip type. It has getters and setters only, plus a selection flag kept outside
 * serialized state.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.beautynurse;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

public class FlowVO implements IHttpVO {

    /**
     * A boxed Long, so the id can be null when it is absent, unlike ItemScoreVO's primitive id.
     */
    private Long id;
    private int type;
    private String name;
    private String icon;
    private List<ItemScoreVO> items;
    /**
     * The same tip type that plan steps use, so a flow's tip has the same title and content
     * fields.
     */
    private PlanStepVO.StepTipVO tips;
    /**
     * transient keeps the selection out of Java serialization. It is local state and starts false
     * on each new instance.
     */
    private transient boolean selected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<ItemScoreVO> getItems() {
        return items;
    }

    public void setItems(List<ItemScoreVO> items) {
        this.items = items;
    }

    public PlanStepVO.StepTipVO getTips() {
        return tips;
    }

    public void setTips(PlanStepVO.StepTipVO tips) {
        this.tips = tips;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
