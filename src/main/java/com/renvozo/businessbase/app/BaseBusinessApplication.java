package com.renvozo.businessbase.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvozo.appbase.AppConfig;
import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.nortadex.core.http.ApiClient;

public class BaseBusinessApplication extends BaseNortadexApplication {

    @Override
    protected void initApplication() {
        super.initApplication();
        initARouter(this);
        ApiClient.init(new NortadexRetrofitDelegate(getApplicationContext()));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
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
