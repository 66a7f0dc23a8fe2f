/*
 * Describes one promotional activity attached to an item. Its timing, notice settings, rules and
 * activity items are serializable fields, with transient links to the item detail or brief it
 * belongs to. Item-level getters for price, id, brand and sold-out read through those links,
 * preferring the detail, so a binder must attach the item before reading them. getStateTimeDiff
 * compares current server time with the sale and end times to get a state and the time until or
 * since that boundary. Two enums map int codes to constants through lookup tables filled when each
 * enum loads.
 */
package com.renvozo.nortadex.home.item.bean;

import android.util.SparseArray;

import app.user.ServerTimeSync;
import com.renvozo.nortadex.data.bean.item.ItemBrief;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ItemActivityInstanceVO implements Serializable {

    private Long id;
    private String name; // 活动名称
    private String description; // 活动描述
    private String ruleDesc; // 活动规则描述
    private String waitNotice;
    private int noticeTime;
    private Integer noticeType;
    private String noticeTemplate; // 提醒的模板
    private long effectStartTime; // 活动生效时间
    private long effectEndTime;// 活动失效时间
    private long saleTime;// 开始销售时间
    private Long taskId; // 任务ID
    private Integer type; // 活动类型,取值:1-秒杀;（参见ActivityType）
    /**
     * A package-private plain int, so an unset value is 0, which maps to no TimeType.
     */
    int timeType; // 取值:1一次性时间段;2周期性时间段,（参见TimeType）
    private Long authorId;
    private String authorName;
    private Long activityId;//活动ID
    private Integer status;//活动状态
    private Long version;//版本
    private Integer isDelete;//逻辑删除标记
    private Long cleanTaskId;//清理任务ID
    private String engineRules;//引擎规则
    private Boolean isAllTerminalPush;// 是否全渠道推送
    private Map<String, String> feature;
    private long gmtCreate;// 创建时间
    private long gmtModify;// 最后一次修改时间
    private List<ActivityItemVO> activityItemVOList;
    private ActivityRuleVO activityRuleVO;
    /**
     * Neither link survives Java serialization. On a deserialized copy, the item getters return 0,
     * null or false until the item is attached again.
     */
    transient ItemDetailVO itemDetailVO;
    transient ItemBrief itemBrief;
    private boolean isSubscribeActivity;

    public ItemActivityInstanceVO() {

    }

    public boolean isSubscribeActivity() {
        return isSubscribeActivity;
    }

    public void setSubscribeActivity(boolean subscribeActivity) {
        isSubscribeActivity = subscribeActivity;
    }

    public void setItemBrief(ItemBrief itemBrief) {
        this.itemBrief = itemBrief;
    }

    public void setItemDetailVO(ItemDetailVO itemDetailVO) {
        this.itemDetailVO = itemDetailVO;
    }

    /**
     * Checks the detail first, then the brief, then returns 0. For example, with only a brief of
     * id 42 attached, the result is 42.
     */
    public long getItemID(){
        if(itemDetailVO != null){
            return itemDetailVO.getItemId();
        }else if(itemBrief != null){
            return itemBrief.getId();
        }
        return 0;
    }

    /**
     * Both prices use the same detail-then-brief order and fall back to 0. With nothing attached,
     * the view holder hides the old price, since 0 is not above 0.
     */
    public double getPromotionPrice(){
        if(itemDetailVO != null){
            return itemDetailVO.getPromotionPriceMin();
        }else if(itemBrief != null){
            return itemBrief.getPromotionPriceMin();
        }
        return 0;
    }
    public double getMarketPrice(){
        if(itemDetailVO != null){
            return itemDetailVO.getMarketPriceMin();
        }else if(itemBrief != null){
            return itemBrief.getMarketPriceMin();
        }
        return 0;
    }
    /**
     * The detail and brief supply the brand through different getters; the result is null when
     * neither is attached.
     */
    public String getBrandName(){
        if(itemDetailVO != null){
            return itemDetailVO.getBrandNameZh();
        }else if(itemBrief != null){
            return itemBrief.getBrandName();
        }
        return null;
    }
    /**
     * Only a detail carries business info, so with just a brief this is null.
     */
    public ItemBusiBasicinfoVO getBusiBasicinfoVO(){
        if(itemDetailVO != null){
            return itemDetailVO.getBusiBasicinfoVO();
        }
        return null;
    }

    /**
     * No stored flag is involved: this reports the attached item's sold-out state, or false when
     * none is attached.
     */
    public boolean isSoldOut(){
        if(itemDetailVO != null){
            return itemDetailVO.isSoldOut();
        }else if(itemBrief != null){
            return itemBrief.isSoldOut();
        }
        return false;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }


    public TimeType getTimeTypeEnum(){
        // Returns null for codes with no constant, such as the default 0, so isCycleActivity is
        // false for them.
        return TimeType.valueOf(timeType);
    }

    public boolean isCycleActivity(){
        return getTimeTypeEnum() == TimeType.Cycle;
    }

    public enum TimeType{
        Once(1),
        Cycle(2),
        ;
        int timeType;
        /**
         * Filled in the static block below, after all constants exist. Enum constructors cannot
         * reach non-constant static fields, because the constants are built before those fields
         * are initialized.
         */
        private static SparseArray<TimeType> sArray = new SparseArray<>();
        static {
            TimeType[] timeTypes = values();
            for(TimeType timeType : timeTypes){
                sArray.put(timeType.getType(),timeType);
            }
        }

        public static TimeType valueOf(int type){
            // SparseArray.get returns null for an absent key; for example, valueOf(3) is null.
            return sArray.get(type);
        }

        TimeType(int timeType){
            this.timeType = timeType;
        }

        public int getType() {
            return timeType;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Name, description, rule text, wait notice, template and author name are all trimmed when
        // set, and null stays null.
        this.name = name == null ? null : name.trim();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc == null ? null : ruleDesc.trim();
    }


    /**
     * Stored and exposed, but compute does not read it; a state change depends only on saleTime
     * and effectEndTime.
     */
    public long getEffectStartTime() {
        return effectStartTime;
    }

    public void setEffectStartTime(long effectStartTime) {
        this.effectStartTime = effectStartTime;
    }

    public long getEffectEndTime() {
        return effectEndTime;
    }

    public void setEffectEndTime(long effectEndTime) {
        this.effectEndTime = effectEndTime;
    }

    public long getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(long saleTime) {
        this.saleTime = saleTime;
    }

    public String getWaitNotice() {
        return waitNotice;
    }

    public void setWaitNotice(String waitNotice) {
        this.waitNotice = waitNotice == null ? null : waitNotice.trim();
    }

    public int getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(int noticeTime) {
        this.noticeTime = noticeTime;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTemplate() {
        return noticeTemplate;
    }

    public void setNoticeTemplate(String noticeTemplate) {
        this.noticeTemplate = noticeTemplate == null ? null : noticeTemplate
                .trim();
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Map<String, String> getFeature() {
        return feature;
    }

    public void setFeature(Map<String, String> feature) {
        this.feature = feature;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName == null ? null : authorName.trim();
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getCleanTaskId() {
        return cleanTaskId;
    }

    public void setCleanTaskId(Long cleanTaskId) {
        this.cleanTaskId = cleanTaskId;
    }

    public String getEngineRules() {
        return engineRules;
    }

    public void setEngineRules(String engineRules) {
        this.engineRules = engineRules;
    }

    public Boolean getIsAllTerminalPush() {
        return isAllTerminalPush;
    }

    public void setIsAllTerminalPush(Boolean allTerminalPush) {
        isAllTerminalPush = allTerminalPush;
    }

    public List<ActivityItemVO> getActivityItemVOList() {
        return activityItemVOList;
    }

    public void setActivityItemVOList(List<ActivityItemVO> activityItemVOList) {
        this.activityItemVOList = activityItemVOList;
    }

    public ActivityRuleVO getActivityRuleVO() {
        return activityRuleVO;
    }

    public void setActivityRuleVO(ActivityRuleVO activityRuleVO) {
        this.activityRuleVO = activityRuleVO;
    }

    public ActivityType getActivityType(){
        // type is an Integer that is unboxed for the lookup, so it must be set before this call.
        // Any code other than 1 gives null.
        return ActivityType.valueOf(type);
    }

    public StateTimeDiff getStateTimeDiff(){
        // Computed afresh on each call from the current server time, so two calls can return
        // different states.
        return StateTimeDiff.compute(this);
    }

    public enum ActivityType{
        RushBuy(1),
        ;

        int type;

        private static SparseArray<ActivityType> sArray = new SparseArray<>();
        static {
            ActivityType[] values = values();
            for(ActivityType type : values){
                sArray.put(type.getType(),type);
            }
        }

        public static ActivityType valueOf(int type){
            return sArray.get(type);
        }

        ActivityType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * A state with a non-negative time difference, as returned by compute. The difference is the
     * time left before the next boundary, or, for End, the time since the end.
     */
    public static class StateTimeDiff{
        ActivityState state;
        long timeDiff;
        StateTimeDiff(long timeDiff,ActivityState state){
            this.timeDiff = timeDiff;
            this.state = state;
        }

        public ActivityState getState() {
            return state;
        }

        public long getTimeDiff() {
            return timeDiff;
        }

        public static StateTimeDiff compute(ItemActivityInstanceVO vo){
            // Without a synced server time, the result is Unknow with 0, and the view holder
            // responds by hiding the state row.
            Long serverTime = ServerTimeSync.getInstance().getServerTime();
            if(serverTime == null){
                return new  StateTimeDiff(0,ActivityState.Unknow);
            }
            // Comparisons are strict. With saleTime 5000 and effectEndTime 9000: server time 1000
            // gives BeginToStart with 4000, 5000 gives BeginToEnd with 4000, 9000 gives End with
            // 0, and 9500 gives End with 500.
            if(serverTime < vo.saleTime){
                return new StateTimeDiff(vo.saleTime - serverTime,ActivityState.BeginToStart);
            }else if(serverTime < vo.effectEndTime){
                return new StateTimeDiff(vo.effectEndTime - serverTime,ActivityState.BeginToEnd);
            }else {
                // End carries the time elapsed since the end, not a time remaining, and the view
                // holder starts no countdown for it.
                return new StateTimeDiff(serverTime - vo.effectEndTime,ActivityState.End);
            }
        }
    }


    public enum ActivityState{
        /**
         * compute never returns Prepare; the view holder handles it like BeginToStart.
         */
        Prepare,
        BeginToStart,
        BeginToEnd,
        End,
        Unknow,
    }
}
