/*
 * Describes one image of a post: the picture url, its pixel width and height, and the tags placed
 * on it. Gson's SerializedName maps the tags field to the JSON key tagsList, while the other
 * fields keep their own names.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;
import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class FeedProductDetailVO implements IHttpVO {
    // served as tagsList, the name the post's other detail bean (ProductDetailVOs) reads too
    @SerializedName("tagsList")
    private List<TagVO> tags;
    /**
     * Width and height are ints with no check, and they stay 0 when the data has no value for
     * them.
     */
    private int width;
    private int height;
    private String url;

    public List<TagVO> getTags() {
        return tags;
    }

    public void setTags(List<TagVO> tags) {
        this.tags = tags;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
