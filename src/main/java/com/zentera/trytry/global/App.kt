/*
 * Sets up the application process and tracks whether the app is in the foreground. onCreate
 * configures StatService in every process, then runs the remaining SDK, storage and crash-report
 * setup only when shouldInit finds the current pid under the package's own process name. The
 * lifecycle callbacks share activeCount, hotLaunch and backgroundTime: onActivityStopped records
 * when the last started activity stops, and onActivityResumed measures the time away to decide
 * whether to refresh the login token and reopen HomeActivity. The class also receives the five
 * clock-adjustment results started by initTTA and submits their average once all five have
 * reported.
 */
package com.zentera.trytry.global

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.support.multidex.MultiDex
import android.text.TextUtils

import com.alibaba.security.rp.RPSDK
import com.baidu.mobstat.StatService
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kepler.jd.Listener.AsyncInitListener
import com.kepler.jd.login.KeplerApiManager
import com.zentera.common.utils.AppUtils
import com.zentera.common.utils.ChannelUtil
import com.zentera.common.utils.LogUtil
import com.zentera.common.utils.ShareUtils
import com.zentera.trytry.analyse.AdjustTimeTask
import com.zentera.trytry.analyse.AnalyseHelper
import com.zentera.trytry.analyse.IAdjustTimeView
import com.zentera.trytry.analyse.TTAService
import com.zentera.trytry.db.AppDatabase
import com.zentera.trytry.index.activity.HomeActivity
import com.zentera.trytry.index.bean.EBHideMsg
import com.zentera.trytry.utils.UserSession
import com.tencent.bugly.crashreport.CrashReport
import com.xiaomi.mipush.sdk.MiPushClient
import config.InitConfig
import org.greenrobot.eventbus.EventBus
import gid.GidManager
import tta.TTA
import login.LoginManager
import jsbridge.JsBridge
import platform.KeyValueStore
import platform.PlatformInit

class App:Application(), Application.ActivityLifecycleCallbacks,IAdjustTimeView {
    /**
     * Count of activities that have started but not yet stopped; reaching 0 in onActivityStopped
     * is what marks the app as backgrounded.
     */
    private var activeCount = 0

    /**
     * Set at creation and again each time activeCount drops to 0; onActivityResumed measures the
     * time away against it.
     */
    private var backgroundTime:Long=0

    private var foregroundTime:Long=0

    /**
     * Counts callbacks from the AdjustTimeTask runs, whether they succeed or fail; it only grows,
     * so the submit at exactly 5 happens once per process.
     */
    private var adjustTimeCount=0

    private var adjustTimeSum:Long=0

    private var isBackground:Boolean = false

    /**
     * Set when an activity whose simple class name is TTDelegateActivity resumes; nothing in this
     * class resets it.
     */
    var hasDisplayTTDelegateActivity:Boolean = false

    private var coolLaunch = true

    /**
     * Holds every created activity that is not yet destroyed, so exit can finish them all.
     */
    private var activityList:ArrayList<Activity> = ArrayList()

    /**
     * True until the first onActivityStopped, so resumes during the initial launch are not treated
     * as returns from the background.
     */
    private var hotLaunch = true

    override fun onCreate() {
        StatService.setDebugOn(false) // 关闭百度统计调试模式
        StatService.setAppKey("YOUR_BAIDU_MTJ_APP_KEY")  // 注册应用
        StatService.setStartType(true)
        StatService.autoTrace(this) // 自动统计
        super.onCreate()
        hotLaunch = true
        backgroundTime = System.currentTimeMillis()
        foregroundTime= System.currentTimeMillis()
        registerActivityLifecycleCallbacks(this)
        GlobalConfigManager.setInitialized(true)
        // Everything below runs only in the main process; other processes of the same app get only
        // the StatService setup above.
        if (shouldInit()){
            ShareUtils.init(this,"com.zentera.share")
            PlatformInit.init(this)
            KeyValueStore.init("com.zentera.share")
            // The default is written only when the key is absent, so a value set later survives
            // restarts.
            if(!KeyValueStore.contains("isTest")){
                KeyValueStore.putBoolean("isTest",false)
            }
            // A channel saved in KeyValueStore overrides the one ChannelUtil would otherwise
            // report, and initBugly and initMTJ below read the result.
            if(!TextUtils.isEmpty(KeyValueStore.getString("CHANNEL"))){
                ChannelUtil.setChannel(this, "CHANNEL", KeyValueStore.getString("CHANNEL"))
            }
            initBugly()
            if (getPackageName() == UserSession.mainProcessName ) {
                UserSession.init(this)
            } else {
                initGid()
            }
            initTTA()
            initMTJ()
            initJnion()

            initChuanShanJia()
            RPSDK.initialize(this)

            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")

            var config = InitConfig.getInstance()
            config.setLogEnabled(false)
            config.setCrashEnabled(false)
            config.init(this)
            AppDatabase.init(this)

            JsBridge.setLogLevel(3);//设置日志级别

            // 仅当flags包含FLAG_DEBUGGABLE时开启StrictMode
            val debug=(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)!=0

            // StrictMode is enabled only on debuggable builds, and its VM policy kills the process
            // on a violation.
            if (debug){
                initStrictMode();
            }

        }
    }

