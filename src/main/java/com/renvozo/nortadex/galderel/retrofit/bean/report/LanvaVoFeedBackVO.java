package com.renvozo.nortadex.galderel.retrofit.bean.report;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class LanvaVoFeedBackVO implements IHttpVO {

    public static class FeedBackItemVO implements IHttpVO {

        private String name;

        private int fillType;

        private boolean enable;

        private boolean exact;

        private boolean showMustSelect;

        private String age;

        private String resultTip;

        private List<String> resultTexts;

        private List<ResultVO> result;

        private List<ActualSelectItemVO> actualSelectModels;


        public String getName() {

            return name;

        }


        public void setName(String name) {

            this.name = name;

        }


        public int getFillType() {

            return fillType;

        }


        public void setFillType(int fillType) {

            this.fillType = fillType;

        }


        public boolean isEnable() {

            return enable;

        }


        public void setEnable(boolean enable) {

            this.enable = enable;

        }


        public boolean isExact() {

            return exact;

        }


        public void setExact(boolean exact) {

            this.exact = exact;

        }


        public boolean isShowMustSelect() {

            return showMustSelect;

        }


        public void setShowMustSelect(boolean showMustSelect) {

            this.showMustSelect = showMustSelect;

        }


        public String getAge() {

            return age;

        }


        public void setAge(String age) {

            this.age = age;

        }


        public String getResultTip() {

            return resultTip;

        }


        public void setResultTip(String resultTip) {

            this.resultTip = resultTip;

        }


        public List<String> getResultTexts() {

            return resultTexts;

        }


        public void setResultTexts(List<String> resultTexts) {

            this.resultTexts = resultTexts;

        }


        public List<ResultVO> getResult() {

            return result;

        }


        public void setResult(List<ResultVO> result) {

            this.result = result;

        }


        public List<ActualSelectItemVO> getActualSelectModels() {

            return actualSelectModels;

        }


        public void setActualSelectModels(List<ActualSelectItemVO> actualSelectModels) {

            this.actualSelectModels = actualSelectModels;

        }

    
        public static class ResultVO implements IHttpVO {
        }

        public static class ActualSelectItemVO implements IHttpVO {
        }
    }
}
