/*
 * Holds a list of skin questions, a score and a skin report; it filters out questions with fewer
 * than three items and gives bounds-checked access by position.
 */
package com.renvozo.nortadex.core.bean.recommend;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.skin.SkinReportVO;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionListVO implements IHttpVO{

    List<SkinQuestionVO> questionVOS;
    int score;

    SkinReportVO skinReport;


    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<SkinQuestionVO> getQuestionVOS() {
        return questionVOS;
    }

    public List<SkinQuestionVO> getValidQuestionVOS(){

        List<SkinQuestionVO> ret = new ArrayList<>();

        if (null != questionVOS && !CollectionUtils.isEmpty(questionVOS)){
            for (SkinQuestionVO questionVO : questionVOS){
                // A question counts as valid only when it has at least three items: one with 2
                // items is dropped, and one with 3 is kept.
                if (CollectionUtils.size(questionVO.getQuestionItemVOS()) >= 3){
                    ret.add(questionVO);
                }
            }
        }

        return ret;
    }


    public boolean hasValidData(){
        return CollectionUtils.size(getValidQuestionVOS()) > 0;
    }

    public SkinReportVO getSkinReport() {
        return skinReport;
    }

    public void setSkinReport(SkinReportVO skinReport) {
        this.skinReport = skinReport;
    }

    public void setQuestionVOS(List<SkinQuestionVO> questionVOS) {
        this.questionVOS = questionVOS;
    }

    /**
     * Indexes the unfiltered questionVOS list rather than the valid subset, and returns null
     * instead of throwing for a negative or out-of-range position.
     */
    public SkinQuestionVO indexOf(int position){

        int count = CollectionUtils.size(questionVOS);
        if (position >=0 && position < count ){
            return questionVOS.get(position);
        }else {
            return null;
        }
    }

}
