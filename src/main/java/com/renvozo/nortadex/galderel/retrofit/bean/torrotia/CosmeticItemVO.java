/*
 * Holds one cosmetic item as Gson decodes it from a server response, plus a few derived views: a
 * display title for remaining days, a suitability test on score, a skin-care test on group type,
 * and checks on use status. Items sort by categoryOrder through compareTo. Three lists of the
 * nested CosmeticMaterialVO carry per-item material entries, each with a matched flag and a risk
 * test. Several fields read JSON keys that differ from their field names through @SerializedName,
 * so renaming a field needs care with those keys.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.math.BigDecimal;
import java.util.List;

public class CosmeticItemVO implements IHttpVO, Comparable<CosmeticItemVO>
{
    /**
     * Scores at or above this count as suitable: 80.0 passes and 79.9 does not.
     */
    private static final double SUITABLE_SCORE_LIMIT = 80d;
    /**
     * The groupType value that isSkinCareType checks for.
     */
    private static final int GROUP_TYPE_SKIN_CARE = 1;
    private long itemId;
    private long relItemId;
    private String itemName;
    /**
     * Filled from the JSON key beginTime, the same key CosmeticItemDecapParam sends its beginTime
     * under.
     */
    @SerializedName("beginTime")
    private long decapBeginTime; // 拆封时间
    /**
     * Starts at -1. When Gson builds the object through the implicit no-argument constructor and
     * the response has no residueDays, the value stays negative and getRemainDaysTitle yields an
     * empty string.
     */
    @SerializedName("residueDays")
    private int remainDays = -1; // 剩余天数
    private String itemPic;
    private BigDecimal referPrice;
    /**
     * Read from the JSON key makeUpType, not from labelStatus.
     */
    @SerializedName("makeUpType")
    private int labelStatus;
    /**
     * Read from the JSON key status; isUsing, isDecaped and isUnDecaped compare it against the
     * UseStatusDef constants.
     */
    @SerializedName("status")
    @UseStatusDef
    private int useStatus;
    /**
     * TorroTiaVO treats items whose value equals ExpireStatusDef.DECAPED as upcoming expiry.
     */
    private int expireStatus;

    private double score;
    private String scoreTip;

    private String categoryName;
    private String categoryIcon;
    private int categoryType;
    private int categoryOrder;

    private String groupName;
    private int groupType;
    private int groupOrder;


    private List<CosmeticMaterialVO> applySkinModels;
    private List<CosmeticMaterialVO> applyQuestionModels;
    private List<CosmeticMaterialVO> cosmeticElementModels;

    public int getRemainDays()
    {
        return remainDays;
    }

    /**
     * Has three outcomes: a negative value gives an empty string, zero gives the fixed expired
     * text, and a positive value is formatted into the pattern, so 12 becomes 剩余12天.
     */
    public String getRemainDaysTitle()
    {
        if (remainDays < 0)
        {
            return "";
        }

        return remainDays == 0 ? "已过最佳保质期" : String.format("剩余%s天", remainDays);
    }

    public int getLabelStatus()
    {
        return labelStatus;
    }

    public void setLabelStatus(int labelStatus)
    {
        this.labelStatus = labelStatus;
    }

    public int getUseStatus()
    {
        return useStatus;
    }

    public int getExpireStatus()
    {
        return expireStatus;
    }

    public void setExpireStatus(int expireStatus)
    {
        this.expireStatus = expireStatus;
    }

    public long getDecapBeginTime()
    {
        return decapBeginTime;
    }

    public void setDecapBeginTime(long decapBeginTime)
    {
        this.decapBeginTime = decapBeginTime;
    }

    public void setRemainDays(int remainDays)
    {
        this.remainDays = remainDays;
    }

    public void setUseStatus(int useStatus)
    {
        this.useStatus = useStatus;
    }

    public long getItemId()
    {
        return itemId;
    }

    public void setItemId(long itemId)
    {
        this.itemId = itemId;
    }

    public long getRelItemId()
    {
        return relItemId;
    }

    public void setRelItemId(long relItemId)
    {
        this.relItemId = relItemId;
    }

    public String getItemName()
    {
        return itemName;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public String getItemPic()
    {
        return itemPic;
    }

    public void setItemPic(String itemPic)
    {
        this.itemPic = itemPic;
    }

    public double getScore()
    {
        return score;
    }

    public boolean isSuitable()
    {
        return this.score >= SUITABLE_SCORE_LIMIT;
    }

    public void setScore(double score)
    {
        this.score = score;
    }

    public String getScoreTip()
    {
        return scoreTip;
    }

    public void setScoreTip(String scoreTip)
    {
        this.scoreTip = scoreTip;
    }

    public List<CosmeticMaterialVO> getApplySkinModels()
    {
        return applySkinModels;
    }

    public void setApplySkinModels(List<CosmeticMaterialVO> applySkinModels)
    {
        this.applySkinModels = applySkinModels;
    }

    public List<CosmeticMaterialVO> getApplyQuestionModels()
    {
        return applyQuestionModels;
    }

    public void setApplyQuestionModels(List<CosmeticMaterialVO> applyQuestionModels)
    {
        this.applyQuestionModels = applyQuestionModels;
    }

    public List<CosmeticMaterialVO> getCosmeticElementModels()
    {
        return cosmeticElementModels;
    }

    public void setCosmeticElementModels(List<CosmeticMaterialVO> cosmeticElementModels)
    {
        this.cosmeticElementModels = cosmeticElementModels;
    }

    public String getCategoryIcon()
    {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon)
    {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public int getCategoryType()
    {
        return categoryType;
    }

    public void setCategoryType(int categoryType)
    {
        this.categoryType = categoryType;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public int getGroupOrder()
    {
        return groupOrder;
    }

    public void setGroupOrder(int groupOrder)
    {
        this.groupOrder = groupOrder;
    }

    public BigDecimal getReferPrice()
    {
        return referPrice;
    }

    public void setReferPrice(BigDecimal referPrice)
    {
        this.referPrice = referPrice;
    }

    public int getCategoryOrder()
    {
        return categoryOrder;
    }

    public void setCategoryOrder(int categoryOrder)
    {
        this.categoryOrder = categoryOrder;
    }

    /**
     * True only when groupType equals 1; every other group value, including the default 0, gives
     * false.
     */
    public boolean isSkinCareType()
    {
        return groupType == GROUP_TYPE_SKIN_CARE;
    }


    /**
     * Orders ascending by categoryOrder using explicit branches, so extreme int values cannot
     * overflow. For example, 3 against 5 gives -1 and 5 against 5 gives 0. A null argument is
     * compared as if its order were -1.
     */
    @Override
    public int compareTo(@NonNull CosmeticItemVO o)
    {
        int target = o == null ? -1 : o.getCategoryOrder();
        return categoryOrder > target ? 1 : (categoryOrder == target ? 0 : -1);
    }

    /**
     * Each of the three checks compares against a different constant, so at most one is true; a
     * status outside 0 to 2 makes all three false.
     */
    public boolean isUsing()
    {
        return getUseStatus() == UseStatusDef.USING;
    }

    public boolean isDecaped()
    {
        return getUseStatus() == UseStatusDef.DECAPED;
    }

    public boolean isUnDecaped()
    {
        return getUseStatus() == UseStatusDef.UNDECAPED;
    }

    /**
     * Codes for expireStatus; TorroTiaVO selects items by DECAPED.
     */
    public @interface ExpireStatusDef
    {
        int UNDECAPED = 0;
        int DECAPED = 1;
        int USING = 2;
    }

    /**
     * Codes for useStatus, read as 0, 1 and 2 by isUnDecaped, isDecaped and isUsing.
     */
    public @interface UseStatusDef
    {
        int UNDECAPED = 0;
        int DECAPED = 1;
        int USING = 2;
    }

    /**
     * Codes with the same three values, declared as their own set next to labelStatus.
     */
    public @interface LabelStatusDef
    {
        int UNDECAPED = 0;
        int DECAPED = 1;
        int USING = 2;
    }

    /**
     * One material entry attached to an item through applySkinModels, applyQuestionModels or
     * cosmeticElementModels, with a name, an id, a count, a matched flag and a risk code.
     */
    public static class CosmeticMaterialVO implements IHttpVO
    {
        private String name;
        private boolean matched;
        private long id;
        private int count;
        private int riskType;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public boolean isMatched()
        {
            return matched;
        }

        public long getId()
        {
            return id;
        }

        public void setId(long id)
        {
            this.id = id;
        }

        public int getCount()
        {
            return count;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        public int getRiskType()
        {
            return riskType;
        }

        public void setRiskType(int riskType)
        {
            this.riskType = riskType;
        }

        public void setMatched(boolean matched)
        {
            this.matched = matched;
        }

        /**
         * Only a riskType of exactly 1 counts as risky; 0, 2 or a negative value gives false.
         */
        public boolean isRiskType()
        {
            return riskType == 1;
        }
    }
}
