/*
 * Declares Retrofit endpoints for user feedback: posting a suggestion, listing suggestion types by
 * page, and adding an item appraisal.
 */
package com.renvozo.nortadex.core.http;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.renvozo.nortadex.core.bean.feedback.AppraisalParam;
import com.renvozo.nortadex.core.bean.feedback.AppraisalVO;
import com.renvozo.nortadex.core.bean.feedback.SuggestionParam;
import com.renvozo.nortadex.core.bean.feedback.SuggestionTypeVO;

import java.util.List;
import retrofit2.Call;

/**
 * addSuggestion sends the network type as a request header rather than as a body field, which
 * keeps it apart from the SuggestionParam body.
 */
public interface FeedbackApi
{

    /**
     * 提意见/吐槽
     *
     * @param network 网络类型
     * @param param   意见参数
     */
    @POST(value = "community/user_opinion/add")
    Call<RetrofitResult<Object>> addSuggestion(@Header(value = "network") String network, @Body SuggestionParam param);

    /**
     * 获取意见/吐槽类型列表
     */
    @GET(value = "community/user_opinion")
    Call<RetrofitResult<List<SuggestionTypeVO>>> listSuggestionTypes(@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize);

    /**
     * The path is root-relative under the v2 comment route, and the reply is read as an
     * AppraisalVO.
     */
    @POST(value = "/community/item/comment/v2/add")
    Call<RetrofitResult<AppraisalVO>> addAppraisal(@Body AppraisalParam param);

}
