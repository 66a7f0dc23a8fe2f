/*
 * Aggregates a response holding tip texts, a hint, an intro picture, the list of CosmeticItemVO
 * items and the list of PeepUserInfoVO users. Each derived count, sum and filter walks the
 * cosmetics list again on every call and caches nothing, so results always follow the list last
 * passed to setCosmetics.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.galderel.retrofit.bean.base.BaseStatusBean;
import com.renvozo.nortadex.core.bean.IHttpVO;
import common.CollectionUtils;
import calc.DecimalMath;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TorroTiaVO extends BaseStatusBean implements IHttpVO
{
    private String tip;
    private String tipTwo;
    private String hint;
    private String dresserIntroducePic;
    private List<CosmeticItemVO> cosmetics;
    private List<PeepUserInfoVO> peepUsers;

    public String getTip()
    {
        return tip;
    }

    public void setTip(String tip)
    {
        this.tip = tip;
    }

    public String getHint()
    {
        return hint;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public String getDresserIntroducePic()
    {
        return dresserIntroducePic;
    }

    public void setDresserIntroducePic(String dresserIntroducePic)
    {
        this.dresserIntroducePic = dresserIntroducePic;
    }

    public List<CosmeticItemVO> getCosmetics()
    {
        return cosmetics;
    }

    /**
     * Counts the items whose isUsing is true, and gives 0 for a null list; use statuses [2, 0, 2]
     * give 2.
     */
    public int getUsingCosmeticsCnt()
    {
        if (null == cosmetics)
        {
            return 0;
        }

        int result = 0;
        for (CosmeticItemVO cosmeticVO : cosmetics)
        {
            result += cosmeticVO.isUsing() ? 1 : 0;
        }

        return result;
    }


    public int getCosmeticsCount()
    {
        return CollectionUtils.size(cosmetics);
    }

    public List<PeepUserInfoVO> getPeepUsers()
    {
        return peepUsers;
    }

    public void setPeepUsers(List<PeepUserInfoVO> peepUsers)
    {
        this.peepUsers = peepUsers;
    }

    /**
     * Builds the whole filtered list just to read its size, so repeated calls each rescan
     * cosmetics.
     */
    public int getUpcomingExpiredCosmeticsCnt()
    {
        return getUpcomingExpiredCosmeticItems().size();
    }

    /**
     * Counts items whose score is not exactly 0.0, and -0.0 also equals 0d and is skipped; scores
     * [80, 0, 55.5] give 2.
     */
    public int getNonZeroCosmeticsCnt()
    {
        int count = 0;
        if (!CollectionUtils.isEmpty(cosmetics))
        {
            for (CosmeticItemVO cosmeticItemVO : cosmetics)
            {
                if (0d != cosmeticItemVO.getScore())
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A plain double sum of every score, 0 for a null list; [80, 0, 55.5] gives 135.5.
     */
    public double getCosmeticsTotalScore()
    {
        double result = 0;
        if (null == cosmetics)
        {
            return result;
        }
        for (CosmeticItemVO cosmeticItemVO : cosmetics)
        {
            result += cosmeticItemVO.getScore();
        }
        return result;
    }

    public boolean hasUpcomingExpireCosmeticItem()
    {
        return getUpcomingExpiredCosmeticItems().size() > 0;
    }

    /**
     * Returns a new ArrayList on each call, empty when cosmetics is null or empty. Otherwise it
     * keeps, in list order, the items whose expireStatus equals ExpireStatusDef.DECAPED, which is
     * 1.
     */
    public List<CosmeticItemVO> getUpcomingExpiredCosmeticItems()
    {
        List<CosmeticItemVO> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(cosmetics))
        {
            for (CosmeticItemVO cosmetic : cosmetics)
            {
                if (CosmeticItemVO.ExpireStatusDef.DECAPED == cosmetic.getExpireStatus())
                {
                    list.add(cosmetic);
                }
            }
        }

        return list;
    }

    public void setCosmetics(List<CosmeticItemVO> cosmetics)
    {
        this.cosmetics = cosmetics;
    }

    /**
     * Starts from BigDecimal.ZERO, returns it unchanged for an empty list, and otherwise folds
     * each referPrice in through DecimalMath.addDecimal.
     */
    public BigDecimal getSumPrice()
    {
        BigDecimal result = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(this.cosmetics))
        {
            return result;
        }

        for (CosmeticItemVO vo : cosmetics)
        {
            result = DecimalMath.addDecimal(result, vo.getReferPrice());
        }
        return result;
    }

    public String getTipTwo()
    {
        return tipTwo;
    }

    public void setTipTwo(String tipTwo)
    {
        this.tipTwo = tipTwo;
    }

    /**
     * One entry of peepUsers, carrying only a head picture string.
     */
    public static class PeepUserInfoVO implements IHttpVO
    {
        private String headPic;

        public String getHeadPic()
        {
            return headPic;
        }

        public void setHeadPic(String headPic)
        {
            this.headPic = headPic;
        }
    }
}
