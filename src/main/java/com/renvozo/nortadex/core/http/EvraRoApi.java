/*
 * Declares Retrofit calls for community videos: a video's detail and its related videos, both
 * looked up by id, and adding or cancelling a like, which post the same VideoFollowParam body.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.evraro.VideoFollowParam;
import com.renvozo.nortadex.core.bean.evraro.VideoItemVO;
import com.renvozo.nortadex.core.bean.evraro.EvraRoInfoVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EvraRoApi {

    /**
     * The leading slash resolves the path from the host root. The id is a primitive long, so it is
     * always sent.
     */
    @GET(value = "/community/video/detail/get")
    Call<RetrofitResult<EvraRoInfoVO>> getVideoDetail(@Query(value = "id") long videoId);

    @POST(value = "/community/video/likes/add")
    Call<RetrofitResult<Object>> addVideoLike(@Body VideoFollowParam videoFollowParam);

    @POST(value = "/community/video/likes/cancel")
    Call<RetrofitResult<Object>> cancelVideoLike(@Body VideoFollowParam videoFollowParam);

    /**
     * The argument is sent under the query name id, the same name getVideoDetail uses.
     */
    @GET(value = "/community/video/relation/videos/list")
    Call<RetrofitResult<List<VideoItemVO>>> getRelatedVideos(@Query(value = "id") long videoId);
}
