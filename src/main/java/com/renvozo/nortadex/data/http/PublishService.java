package com.renvozo.nortadex.data.http;

import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.image.bean.ImageProductBean;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sending a post (pictures, a video or an item); the answer is the new post's id.
 */
public interface PublishService {

    @POST("community/product/add")
    Call<RetrofitResult<Long>> submitImage(@Body ImageProductBean product);

    @POST("community/product/add")
    Call<RetrofitResult<Long>> submitVideo(@Body VideoProductBean product);

    @POST("community/product/add")
    Call<RetrofitResult<Long>> submitGoods(@Body GoodsProductBean product);
}
