package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.message.AttentionMessageVO;
import com.renvozo.nortadex.core.bean.message.CommentMessageVO;
import com.renvozo.nortadex.core.bean.message.LikesMessageVO;
import com.renvozo.nortadex.core.bean.message.MessageReadParam;
import com.renvozo.nortadex.core.bean.message.MessageReadVO;
import com.renvozo.nortadex.core.bean.message.NotifyMessageVO;
import com.renvozo.nortadex.core.bean.message.SystemMessageVO;
import com.renvozo.nortadex.core.bean.message.TradeLogisticsMessageVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息相关接口
 */
public interface MessageApi {

    /**
     * 获取首页消息
     */
    @GET(value = "v3/community/app/message/index")
    Call<RetrofitResult<List<NotifyMessageVO>>> getNotifyMessages(@Query(value = "lastId") long lastId,
                                                                  @Query(value = "pageType") int pageType);

    /**
     * 获取关注消息
     */
    @GET(value = "v3/community/app/message")
    Call<RetrofitResult<PageListVO<AttentionMessageVO>>> getAttentionMessages(@Query(value = "lastId") long lastId,
                                                                              @Query(value = "type") int type,
                                                                              @Query(value = "offset") long offset,
                                                                              @Query(value = "pageSize") int pageSize);

    /**
     * 获取评论消息
     */
    @GET(value = "v3/community/app/message")
    Call<RetrofitResult<PageListVO<CommentMessageVO>>> getCommentMessages(@Query(value = "lastId") long lastId,
                                                                          @Query(value = "type") int type,
                                                                          @Query(value = "offset") long offset,
                                                                          @Query(value = "pageSize") int pageSize);

    /**
     * 获取点赞消息
     */
    @GET(value = "v3/community/app/message")
    Call<RetrofitResult<PageListVO<LikesMessageVO>>> getLikesMessages(@Query(value = "lastId") long lastId,
                                                                      @Query(value = "type") int type,
                                                                      @Query(value = "offset") long offset,
                                                                      @Query(value = "pageSize") int pageSize);

    /**
     * 获取系统消息
     */
    @GET(value = "v3/community/app/message")
    Call<RetrofitResult<PageListVO<SystemMessageVO>>> getSystemMessages(@Query(value = "lastId") long lastId,
                                                                          @Query(value = "type") int type,
                                                                          @Query(value = "offset") long offset,
                                                                          @Query(value = "pageSize") int pageSize);


    /**
     * 获取物流消息
     */
    @GET(value = "v3/community/app/message")
    Call<RetrofitResult<PageListVO<TradeLogisticsMessageVO>>> getTradeLogisticsMessages(@Query(value = "lastId") long lastId,
                                                                                        @Query(value = "type") int type,
                                                                                        @Query(value = "offset") long offset,
                                                                                        @Query(value = "pageSize") int pageSize);

    /**
     * 获取首页消息未读数
     */
    @GET(value = "v3/community/app/message/unread")
    Call<RetrofitResult<Integer>> getUnreadCount(@Query(value = "lastId") long lastId);

    /**
     * 消息读取后标记已读
     */
    @POST(value = "v3/community/app/message/read")
    Call<RetrofitResult<MessageReadVO>> markMessagesRead(@Body MessageReadParam messageReadParam);
}
