/*
 * Declares the Retrofit search endpoints: suggested keywords, recommended topics, and one POST to
 * the same search path for products, items, brands or users. The server can tell the four searches
 * apart only by the body's type field, which each SearchBody subclass sets in its constructor,
 * while each method's parameter type ties it to the matching subclass and result type.
 */
package com.renvozo.nortadex.data.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.param.BodyParam;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.publish.bean.HotTopicBean;
import com.renvozo.nortadex.search.bean.RecomSearchWordBean;

import java.util.List;


/**
 * 搜索相关接口
 */
public interface SearchService {

    @GET("community/search/keyword")
    Call<RetrofitResult<List<RecomSearchWordBean>>> getRecommendSearchWords();

    /**
     * Pages by pageIndex and pageSize; this is a different path from HomeService.getHotTopics,
     * which reads community/hot/topics with a fromCache header.
     */
    @GET("community/recommend/topics")
    Call<RetrofitResult<List<HotTopicBean>>> getHotTopics(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @POST("search")
    Call<RetrofitResult<List<ProductVO>>> searchProducts(@Body SearchBody.Product searchBody);

    @POST("search")
    Call<RetrofitResult<List<ItemBrief>>> searchItems(@Body SearchBody.Item searchBody);

    @POST("search")
    Call<RetrofitResult<List<ItemBrandVO>>> searchBrands(@Body SearchBody.Brand body);

    @POST("search")
    Call<RetrofitResult<List<UserInfo>>> searchUsers(@Body SearchBody.User body);

    /**
     * Abstract, so a body only comes from one of the four subclasses and starts with that
     * subclass's type; setType is public, so a caller can still change it afterwards and send a
     * body that no longer matches the method's result type.
     */
    public static abstract class SearchBody implements BodyParam {
        public static final int TYPE_ITEM = 1;
        public static final int TYPE_BRAND = 2;
        public static final int TYPE_PRODUCT = 3;
        public static final int TYPE_USER = 4;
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
