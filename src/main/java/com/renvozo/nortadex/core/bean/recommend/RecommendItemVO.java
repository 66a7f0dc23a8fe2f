/*
 * Extends the brief item model with a message, score, comment count, visit count and category name
 * for the recommendation page; all other item fields come from ItemBriefVO.
 */
package com.renvozo.nortadex.core.bean.recommend;

import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

/**
 * 推荐页商品条目数据模型
 */
public class RecommendItemVO extends ItemBriefVO {

    String msg;     //消息
    double score;   //评分

    int  countComment; //评价数目
    /**
     * visitNum is a long while countComment is an int, so the visit count has the wider range.
     */
    long visitNum;  //浏览次数

    String categoryName;   //美妆分类

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public int getCountComment() {
        return countComment;
    }

    public void setCountComment(int countComment) {
        this.countComment = countComment;
    }


    public long getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(long visitNum) {
        this.visitNum = visitNum;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
