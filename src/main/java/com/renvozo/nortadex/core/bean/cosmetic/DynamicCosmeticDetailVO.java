/*
 * Holds the dynamic makeup fields that CosmeticDetailVO nests: counts, two flags, a day countdown,
 * a status and a problem list. Gson renames makeupId and seedTypeCount and reads every other field
 * by its own name. The accessors only store and return values.
 */
package com.renvozo.nortadex.core.bean.cosmetic;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class DynamicCosmeticDetailVO implements IHttpVO {
    /**
     * 动态美妆ID
     */
    @SerializedName("makeupId")
    private long cosmeticId;

    /**
     * 条数
     */
    private int count;

    /**
     * 包含的种草条数
     */
    @SerializedName("seedTypeCount")
    private int grassCount;

    /**
     * 是否已拥有
     */
    private boolean isHave;

    /**
     * 是否已经种草
     */
    private boolean isGrass;
    /**
     * 距离清仓时间天数，已清仓置为null
     */
    private Integer residueDays;

    /**
     * 当前状态，未拔草：0；已拔草：2；
     */
    private int status;

    /**
     *解决的问题
     */
    private List<CosmeticPropertyVO> problems;

    public long getCosmeticId() {
        return cosmeticId;
    }

    public void setCosmeticId(long cosmeticId) {
        this.cosmeticId = cosmeticId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGrassCount() {
        return grassCount;
    }

    public void setGrassCount(int grassCount) {
        this.grassCount = grassCount;
    }

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    /**
     * Boxed Integer, because the field comment says it becomes null once cleared; unboxing it into
     * an int without a null check throws NullPointerException.
     */
    public Integer getResidueDays() {
        return residueDays;
    }

    public void setResidueDays(Integer residueDays) {
        this.residueDays = residueDays;
    }

    public boolean isGrass() {
        return isGrass;
    }

    public void setGrass(boolean grass) {
        isGrass = grass;
    }

    /**
     * Uses the same codes as CosmeticDecapResultVO, 0 and 2, but this class has no helper such as
     * isDecaped to test them.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CosmeticPropertyVO> getProblems() {
        return problems;
    }

    public void setProblems(List<CosmeticPropertyVO> problems) {
        this.problems = problems;
    }
}
