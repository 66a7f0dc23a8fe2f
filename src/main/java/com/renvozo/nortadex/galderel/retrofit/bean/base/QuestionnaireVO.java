/*
 * One questionnaire question for the HTTP layer: its type, text, description, options, the id of
 * the checked option and a birthday, with getters and setters only. Each option carries its own
 * id, text and checked flag. The selection is therefore held in two places, checkedOptionId and
 * the options' flags, and nothing here keeps them in step.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.base;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class QuestionnaireVO implements IHttpVO {

    private int type;
    private String question;
    private String describe;
    private List<OptionsVO> options;
    /**
     * Zero until it is set. No check ties it to an id in options.
     */
    private long checkedOptionId;
    /**
     * Uses the request's birthday type, so the same year, month and day fields serve both.
     */
    private SkinArchiveParam.Birthday birthday;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<OptionsVO> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsVO> options) {
        this.options = options;
    }

    public long getCheckedOptionId() {
        return checkedOptionId;
    }

    public void setCheckedOptionId(long checkedOptionId) {
        this.checkedOptionId = checkedOptionId;
    }

    public SkinArchiveParam.Birthday getBirthday() {
        return birthday;
    }

    public void setBirthday(SkinArchiveParam.Birthday birthday) {
        this.birthday = birthday;
    }

    /**
     * One option: an id, its text and a checked flag, with getters and setters only.
     */
    public static class OptionsVO implements IHttpVO {

        private long id;

        private String option;

        /**
         * False until it is set. It is stored per option, apart from checkedOptionId.
         */
        private boolean checked;


        public long getId() {

            return id;

        }


        public void setId(long id) {

            this.id = id;

        }


        public String getOption() {

            return option;

        }


        public void setOption(String option) {

            this.option = option;

        }


        public boolean isChecked() {

            return checked;

        }


        public void setChecked(boolean checked) {

            this.checked = checked;

        }

    }
}
