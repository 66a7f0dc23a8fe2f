package com.renvozo.nortadex.data.http;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.param.BodyParam;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.search.bean.RecomSearchWordBean;

import java.util.List;

import ko.b_2;
import kq.a_2;
import kq.f_2;
import kq.o_2;

/**
 * 搜索相关接口
 */
public interface SearchService {

    @f_2(a="community/search/keyword")
    b_2<RetrofitResult<List<RecomSearchWordBean>>> getRecommendSearchWords();

    /**
     * All four searches post to the same "search" path. The bodies differ only in the type set by
     * each subclass constructor, and that type has to agree with the declared result: here
     * TYPE_PRODUCT with ProductVO.
     */
    @o_2(a = "search")
    b_2<RetrofitResult<List<ProductVO>>> searchProducts(@a_2 SearchBody.Product searchBody);

    @o_2(a = "search")
    b_2<RetrofitResult<List<ItemBrief>>> searchItems(@a_2 SearchBody.Item searchBody);

    @o_2(a = "search")
    b_2<RetrofitResult<List<ItemBrandVO>>> searchBrands(@a_2 SearchBody.Brand body);

    @o_2(a = "search")
    b_2<RetrofitResult<List<UserInfo>>> searchUsers(@a_2 SearchBody.User body);

    /**
     * Abstract, so each request is built from a subclass whose constructor fixes type.
     */
    public static abstract class SearchBody implements BodyParam {
        /**
         * Type codes written into the body's type field, one per subclass.
         */
        public static final int TYPE_ITEM = 1;
        public static final int TYPE_BRAND = 2;
        public static final int TYPE_PRODUCT = 3;
        public static final int TYPE_USER = 4;
        /**
         * pageIndex and pageSize start at 0, and key at null, until they are set.
         */
        int type;
        int pageIndex;
        int pageSize;
        String key;
        /**
         * Boxed, so it stays null unless setBrandId is called.
         */
        Long brandId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setBrandId(Long brandId) {
            this.brandId = brandId;
        }

        public  Long getBrandId() {
            return brandId;
        }

        public static class User extends SearchBody {
            public User() {
                type = TYPE_USER;
            }
        }

        public static class Product extends SearchBody {
            public Product() {
                type = TYPE_PRODUCT;
            }
        }

        public static class Item extends SearchBody {
            public Item() {
                type = TYPE_ITEM;
            }
        }

        public static class Brand extends SearchBody {
            public Brand() {
                type = TYPE_BRAND;
            }
        }
    }
}
