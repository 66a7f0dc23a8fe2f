/*
 * Purchase-limit rule for an activity: the type, dimension and amount of the limit, a VIP type and
 * the id of the activity instance the rule belongs to.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 活动规则
 * 
 */
public class ActivityRuleVO implements IHttpVO {

    private String limitType; // 限制类型
    private String limitDim; // 限制维度
    private Integer limitAmount; // 限制数量
    private Integer vipType;
	/**
	 * DynamicItemDetailVO.getActivityCountLimit applies limitAmount only when this id equals the
	 * SKU's activity instance id; a null limitAmount yields no limit there.
	 */
	private long activityInstanceVOId;

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public String getLimitDim() {
        return limitDim;
    }

    public void setLimitDim(String limitDim) {
        this.limitDim = limitDim;
    }

    public Integer getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(Integer limitAmount) {
        this.limitAmount = limitAmount;
    }

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

	public long getActivityInstanceVOId() {
		return activityInstanceVOId;
	}

	public void setActivityInstanceVOId(long activityInstanceVOId) {
		this.activityInstanceVOId = activityInstanceVOId;
	}
}
