package com.renvozo.nortadex.core.http.webcache;

import aah.f_2;
import retrofit2.Call;

public interface AssetsApi {
    @f_2(a = "/native/assets")
    Call<AssetsVO> fetchAssets();
}
