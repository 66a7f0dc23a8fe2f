package com.renvozo.nortadex.core.http;

import retrofit2.http.GET;
import retrofit2.http.Query;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;
import com.renvozo.nortadex.core.bean.feed.MyFaqVO;

import java.util.List;
import retrofit2.Call;

/**
 * pageIndex is a long in the user lists but an int in getFeedTopic. listSkinStewardFeeds sends its
 * page size under "size", while listMyFaqs uses "pageSize". Paths with a leading "/" resolve from
 * the host root; the others resolve under the base URL's path.
 */
public interface FeedApi
{
    /**
     * 查询用户shows
     *
     * @param pageIndex 页码
     * @param pageSize 个数
     * @param userId 用户userid
     */
    @GET(value = "community/user_show")
    Call<RetrofitResult<List<FeedProductVO>>> listUserShows(@Query(value = "pageIndex") long pageIndex, @Query(value = "pageSize") int pageSize, @Query(value =
            "userId") long userId);

    /**
     * 查询用户商品列表.
     *
     * @param pageIndex 页码
     * @param pageSize 个数
     * @param userId 用户userid
     */
    @GET(value = "community/user/products")
    Call<RetrofitResult<PageListVO<FeedProductVO>>> listUserProducts(@Query(value = "pageIndex") long pageIndex, @Query(value = "pageSize") int pageSize,
                                                                     @Query(value = "userId") long userId);

    /**
     * 查询单个话题
     *
     * @param topicId 话题topicid
     * @param status 状态
     * @param pageIndex 页码
     * @param pageSize 个数
     * @return 话题
     */
    @GET(value = "community/single/topic")
    Call<RetrofitResult<FeedTopicVO>> getFeedTopic(@Query(value = "topicId") long topicId, @Query(value = "status") int status, @Query(value = "pageIndex") int
            pageIndex, @Query(value = "pageSize") int pageSize);

    /**
     * 查询问题
     *
     * @param queryType 查询类型
     * @param offset 偏移
     * @param pageSize 页面大小
     * @param userId 用户userid
     */
    @GET(value = "/community/question/list")
    Call<RetrofitResult<PageListVO<MyFaqVO>>> listMyFaqs(@Query(value = "queryType") int queryType, @Query(value = "offset") long offset, @Query(value =
            "pageSize") int pageSize, @Query(value = "userId") long userId);

    /**
     * 请求肌肤管家的feed列表数据
     *
     * @param offset 偏移
     * @param size 每页个数
     */
    @GET(value = "/community/skin/steward/feeds")
    Call<RetrofitResult<PageListVO<FeedFlowVO>>> listSkinStewardFeeds(@Query(value = "offset") long offset, @Query(value = "size") int size);
}
