/*
 * Extends the shared report item with skin-type data: T- and L-zone descriptions and deductions, a
 * LanvaVoReportLevelVO level, per-region pore flags in SkinProe and a smoothness grade in
 * SkinSmooth. SkinProe.getDesc turns the four pore flags into one readable sentence. Everything
 * else is a plain getter and setter pair. The hasPore flag is separate from the SkinProe flags,
 * and nothing in this class derives one from the other.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class LanvaVoReportSkinTypeVO extends BaseLanvaVoReportProblemVO {
    private String tDesc;   // 符合的T区油光和毛孔的描述
    private String lDesc;   // 符合的L区皮肤描述
    private int tDeductedScore; // T区扣分
    /**
     * The L-zone counterpart of tDeductedScore; it reads 0 until set.
     */
    private int lDeductedScore;
    // 符合的等级
    private LanvaVoReportLevelVO level;
    // 毛孔
    private SkinProe pore;
    //x/n/d
    private SkinSmooth skinXNDLevel;
    private boolean hasPore;

    public boolean isHasPore() {
        return hasPore;
    }

    public void setHasPore(boolean hasPore) {
        this.hasPore = hasPore;
    }

    public String gettDesc() {
        return tDesc;
    }

    public void settDesc(String tDesc) {
        this.tDesc = tDesc;
    }

    public String getlDesc() {
        return lDesc;
    }

    public void setlDesc(String lDesc) {
        this.lDesc = lDesc;
    }

    public int getLDeductedScore() {
        return lDeductedScore;
    }

    public void setLDeductedScore(int lDeductedScore) {
        this.lDeductedScore = lDeductedScore;
    }

    public LanvaVoReportLevelVO getLevel() {
        return level;
    }

    public void setLevel(LanvaVoReportLevelVO level) {
        this.level = level;
    }

    public int getTDeductedScore() {
        return tDeductedScore;
    }

    public void setTDeductedScore(int tDeductedScore) {
        this.tDeductedScore = tDeductedScore;
    }

    public SkinProe getPore() {
        return pore;
    }

    public void setPore(SkinProe pore) {
        this.pore = pore;
    }

    public SkinSmooth getSkinXNDLevel() {
        return skinXNDLevel;
    }

    public void setSkinXNDLevel(SkinSmooth skinXNDLevel) {
        this.skinXNDLevel = skinXNDLevel;
    }

    /**
     * Each flag defaults to false, so a value that is never set leaves that region out of getDesc.
     */
    public static class SkinProe implements IHttpVO {
        private boolean hasPoresLeftCheek;
        private boolean hasPoresBetweenBrow;
        private boolean hasPoresRightCheek;
        private boolean hasPoresForeHead;

        public boolean isHasPoresLeftCheek() {
            return hasPoresLeftCheek;
        }

        public void setHasPoresLeftCheek(boolean hasPoresLeftCheek) {
            this.hasPoresLeftCheek = hasPoresLeftCheek;
        }

        public boolean isHasPoresBetweenBrow() {
            return hasPoresBetweenBrow;
        }

        public void setHasPoresBetweenBrow(boolean hasPoresBetweenBrow) {
            this.hasPoresBetweenBrow = hasPoresBetweenBrow;
        }

        public boolean isHasPoresRightCheek() {
            return hasPoresRightCheek;
        }

        public void setHasPoresRightCheek(boolean hasPoresRightCheek) {
            this.hasPoresRightCheek = hasPoresRightCheek;
        }

        public boolean isHasPoresForeHead() {
            return hasPoresForeHead;
        }

        public void setHasPoresForeHead(boolean hasPoresForeHead) {
            this.hasPoresForeHead = hasPoresForeHead;
        }

        /**
         * Appends the region name for each true flag, followed by 、, in a fixed order: left cheek,
         * right cheek, forehead, between the brows. This order differs from the field order. It
         * then drops the final separator. With no flag set it returns an empty string rather than
         * null. Otherwise it adds the 部位毛孔粗大 suffix; for example, left cheek and forehead give
         * 左脸、额头部位毛孔粗大.
         */
        public String getDesc() {
            StringBuilder stringBuilder = new StringBuilder();
            if (hasPoresLeftCheek) {
                stringBuilder.append("左脸" + "、");
            }
            if (hasPoresRightCheek) {
                stringBuilder.append("右脸" + "、");
            }
            if (hasPoresForeHead) {
                stringBuilder.append("额头" + "、");
            }
            if (hasPoresBetweenBrow) {
                stringBuilder.append("眉心" + "、");
            }
            String res = stringBuilder.toString();
            // At most one trailing 、 can be present, because each region adds exactly one, so a
            // single cut is enough.
            if (res.endsWith("、")) {
                res = res.substring(0, res.length() - 1);
            }
            if (TextUtils.isEmpty(res)) {
                return "";
            }
            return res + "部位毛孔粗大";
        }
    }

    public static class SkinSmooth implements IHttpVO {
        private String code;    //  x(细腻) n(较细腻)  d(不细腻)
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
