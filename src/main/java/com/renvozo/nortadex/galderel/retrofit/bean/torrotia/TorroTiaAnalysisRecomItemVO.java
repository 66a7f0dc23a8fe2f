/*
 * One recommended item from an analysis: an id, a picture link, a name and a score, each a plain
 * get/set pair.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TorroTiaAnalysisRecomItemVO implements IHttpVO {
    private long itemId;
    private String itemPic;
    private String itemName;
    /**
     * score is a double, unlike the int scores in the report types, so it can hold fractional
     * values.
     */
    private double score;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
