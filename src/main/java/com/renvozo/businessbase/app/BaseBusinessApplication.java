package com.renvozo.businessbase.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvozo.appbase.AppConfig;
import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.retrofit.RetrofitManager;
import com.renvozo.nortadex.galderel.beautyreportv2.SkinReportHandOff;

import weather.sdk.WeatherSdk;

public class BaseBusinessApplication extends BaseNortadexApplication {

    @Override
    protected void initApplication() {
        super.initApplication();
        initARouter(this);
        NortadexRetrofitDelegate config = new NortadexRetrofitDelegate(getApplicationContext());
        ApiClient.init(config);
        // the skin-care area's client, on the host ApiClient.init has just read
        RetrofitManager.init(config);
        // the skin-care home page's weather service, with the app's key (manifest) and secret
        WeatherSdk.getInstance().init(this, getString(R.string.weather_api_secret));
        // the account module hands its session (the token that requests carry) to AccountManager
        ModuleServiceManager.getAccountProvider().initAccount(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // answers the skin analysis screen's hand-off with the report made from its picture
        SkinReportHandOff.register(this);
    }

    /**
     * Debug mode and logging are switched on only for verbose builds, and before init so that
     * ARouter picks them up.
     */
    protected static void initARouter(Application application) {
        if (AppConfig.verboseLogging) {

            ARouter.openDebug();

            ARouter.openLog();
        }

        ARouter.init(application);
    }

}
