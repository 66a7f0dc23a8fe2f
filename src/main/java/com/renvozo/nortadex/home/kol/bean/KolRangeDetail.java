/*
 * Serializable data holder for the detail of a KOL range: its id, KOL count, title, cover picture
 * URL and a list of KOLs. Each KOL carries a brief user record, the KOL's user id and a list of
 * latest products. It only holds values and checks nothing, so any field can be null or zero until
 * set.
 */
package com.renvozo.nortadex.home.kol.bean;

import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.bean.UserBriefVO;

import java.io.Serializable;
import java.util.List;

public class KolRangeDetail implements Serializable {

    /**
     * Boxed, so unlike the primitive id of KolRangeItem it can be null when no id was set.
     */
    private Long id;

    private int kolNum;

    private String title;

    private String picUrl;

    private List<KolWithLatestProducts> kolWithLatestProductsVOs;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getKolNum() {
        return kolNum;
    }

    public void setKolNum(int kolNum) {
        this.kolNum = kolNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<KolWithLatestProducts> getKolWithLatestProductsVOs() {
        return kolWithLatestProductsVOs;
    }

    public void setKolWithLatestProductsVOs(List<KolWithLatestProducts> kolWithLatestProductsVOs) {
        this.kolWithLatestProductsVOs = kolWithLatestProductsVOs;
    }

    /**
     * One KOL in the detail. Java serialization of the enclosing object succeeds only if its
     * non-null UserBriefVO and ProductVO values are serializable too.
     */
    public static class KolWithLatestProducts implements Serializable {
        private UserBriefVO userBriefVO;

        public UserBriefVO getUserBriefVO() {
            return userBriefVO;
        }

        public void setUserBriefVO(UserBriefVO userBriefVO) {
            this.userBriefVO = userBriefVO;
        }

        private long kolUserId;

        public long getKolUserId() {
            return kolUserId;
        }

        public void setKolUserId(long kolUserId) {
            this.kolUserId = kolUserId;
        }

        private List<ProductVO> latestProducts;

        public List<ProductVO> getLatestProducts() {
            return latestProducts;
        }

        public void setLatestProducts(List<ProductVO> latestProducts) {
            this.latestProducts = latestProducts;
        }
    }
}
