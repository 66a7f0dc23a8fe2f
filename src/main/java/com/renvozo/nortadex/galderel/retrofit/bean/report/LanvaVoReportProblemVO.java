/*
 * Extends the shared report item with an existence flag, a quantity, a grading Level, scope
 * polygons and a nested list of sub-problems of the same type. getSubProblem joins the sub-problem
 * names into one display string and caches it in a transient field. Level and AreaLevel each map a
 * ratio onto their own list of LevelDetail entries to pick the current level name. AreaLevel also
 * carries an area code, which can be compared with the constants it declares.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

import common.CollectionUtils;

import java.util.List;

public class LanvaVoReportProblemVO extends BaseLanvaVoReportProblemVO {
    private boolean exist;        // 是否包含问题
    private int quantity;       // 数量
    // 前端自己拼接
    private transient String subProblem;      // 子问题
    private Level level;
    private List<List<LocationF>> scope;  // 包裹标记点的区域多边形点位
    // 问题的子问题
    private List<LanvaVoReportProblemVO> subProblems;

    public List<List<LocationF>> getScope() {
        return scope;
    }

    public void setScope(List<List<LocationF>> scope) {
        this.scope = scope;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Returns null whenever subProblems is empty, even if a string was set. Otherwise it builds
     * the string once, with the names separated by 、 and nothing after the last; names A, B, C
     * give A、B、C. Later calls reuse that string, so changing subProblems afterwards does not
     * change the result unless subProblem is reset to null.
     */
    public String getSubProblem() {
        if (CollectionUtils.isEmpty(subProblems)) {
            return null;
        } else {
            if (subProblem == null) {
                StringBuilder sb = new StringBuilder();
                int size = subProblems.size();
                for (int i = 0; i < size ; i++) {
                    LanvaVoReportProblemVO problemVO = subProblems.get(i);
                    sb.append(problemVO.getName());
                    if (i != size - 1) {
                        sb.append("、");
                    }
                }
                subProblem = sb.toString();
            }
            return subProblem;
        }
    }

    public void setSubProblem(String subProblem) {
        this.subProblem = subProblem;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<LanvaVoReportProblemVO> getSubProblems() {
        return subProblems;
    }

    public void setSubProblems(List<LanvaVoReportProblemVO> subProblems) {
        this.subProblems = subProblems;
    }

    public static class Level implements IHttpVO {
        private float ratio; // 等级对应的比率(0-1)
        private List<LevelDetail> levels;

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public List<LevelDetail> getLevels() {
            return levels;
        }

        public void setLevels(List<LevelDetail> levels) {
            this.levels = levels;
        }

        /**
         * Picks the entry at index (int)(size × ratio), clamped to the last entry. With four
         * levels, ratio 0.6 gives 2.4, which truncates to index 2, and ratio 1.0 gives 4, which is
         * clamped to 3. Returns null for an empty list or for a null entry at that index.
         */
        public String getCurrentLevelName() {
            if (CollectionUtils.isEmpty(levels)) {
                return null;
            }
            int index = (int) (levels.size() * ratio);
            if (index > levels.size() - 1) {
                index = levels.size() - 1;
            }
            LevelDetail levelDetail = levels.get(index);
            if (levelDetail == null) {
                return null;
            }
            return levelDetail.getName();
        }
    }

    public static class LevelDetail implements IHttpVO {
        private String code;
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

    public static class AreaLevel implements IHttpVO {
        /**
         * Constant area values that callers can compare with getArea().
         */
        public static final String HEAD = "head";   //额头
        public static final String BETWEENBROW = "betweenbrow";  //眉心
        public static final String BOTH = "both";    //脸部整体
        public static final String CHIN = "chin";   //下巴
        public static final String LEFT = "left";   //左脸
        public static final String RIGHT = "right";  //右脸
        public static final String NOSE = "nose";       //鼻子
        private String area;     // left:左脸 right:右脸 both:脸部整体 head:额头  chin:下巴 betweenbrow:眉心
        private float ratio;
        private List<LevelDetail> levels;

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public List<LevelDetail> getLevels() {
            return levels;
        }

        public void setLevels(List<LevelDetail> levels) {
            this.levels = levels;
        }

        /**
         * Applies the same ratio-to-index rule as Level.getCurrentLevelName, using this area's own
         * ratio and levels.
         */
        public String getCurrentLevelName() {
            if (CollectionUtils.isEmpty(levels)) {
                return null;
            }
            int index = (int) (levels.size() * ratio);
            if (index > levels.size() - 1) {
                index = levels.size() - 1;
            }
            LevelDetail levelDetail = levels.get(index);
            if (levelDetail == null) {
                return null;
            }
            return levelDetail.getName();
        }
    }
}
