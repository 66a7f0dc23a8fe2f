/*
 * Defines the shape of one feedback item on a report through the nested FeedBackItemVO; the outer
 * class has no fields of its own. An item carries a name, a fill type, flags, an age text, a tip,
 * result texts and result codes (ResultVO), and the options the user may check as actual
 * (ActualSelectItemVO). LanvaVoFeedBackParam sends a list of these items back together with a
 * report id, so the checked state set on the options travels with that request.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class LanvaVoFeedBackVO implements IHttpVO {

    public static class FeedBackItemVO implements IHttpVO {

        private String name;

        /**
         * Unset primitives take their defaults: fillType is 0 and each boolean flag is false.
         */
        private int fillType;

        private boolean enable;

        private boolean exact;

        private boolean showMustSelect;

        /**
         * age is held as a String, not as a number.
         */
        private String age;

        private String resultTip;

        /**
         * resultTexts and result are separate lists; nothing here keeps them the same length or in
         * the same order.
         */
        private List<String> resultTexts;

        private List<ResultVO> result;

        /**
         * The setter stores the passed list reference, and the options inside stay mutable through
         * setChecked and setClickable.
         */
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

    
        /** What the report found for the item (its option's code). */
        public static class ResultVO implements IHttpVO {
            /**
             * Read-only from outside: code has no setter.
             */
            private String code;

            public String getCode() {
                return code;
            }
        }

        /** An option the user may check as what is actually so; "empty" stands for none of them. */
        public static class ActualSelectItemVO implements IHttpVO {
            /**
             * code and name have getters only, while checked and clickable can both be changed.
             */
            private String code;
            private String name;
            private boolean checked;
            /**
             * clickable starts true while checked starts false, so a new option can be tapped and
             * is unchecked until it is set otherwise.
             */
            private boolean clickable = true;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isClickable() {
                return clickable;
            }

            public void setClickable(boolean clickable) {
                this.clickable = clickable;
            }
        }
    }
}
