package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.app.AppGameInfoVO;
import com.renvozo.nortadex.core.bean.promotion.GamePrizeVO;
import com.renvozo.nortadex.core.bean.promotion.LotteryPrizeParam;
import com.renvozo.nortadex.core.bean.promotion.LotteryResultVO;
import com.renvozo.nortadex.core.bean.promotion.RedPacketInfomationVO;
import com.renvozo.nortadex.core.bean.promotion.RedPacketStatisticsParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 活动 Api
 */
public interface PromotionApi {

    /**
     * 获取活动红包数据
     */
    @GET("promotion/troy/current")
    Call<RetrofitResult<GamePrizeVO>> getGamePrize();

    /**
     * 游戏计数增加
     */
    @GET("/community/game/incr")
    Call<RetrofitResult<AppGameInfoVO>> getGameIncr(@Query("type")int type);

    /**
     * 开始抽奖
     */
    @POST("/promotion/troy/lottery")
    Call<RetrofitResult<LotteryResultVO>> drawLottery(@Body LotteryPrizeParam param);

    /**
     * 计算返利
     */
    @POST("/promotion/troy/lotteryCal")
    Call<RetrofitResult<Long>> calculateLottery(@Body RedPacketStatisticsParam param);

    /**
     * 获取活动情报
     */
    @GET("/promotion/game/getGameInfo")
    Call<RetrofitResult<RedPacketInfomationVO>> getGameInfo(@Query("uniqueCode")String uniqueCode);


}
