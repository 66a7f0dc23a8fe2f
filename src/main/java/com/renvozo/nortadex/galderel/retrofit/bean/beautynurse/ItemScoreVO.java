/*
 * One scored item of a flow: id, name, picture, element and an int score, with getters and setters
 * only.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.beautynurse;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class ItemScoreVO implements IHttpVO {

    /**
     * A primitive id, so it reads 0 when unset rather than null.
     */
    private long id;
    private String name;
    private String pic;
    private String element;
    /**
     * Zero until it is set. No range is enforced here.
     */
    private int score;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
