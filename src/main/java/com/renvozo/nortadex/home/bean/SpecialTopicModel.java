/*
 * Displayable entry holding an id, a type and a SubjectVO. All three are set and read through
 * plain accessors, with no checks.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

public class SpecialTopicModel implements DisplayableItem {

    private long id;
    private SubjectVO subjectVO;

    private int type;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setSubjectVO(SubjectVO subjectVO) {
        this.subjectVO = subjectVO;
    }

    public SubjectVO getSubjectVO() {
        return subjectVO;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


}
