/*
 * Describes one list entry with a long id, a title String and a picture String.
 */
package com.renvozo.nortadex.core.bean.product.subject;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class SubjectListItem implements IHttpVO {
    private long id;
    /**
     * Kept under its own name, converTitle, through getConverTitle and setConverTitle.
     */
    private String converTitle;
    /**
     * Null until set, like the title.
     */
    private String subjectPic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getConverTitle() {
        return converTitle;
    }

    public void setConverTitle(String converTitle) {
        this.converTitle = converTitle;
    }

    public String getSubjectPic() {
        return subjectPic;
    }

    public void setSubjectPic(String subjectPic) {
        this.subjectPic = subjectPic;
    }
}
