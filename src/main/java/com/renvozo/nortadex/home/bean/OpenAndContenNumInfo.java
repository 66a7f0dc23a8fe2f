/*
 * Displayable pair of a comment count and a flag for whether an expand-more control is needed.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

public class OpenAndContenNumInfo implements DisplayableItem {

    private int commentNum;

    private boolean isNeedOpenMore;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isNeedOpenMore() {
        return isNeedOpenMore;
    }

    public void setNeedOpenMore(boolean needOpenMore) {
        isNeedOpenMore = needOpenMore;
    }

    public OpenAndContenNumInfo(int commentNum, boolean isNeedOpenMore) {
        this.commentNum = commentNum;
        this.isNeedOpenMore = isNeedOpenMore;
    }

    /**
     * No-argument form leaves commentNum at 0 and isNeedOpenMore false.
     */
    public OpenAndContenNumInfo() {

    }
}
