/*
 * Describes one item card in a feed: picture, name, an int type code, a price, a score, grouped
 * display tags and a long id. Each value sits in a mutable field with one getter and one setter.
 */
package com.renvozo.nortadex.core.bean.feed;

import android.support.v4.util.Pair;
import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class FeedItemVO implements IHttpVO {
    private String pic;
    private String name;
    private int type;
    /**
     * Price is a double, so a decimal amount may not be exact.
     */
    private double price;
    private int score;
    /**
     * Each entry pairs a label String (Pair.first) with its list of Strings (Pair.second). The
     * getter returns this same list, so a change made through it changes this object, and the
     * value is null until set.
     */
    private List<Pair<String, List<String>>> showTagList;
    private long id;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<Pair<String, List<String>>> getShowTagList() {
        return showTagList;
    }

    public void setShowTagList(List<Pair<String, List<String>>> showTagList) {
        this.showTagList = showTagList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
