/*
 * Holds two Strings, a note url and an item subtitle, each with a getter and setter.
 */
package com.renvozo.nortadex.core.bean.product.evaluate;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class EvaluationDetailVO implements IHttpVO {
    /**
     * Null until set, so a caller that opens it checks for null first.
     */
    private String noteUrl;
    private String itemSubTitle;

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public String getItemSubTitle() {
        return itemSubTitle;
    }

    public void setItemSubTitle(String itemSubTitle) {
        this.itemSubTitle = itemSubTitle;
    }
}