    private fun initMTJ() {
        // A test channel, when UserSession reports one, replaces the regular channel for
        // statistics.
        if(UserSession.isTestChannel(this)){
            StatService.setAppChannel(this,UserSession.getTestChannel(this),true)
        }else{
            StatService.setAppChannel(this,ChannelUtil.getChannel(this,"CHANNEL"),true)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate touches classes that may live in
        // secondary dex files.
        MultiDex.install(this)
    }

    private fun initTTA() {
        TTA.getInstance().init(this, "YOUR_TTA_APP_KEY", DateOrderComparator.ttaConfig())
        // Starts five independent measurements; each reports back through getAdjustTime or
        // dataError on this instance.
        for (i in 0..4){
            AdjustTimeTask(this,this).start()
        }
    }

    private fun initGid() {
        GidManager.getInstance().register(this) {
            LogUtil.d("gid:" + it.a())
        }
    }

    private fun initBugly() {
        CrashReport.setIsDevelopmentDevice(this, false)
        val userStrategy = CrashReport.UserStrategy(this)
        userStrategy.appVersion = AppUtils.getVersionName(this)
        userStrategy.appChannel = ChannelUtil.getChannel(this, "CHANNEL")
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, userStrategy)
    }

    private fun initJnion() {
        // The success and failure callbacks are empty, so initialization proceeds without waiting
        // for or reacting to the result.
        KeplerApiManager.asyncInitSdk(this, "YOUR_KEPLER_APP_KEY",
            "YOUR_KEPLER_APP_SECRET",
            object : AsyncInitListener {
                override fun onSuccess() {
                }

                override  fun onFailure() {
                }
            })
    }

    /**
     * Returns true only when a running process entry has this pid and a name equal to the package
     * name; otherwise it returns false.
     */
    private fun shouldInit(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        val mainProcessName = packageName
        val myPid = Process.myPid()
        for (info in processInfos) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    override fun onActivityPaused(activity: Activity?) {

    }
    override fun onActivityResumed(activity: Activity?) {
        if(activity==null) return
        LogUtil.d(activity.javaClass.simpleName)
        // The class is matched by simple name, so any activity with that short name sets the flag.
        if("TTDelegateActivity"==activity.javaClass.simpleName){
            hasDisplayTTDelegateActivity = true
        }
        // Stays false until some activity has stopped, because hotLaunch is cleared only in
        // onActivityStopped.
        isBackground = !hotLaunch
        // A token refresh and the hide-message event happen only for a logged-in user with at
        // least one started activity.
        if (activeCount>=1&& GlobalConfigManager.isLoggedIn()){
            foregroundTime=System.currentTimeMillis()
            // 30*60*1000 = 1,800,000 ms, which is 30 minutes. Refreshing the token and reopening
            // the home page happens only if the app stayed in the background that long and the
            // background flag set by the last onActivityStopped is still set.
            if (foregroundTime - backgroundTime>30*60*1000 && isBackground && GlobalConfigManager.isBackgroundFlag()){
                    LoginManager.refresh(KeyValueStore.getString("token"), null)
                    HomeActivity.start(activity, 0)
            }
            EventBus.getDefault().post(EBHideMsg(0))
        }
        // Both flags are cleared on every resume, so the background check fires at most once per
        // return from the background.
        GlobalConfigManager.setResumeFromBackground(false)
        GlobalConfigManager.setBackgroundFlag(false)
    }

    override fun onActivityStarted(activity: Activity?) {
        activeCount+=1
    }

    override fun onActivityDestroyed(activity: Activity) {
        //移除一个activity
        activityList.remove(activity)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        // Any stop ends the launch phase, even if other activities remain started.
        hotLaunch = false
        activeCount-=1
        // Zero means no activity is started, so the app is treated as backgrounded and the time is
        // recorded for the next resume.
        if(activeCount==0){
            stopService(Intent(this, TTAService::class.java))
            coolLaunch=true
            backgroundTime=System.currentTimeMillis()
            AnalyseHelper.saveAdjustTime(this)
            EventBus.getDefault().post(EBHideMsg(1))
            GlobalConfigManager.setBackgroundFlag(true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //将Activity加入到列表中
        activityList.add(activity)
    }

    override fun getAdjustTime(adjustTime: Long) {
        adjustTimeCount+=1
        adjustTimeSum+=adjustTime
        // With results 100, 120, 80, 90 and 110, the sum is 500 and 500 / 5 = 100 is submitted; a
        // sixth callback would not submit again.
        if (adjustTimeCount == 5) {
            TTA.getInstance().submitAdjustTime(adjustTimeSum / 5)
            AnalyseHelper.saveAdjustTime(this)
        }
    }

    override fun dataError(apiName: String, msg: String?) {
        adjustTimeCount+=1
        // A failed measurement adds nothing to adjustTimeSum but still counts, and the divisor
        // stays 5, so failures and successes together complete the five.
        if (adjustTimeCount == 5) {
            TTA.getInstance().submitAdjustTime(adjustTimeSum / 5)
            AnalyseHelper.saveAdjustTime(this)
        }
    }
    private fun initStrictMode() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build())
        // detectAll with penaltyDeath ends the process on any VM violation, while the thread
        // policy above only logs.
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .penaltyDeath()
                .build())
    }
    private fun initChuanShanJia(){
        // The stored isTest flag, defaulting to false, picks which app id is passed to TTAdSdk.
        val appId=if(KeyValueStore.getBoolean("isTest",false)) {
            "YOUR_PANGLE_TEST_APP_ID"
        }else{
            "YOUR_PANGLE_APP_ID"
        }
        TTAdSdk.init(
            this, TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("trytry_android") //应用程序的名称
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build())
    }
 /**
  * Finishes every activity still in activityList and then terminates the process with status 0.
  */
 fun exit() {
        for (k in activityList.indices) {
            val activity = activityList[k]
            activity.finish()
        }
        System.exit(0)
    }
}
