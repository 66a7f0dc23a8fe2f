/*
 * Describes a red packet game: its id, its name, a list of per-event limit entries and a nested
 * block holding an item list, a link, two long values and an int limit. The three nested types are
 * inner (non-static) classes, so by Java rules each instance belongs to an enclosing
 * RedPacketInfomationVO, and code outside must create it through an outer instance.
 * RedRainInfoItemVO orders itself by num, so a list of evaluateVOS can be sorted ascending with
 * Collections.sort.
 */
package com.renvozo.nortadex.core.bean.promotion;

import android.support.annotation.NonNull;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class RedPacketInfomationVO implements IHttpVO {
    long gameId;
    String name;
    List<LotteryTimesLimitVO> lotteryTimesLimitVOList;
    RedRainInfoVO redRainInfoVO;

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LotteryTimesLimitVO> getLotteryTimesLimitVOList() {
        return lotteryTimesLimitVOList;
    }

    public void setLotteryTimesLimitVOList(List<LotteryTimesLimitVO> lotteryTimesLimitVOList) {
        this.lotteryTimesLimitVOList = lotteryTimesLimitVOList;
    }

    public RedRainInfoVO getRedRainInfoVO() {
        return redRainInfoVO;
    }

    public void setRedRainInfoVO(RedRainInfoVO redRainInfoVO) {
        this.redRainInfoVO = redRainInfoVO;
    }

    /**
     * Its fields are package-private and have no accessors, so only code in this package or
     * reflection-based mapping can read them.
     */
    public class LotteryTimesLimitVO implements IHttpVO{
        int eventTypeForTimeAdd;
        boolean isDayFlush;
        boolean timeAddLimit;
        int timeAddLimitTimes;
        int times;
    }

    public class RedRainInfoVO implements IHttpVO{
        List<RedRainInfoItemVO> evaluateVOS;
        String activityUrl;
        long nextStartDate;
        long serverDate;

        public List<RedRainInfoItemVO> getEvaluateVOS() {
            return evaluateVOS;
        }

        public void setEvaluateVOS(List<RedRainInfoItemVO> evaluateVOS) {
            this.evaluateVOS = evaluateVOS;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public long getNextStartDate() {
            return nextStartDate;
        }

        public void setNextStartDate(long nextStartDate) {
            this.nextStartDate = nextStartDate;
        }

        public long getServerDate() {
            return serverDate;
        }

        public void setServerDate(long serverDate) {
            this.serverDate = serverDate;
        }

        public int getGameTimeLimit() {
            return gameTimeLimit;
        }

        public void setGameTimeLimit(int gameTimeLimit) {
            this.gameTimeLimit = gameTimeLimit;
        }

        int gameTimeLimit;
    }



    public class RedRainInfoItemVO implements IHttpVO,Comparable<RedRainInfoItemVO>{

        int num;
        String desc;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns the difference of the two num values, so a smaller num sorts first: num 2
         * against num 5 gives -3, placing this item before the other. Equal nums return 0, and a
         * stable sort keeps their relative order.
         */
        @Override
        public int compareTo(@NonNull RedRainInfoItemVO o) {
            return this.getNum()-o.getNum();
        }
    }
}
