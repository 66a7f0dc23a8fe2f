/*
 * Matched by CoverPicDelegate and bound to a PicturePagerHolder. It shares its field layout with
 * ProductDetailModel, which VideoDelegate handles instead.
 */
package app.feed.model;

import com.renvozo.nortadex.core.bean.feed.FeedProductDetailVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;

import java.util.List;

public class ProductSectionModel {
    public String title;
    public boolean hasMore;
    public FeedProductVO featured;
    public List<FeedProductDetailVO> products;
}
