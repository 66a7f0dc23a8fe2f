/*
 * Declares Retrofit calls for the me/grids content, the earn configuration, and an extra
 * configuration read from a URL the caller supplies.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.trytry.EarnConfigVO;
import com.renvozo.nortadex.core.bean.trytry.ExtraConfigVO;
import com.renvozo.nortadex.core.bean.trytry.MineContentVO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TrytryApi {

    /**
     * The login flag goes out as an int query value.
     */
    @GET(value = "me/grids")
    Call<RetrofitResult<MineContentVO>> getMineGrids(@Query(value = "isLogin")int isLogin);

    @GET(value = "config")
    Call<RetrofitResult<EarnConfigVO>> getEarnConfig();

    @GET
    Call<RetrofitResult<ExtraConfigVO>> getExtraConfig(@Url String url);
}
