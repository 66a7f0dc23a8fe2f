/*
 * Holds a dresser analysis response: a description string and a list of AnalysisVO entries, each
 * with a code, a name and two double scores. The outer class has only getters, so its fields are
 * filled by reflection during decoding.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class MyDresserAnalysisListVO implements IHttpVO
{
    private String desc;
    private List<AnalysisVO> dresserAnalyzes;

    public List<AnalysisVO> getDresserAnalyzes()
    {
        return dresserAnalyzes;
    }

    public String getDesc()
    {
        return desc;
    }

    public static class AnalysisVO implements IHttpVO
    {
        String code;
        String name;
        double questionScore;
        double cosmeticScore;

        public String getCode()
        {
            return code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public double getQuestionScore()
        {
            return questionScore;
        }

        public void setQuestionScore(double questionScore)
        {
            this.questionScore = questionScore;
        }

        public double getCosmeticScore()
        {
            return cosmeticScore;
        }

        public void setCosmeticScore(double cosmeticScore)
        {
            this.cosmeticScore = cosmeticScore;
        }
    }
}
