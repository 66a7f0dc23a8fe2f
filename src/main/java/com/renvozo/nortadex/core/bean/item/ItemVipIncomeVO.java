/*
 * A response object for an item page's income section. It holds a share code, a button title, the
 * gains from sharing and from buying for oneself, share explanations, and gain explanations that
 * reuse ItemServiceDescVO entries. The nested GainContentVO pairs a title with an amount and
 * reports through isValid whether both are usable.
 */
package com.renvozo.nortadex.core.bean.item;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品页收益模块实体类
 */
public class ItemVipIncomeVO implements IHttpVO {

    private String shareCode;

    private String btnTitle;

    private GainContentVO shareGain;

    private GainContentVO selfBuyGain;

    private List<GainContentVO> shareExplain;

    /**
     * Typed as an ArrayList of the Parcelable ItemServiceDescVO, whereas shareExplain is a plain
     * List of GainContentVO.
     */
    private ArrayList<ItemServiceDescVO> gainExplain;

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public GainContentVO getShareGain() {
        return shareGain;
    }

    public void setShareGain(GainContentVO shareGain) {
        this.shareGain = shareGain;
    }

    public GainContentVO getSelfBuyGain() {
        return selfBuyGain;
    }

    public void setSelfBuyGain(GainContentVO selfBuyGain) {
        this.selfBuyGain = selfBuyGain;
    }

    public List<GainContentVO> getShareExplain() {
        return shareExplain;
    }

    public void setShareExplain(List<GainContentVO> shareExplain) {
        this.shareExplain = shareExplain;
    }

    public ArrayList<ItemServiceDescVO> getGainExplain() {
        return gainExplain;
    }

    public void setGainExplain(ArrayList<ItemServiceDescVO> gainExplain) {
        this.gainExplain = gainExplain;
    }

    public static class GainContentVO implements IHttpVO {

        private String title;

        /**
         * A boxed Double, so a missing amount stays null instead of defaulting to 0.
         */
        private Double gainAmount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Double getGainAmount() {
            return gainAmount;
        }

        public void setGainAmount(Double gainAmount) {
            this.gainAmount = gainAmount;
        }

        /**
         * True only when the amount is present, above zero, and the title is non-empty; for
         * example, an amount of 0.0 or a null title gives false. The null check runs first so that
         * unboxing in the comparison never meets null.
         */
        public boolean isValid() {
            return gainAmount != null && gainAmount > 0 && !TextUtils.isEmpty(title);
        }
    }
}
