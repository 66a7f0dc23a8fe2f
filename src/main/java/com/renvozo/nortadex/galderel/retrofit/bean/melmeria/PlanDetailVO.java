/*
 * Describes one plan as a mutable bean: its state flags, counters, names and pictures, per-day
 * records, participants, step videos, steps, needed goods and goods categories, with static nested
 * types for the parts that have their own shape. Of the plan's own methods, only isActivity and
 * getStep(int) compute anything, and both only read fields; every other method stores or returns a
 * field as is. The fields declared after the nested types, desc through stepList, belong to the
 * plan just like those at the top. Because the nested types are static, each can be built and
 * filled without an enclosing plan.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.product.topic.HotTopicVO;
import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class PlanDetailVO implements IHttpVO {
    /**
     * participated, expired and completed are independent flags that default to false; no method
     * here derives one from another or from records.
     */
    private boolean participated;
    private boolean expired;
    /**
     * The selected record is a separate reference; setting it does not check that it is one of
     * records, nor does it add it there.
     */
    private PlanRecordVO currentSelectPlanRecordVO;
    private TriggerVO trigger;
    private boolean completed;
    /**
     * Inside PlanDetailVO the simple name PlanRecordVO resolves to the nested class with an int
     * day, not to the same-package top-level class with a String day.
     */
    private List<PlanRecordVO> records;
    /**
     * currentDay is not checked against records, and it stays 0 until set.
     */
    private int currentDay;
    private long id;
    /**
     * normalPlan and countDownPlan are separate booleans, so both may be true or both false;
     * nothing here makes them exclusive.
     */
    private boolean normalPlan;
    private boolean countDownPlan;
    /**
     * This String step shares its name with getStep(int) but not its data: getStep() returns this
     * string, while getStep(int) indexes stepList.
     */
    private String step;
    private long startTime;
    /**
     * A null activity means the plan has none, which is what isActivity tests.
     */
    private PlanActivityVO activity;
    private String name;
    /**
     * showStatus and openStatus are raw int codes that this class never interprets; both default
     * to 0.
     */
    private int showStatus;
    private String coverPic;
    /**
     * userCount is stored on its own, not taken from users, so it can differ from users.size().
     */
    private int userCount;
    private List<UserSimpleVO> users;
    private boolean appLocalDeleted;
    private String icon;
    private int openStatus;
    private boolean valid;
    /**
     * stepSize is separate from stepList: getStep(int) bounds against stepList.size() only, so
     * with stepSize 5 and three steps in stepList, getStep(4) returns null.
     */
    private int stepSize;
    private List<PlanStepVO.StepVideoInfoVO> totalStepVideos;
    /**
     * Elements are typed Object, so a reader must check each element's class before casting it.
     */
    private List<Object> list;
    private String context;
    private String code;
    private String tag;
    /**
     * softPlan, sleepPlan and morningPlan are independent flags; nothing here keeps them from
     * being true together.
     */
    private boolean softPlan;
    private boolean sleepPlan;
    private boolean morningPlan;
    private int userCompletedCount;

    public boolean isParticipated() {
        return participated;
    }

    public void setParticipated(boolean participated) {
        this.participated = participated;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public PlanRecordVO getCurrentSelectPlanRecordVO() {
        return currentSelectPlanRecordVO;
    }

    public void setCurrentSelectPlanRecordVO(PlanRecordVO currentSelectPlanRecordVO) {
        this.currentSelectPlanRecordVO = currentSelectPlanRecordVO;
    }

    public TriggerVO getTrigger() {
        return trigger;
    }

    public void setTrigger(TriggerVO trigger) {
        this.trigger = trigger;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public List<PlanRecordVO> getRecords() {
        return records;
    }

    public void setRecords(List<PlanRecordVO> records) {
        this.records = records;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isNormalPlan() {
        return normalPlan;
    }

    public void setNormalPlan(boolean normalPlan) {
        this.normalPlan = normalPlan;
    }

    public boolean isCountDownPlan() {
        return countDownPlan;
    }

    public void setCountDownPlan(boolean countDownPlan) {
        this.countDownPlan = countDownPlan;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public PlanActivityVO getActivity() {
        return activity;
    }

    public void setActivity(PlanActivityVO activity) {
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public List<UserSimpleVO> getUsers() {
        return users;
    }

    public void setUsers(List<UserSimpleVO> users) {
        this.users = users;
    }

    public boolean isAppLocalDeleted() {
        return appLocalDeleted;
    }

    public void setAppLocalDeleted(boolean appLocalDeleted) {
        this.appLocalDeleted = appLocalDeleted;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getStepSize() {
        return stepSize;
    }

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public List<PlanStepVO.StepVideoInfoVO> getTotalStepVideos() {
        return totalStepVideos;
    }

    public void setTotalStepVideos(List<PlanStepVO.StepVideoInfoVO> totalStepVideos) {
        this.totalStepVideos = totalStepVideos;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSoftPlan() {
        return softPlan;
    }

    public void setSoftPlan(boolean softPlan) {
        this.softPlan = softPlan;
    }

    public boolean isSleepPlan() {
        return sleepPlan;
    }

    public void setSleepPlan(boolean sleepPlan) {
        this.sleepPlan = sleepPlan;
    }

    public boolean isMorningPlan() {
        return morningPlan;
    }

    public void setMorningPlan(boolean morningPlan) {
        this.morningPlan = morningPlan;
    }

    public int getUserCompletedCount() {
        return userCompletedCount;
    }

    public void setUserCompletedCount(int userCompletedCount) {
        this.userCompletedCount = userCompletedCount;
    }

    /** Whether the plan runs inside an activity (red packet, challenge or lucky draw). */
    public boolean isActivity() {
        // Any non-null activity counts, whatever its type or its valid and signing-up flags; for
        // example, an activity whose type was never set (0) still makes this true.
        return activity != null;
    }

    /** The step at this position of the plan's steps, or null past its end. */
    public PlanStepVO getStep(int position) {
        // The null check and the range check both come before get, so an out-of-range position
        // yields null rather than reaching the list: with three steps, position 2 gives the third
        // step, while 3 or -1 give null, as does any position when stepList is null.
        return stepList != null && position >= 0 && position < stepList.size() ? stepList.get(position) : null;
    }

    /**
     * Pairs a category id and name with a list of function ids.
     */
    public static class GoodsCategoriesVO implements IHttpVO {

        private long categoryId;

        private String categoryName;

        private List<Long> functionIds;


        public long getCategoryId() {

            return categoryId;

        }


        public void setCategoryId(long categoryId) {

            this.categoryId = categoryId;

        }


        public String getCategoryName() {

            return categoryName;

        }


        public void setCategoryName(String categoryName) {

            this.categoryName = categoryName;

        }


        /**
         * The function id list is read through fetchFunctionIds, not a get-prefixed name, while
         * its setter keeps the set prefix; the returned list is the stored reference itself.
         */
        public List<Long> fetchFunctionIds() {

            return functionIds;

        }


        public void setFunctionIds(List<Long> functionIds) {

            this.functionIds = functionIds;

        }

    }

    /**
     * Holds only the lottery URL that a PlanActivityVO carries as lotteryAward.
     */
    public static class LotteryAward implements IHttpVO {

        private String lotteryUrl;


        public String getLotteryUrl() {

            return lotteryUrl;

        }


        public void setLotteryUrl(String lotteryUrl) {

            this.lotteryUrl = lotteryUrl;

        }

    }

    /**
     * Within PlanDetailVO, this nested class with int day, amount and received is what the name
     * PlanActivityRedPacketVO refers to, including in PlanActivityVO.redPacket; the top-level
     * class of that name has a String day instead.
     */
    public static class PlanActivityRedPacketVO implements IHttpVO {

        private int day;

        private double amount;

        private boolean received;


        public int getDay() {

            return day;

        }


        public void setDay(int day) {

            this.day = day;

        }


        public double getAmount() {

            return amount;

        }


        public void setAmount(double amount) {

            this.amount = amount;

        }


        public boolean isReceived() {

            return received;

        }


        public void setReceived(boolean received) {

            this.received = received;

        }

    }

    /**
     * Describes the activity attached to a plan: an int type read through three predicates, state
     * flags, times, a rule text and url, and type-specific parts (challenge detail, lottery award,
     * red packet list). The fields declared after the setters have getters only, so they can be
     * filled only by code inside the class or by reflection.
     */
    public static class PlanActivityVO implements IHttpVO {
        /** Activity types as the plan lists tell them apart: 1 red packet, 2 challenge, 3 lucky draw. */
        public static final int TYPE_RED_PACKET = 1;
        public static final int TYPE_CHALLENGE = 2;
        public static final int TYPE_LUCK_DRAW = 3;

        private boolean activityValid;
        private boolean activitySigningUp;

        public boolean isActivityValid() {
            return activityValid;
        }

        public boolean isActivitySigningUp() {
            return activitySigningUp;
        }

        /**
         * Each predicate compares type with one constant. Since the constants differ, at most one
         * predicate is true, and a type left at 0 makes all three false.
         */
        public boolean isRedPacketActivity() {
            return type == TYPE_RED_PACKET;
        }

        public boolean isChallengeActivity() {
            return type == TYPE_CHALLENGE;
        }

        public boolean isLuckDrawActivity() {
            return type == TYPE_LUCK_DRAW;
        }


        private long planId;

        private String name;

        private String planName;

        private int type;

        private String ruleDesc;

        private long startTime;

        private boolean participated;

        /**
         * challenge, lotteryAward and redPacket are held independently of type: nothing here stops
         * a type 1 activity from also carrying a challenge, or a challenge activity from having a
         * null challenge.
         */
        private PlanChallengeDetailVO challenge;

        private LotteryAward lotteryAward;

        private List<PlanActivityRedPacketVO> redPacket;


        public long getPlanId() {

            return planId;

        }


        public void setPlanId(long planId) {

            this.planId = planId;

        }


        public String getName() {

            return name;

        }


        public void setName(String name) {

            this.name = name;

        }


        public String getPlanName() {

            return planName;

        }


        public void setPlanName(String planName) {

            this.planName = planName;

        }


        public int getType() {

            return type;

        }


        public void setType(int type) {

            this.type = type;

        }


        public String getRuleDesc() {

            return ruleDesc;

        }


        public void setRuleDesc(String ruleDesc) {

            this.ruleDesc = ruleDesc;

        }


        public long getStartTime() {

            return startTime;

        }


        public void setStartTime(long startTime) {

            this.startTime = startTime;

        }


        public boolean isParticipated() {

            return participated;

        }


        public void setParticipated(boolean participated) {

            this.participated = participated;

        }


        public PlanChallengeDetailVO getChallenge() {

            return challenge;

        }


        public void setChallenge(PlanChallengeDetailVO challenge) {

            this.challenge = challenge;

        }


        public LotteryAward getLotteryAward() {

            return lotteryAward;

        }


        public void setLotteryAward(LotteryAward lotteryAward) {

            this.lotteryAward = lotteryAward;

        }


        public List<PlanActivityRedPacketVO> getRedPacket() {

            return redPacket;

        }


        public void setRedPacket(List<PlanActivityRedPacketVO> redPacket) {

            this.redPacket = redPacket;

        }

        /** The activity's own id, which a challenge's payment names. */
        private long id;

        public long getId() {
            return id;
        }

        /** The activity's state as the backend tells it: signing up, running, succeeded or failed. */
        private boolean activityOnTheMove;
        private boolean activitySucceed;
        private boolean activityFail;
        /**
         * endTime and oriEndTime are kept side by side and both default to 0; nothing here checks
         * which is later or copies one into the other.
         */
        private long endTime;
        private long oriEndTime;
        private String ruleUrl;
        /**
         * challengeBonusPool is a field of its own, separate from the bonusPool inside challenge;
         * nothing copies one into the other.
         */
        private double challengeBonusPool;
        private int challengePeopleNum;
        private double redPacketTotalNum;

        public boolean isActivityOnTheMove() {
            return activityOnTheMove;
        }

        public boolean isActivitySucceed() {
            return activitySucceed;
        }

        public boolean isActivityFail() {
            return activityFail;
        }

        /** The challenge is over, whichever way it ended. */
        public boolean isFinishedChallengeActivity() {
            // True when either flag is set, for example activitySucceed false and activityFail
            // true; if both are set it is still true, and with neither it is false even while
            // activityOnTheMove is true.
            return activitySucceed || activityFail;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getOriEndTime() {
            return oriEndTime;
        }

        public String getRuleUrl() {
            return ruleUrl;
        }

        public double getChallengeBonusPool() {
            return challengeBonusPool;
        }

        public int getChallengePeopleNum() {
            return challengePeopleNum;
        }

        public double getRedPacketTotalNum() {
            return redPacketTotalNum;
        }

    }

    /**
     * Names one item a plan needs, by id and name.
     */
    public static class PlanNeedGoodsItemVO implements IHttpVO {

        /**
         * itemId is a boxed Long, so it is null when absent, and unboxing it to long then throws
         * NullPointerException.
         */
        private Long itemId;

        private String itemName;


        public Long getItemId() {

            return itemId;

        }


        public void setItemId(Long itemId) {

            this.itemId = itemId;

        }


        public String getItemName() {

            return itemName;

        }


        public void setItemName(String itemName) {

            this.itemName = itemName;

        }

    }

    /**
     * One day of the plan's record list: its day number, a description, and completed and today
     * flags.
     */
    public static class PlanRecordVO implements IHttpVO {

        private int day;

        private String desc;

        private boolean completed;

        /**
         * Nothing here keeps today true on only one record of a list.
         */
        private boolean today;


        public int getDay() {

            return day;

        }


        public void setDay(int day) {

            this.day = day;

        }


        public String getDesc() {

            return desc;

        }


        public void setDesc(String desc) {

            this.desc = desc;

        }


        public boolean isCompleted() {

            return completed;

        }


        public void setCompleted(boolean completed) {

            this.completed = completed;

        }


        public boolean isToday() {

            return today;

        }


        public void setToday(boolean today) {

            this.today = today;

        }

    }

    /** A joined plan's reminder: the same period, days and time as the reminder a plan change sends. */
    public static class TriggerVO extends com.renvozo.nortadex.core.bean.melmeria.MelmeRiaDetailParam.PlanDetailTimeParam implements IHttpVO {
        /** Period type 0 is one completion date; the other types repeat on the trigger days. */
        public boolean isContinuousPeriodicity() {
            // TriggerVO adds no state of its own, so this check rests wholly on the inherited
            // getPeriodType.
            return getPeriodType() != 0;
        }
    }

    /**
     * Summarises a plan participant by head picture, nick and an int type that this class does not
     * interpret.
     */
    public static class UserSimpleVO implements IHttpVO {

        private String headPic;

        private String userNick;

        private int type;


        public String getHeadPic() {

            return headPic;

        }


        public void setHeadPic(String headPic) {

            this.headPic = headPic;

        }


        public String getUserNick() {

            return userNick;

        }


        public void setUserNick(String userNick) {

            this.userNick = userNick;

        }


        public int getType() {

            return type;

        }


        public void setType(int type) {

            this.type = type;

        }

    }

    /**
     * This plan-level desc is unrelated to the desc field of the nested PlanRecordVO.
     */
    private String desc;
    private String functionTag;
    private List<GoodsCategoriesVO> goodsCategories;
    private HotTopicVO hotTopic;
    private List<PlanNeedGoodsItemVO> needItems;
    /**
     * stepList is the list that getStep(int) indexes; when it is null, getStep returns null for
     * every position.
     */
    private List<PlanStepVO> stepList;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFunctionTag() {
        return functionTag;
    }

    public void setFunctionTag(String functionTag) {
        this.functionTag = functionTag;
    }

    public List<GoodsCategoriesVO> getGoodsCategories() {
        return goodsCategories;
    }

    public void setGoodsCategories(List<GoodsCategoriesVO> goodsCategories) {
        this.goodsCategories = goodsCategories;
    }

    public HotTopicVO getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(HotTopicVO hotTopic) {
        this.hotTopic = hotTopic;
    }

    public List<PlanNeedGoodsItemVO> getNeedItems() {
        return needItems;
    }

    public void setNeedItems(List<PlanNeedGoodsItemVO> needItems) {
        this.needItems = needItems;
    }

    /**
     * Returns the stored list itself; use getStep(int) for bounds-checked access to one element.
     */
    public List<PlanStepVO> getStepList() {
        return stepList;
    }

    public void setStepList(List<PlanStepVO> stepList) {
        this.stepList = stepList;
    }
}
