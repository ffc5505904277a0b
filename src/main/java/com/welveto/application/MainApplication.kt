/*
 * Sets up the app process and, once registered, reacts to activity lifecycle events. onCreate
 * stores the application context, initializes MMKV and gives WebView a per-process data directory
 * suffix on API 28+. It then returns unless the process name equals mainProcessName. In that
 * process it starts Koin and saves the channel, and if privacy consent is recorded it runs
 * initUmeng. initUmeng is the only place this class registers itself for lifecycle callbacks, so
 * the resume and pause rules below apply only after that call.
 */
package com.welveto.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import androidx.multidex.MultiDex
import app.config.privacy.PrivacyConfig
import app.di.modules.appModules
import app.sdk.setup.SdkInitializer
import app.utils.common.ActivityStack
import app.utils.common.ChannelUtil
import app.common.util.CookbookPrefs
import com.fenmelin.main.MainActivity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates

/**
 * Because the class is its own ActivityLifecycleCallbacks, none of the lifecycle methods run until
 * registerActivityLifecycleCallbacks(this) in initUmeng has been called.
 */
class MainApplication:Application() ,Application.ActivityLifecycleCallbacks{
    var toast: Toast? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the Application.
     * onActivityPaused drops all of its pending callbacks and messages.
     */
    var handler: Handler = Handler()

    // Name of the main process; setup below only runs there
    private val mainProcessName: String = "com.mh.battery.xylc"


    companion object{
        /**
         * onCreate assigns this in every process, before the main-process check. Reading it
         * earlier throws IllegalStateException because of Delegates.notNull.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, lets classes from secondary dex files load during the
        // rest of startup.
        MultiDex.install(base)
    }





    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Log.i("=====================", "Created:" + activity.javaClass.name + "==id:" + activity.taskId)

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        checkAdActivity(activity = activity)
        // The match is a substring test on the class name. For example, an activity named
        // "com.kwad.sdk.SomeActivity" matches and is pushed onto ActivityStack so other code can
        // look it up later.
        if (activity.javaClass.name.contains(
                "com.qq.e"
            ) || activity.javaClass.name.contains(
                "com.bytedance.sdk.openadsdk"
            ) || activity.javaClass.name.contains(
                "com.kwad.sdk"
            ) || activity.javaClass.name.contains(
                "com.baidu.mobads"
            ) || activity.javaClass.name.contains(
                "com.sigmob.sdk"
            ) ||activity.javaClass.name.contains(
                "com.anythink.expressad.reward.player"
            )
        ) {
            ActivityStack.getInstance().addActivity(activity)



        }

        Log.i("=====================", "name:" + activity.javaClass.name + "==id:" + activity.taskId)



        try {
            // A resumed FinishActivity survives only if a MainActivity is held in ActivityStack
            // and shares its task. For example, with MainActivity in task 12 and FinishActivity in
            // task 15, the latter is finished. Any exception from the lookup is swallowed.
            if (activity.javaClass.name.contains(
                    "com.gm.clear.ease.ui.home.FinishActivity"
                )
            ) {
                val mainActivity: Activity? = ActivityStack.getInstance()
                    .getActivity(MainActivity::class.java)

                if (mainActivity != null) {
                    if (mainActivity.taskId != activity.taskId) {
                        activity.finish()
                    }
                } else {
                    // 如果没找到Activity1，直接结束Activity2
                    activity.finish()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * This suppresses lint's API-level warnings for the calls in this method.
     */
    @SuppressLint("NewApi")
    override fun onActivityPaused(activity: Activity) {
        Log.i("=====================", "Paused:" + activity.javaClass.name)
        if (activity.javaClass.name.contains(
                "com.qq.e"
            ) || activity.javaClass.name.contains(
                "com.bytedance.sdk.openadsdk"
            ) || activity.javaClass.name.contains(
                "com.kwad.sdk"
            ) || activity.javaClass.name.contains(
                "com.baidu.mobads"
            )
        ) {
            // null as the token removes every pending callback and message on this handler, not
            // just one tagged entry.
            handler.removeCallbacksAndMessages(null)
            if (toast!=null){
                toast!!.cancel()
            }

        }


        // When one of these screens pauses, it checks which activity tops the most recent task. If
        // that activity is one of these screens, matches an ad-style prefix or is
        // OnePixelActivity, the pausing screen is kept. Otherwise it finishes. For example, if the
        // top class is "com.example.Other", neither list matches and the screen finishes.
        if (activity.javaClass.name.contains(
                "DeepSUClearActivity") || activity.javaClass.name.contains(
                "BatterySUOptActivity") || activity.javaClass.name.contains(
                "ClearSUActivity") || activity.javaClass.name.contains(
                "WeSUChatAnimActivity") || activity.javaClass.name.contains(
                "WeSUChatClearActivity") || activity.javaClass.name.contains(
                "PhoneSUCoolingActivity") || activity.javaClass.name.contains(
                "KillSUVirusActivity") || activity.javaClass.name.contains(
                "DeepscanSUActivity") || activity.javaClass.name.contains(
                "PhoneSUSpeedActivity")) {
            val manager =
                CONTEXT.getSystemService(ACTIVITY_SERVICE) as ActivityManager

            // This guards against a null or empty list before indexing [0]. Note that
            // getRunningTasks(1) is queried separately each time.
            if (manager.getRunningTasks(1) != null && manager.getRunningTasks(1).size != 0) {
                val cn = manager.getRunningTasks(1)[0].topActivity
                val className = cn!!.className

                if (className.contains(
                        "DeepSUClearActivity") || className.contains(
                        "BatterySUOptActivity") || className.contains(
                        "ClearSUActivity") || className.contains(
                        "PhoneSUCoolingActivity") || className.contains(
                        "DeepscanSUActivity") ||className.contains(
                        "KillSUVirusActivity") ||className.contains(
                        "PhoneSUSpeedActivity") ||className.contains(
                        "WeSUChatAnimActivity") || className.contains(
                        "WeSUChatClearActivity")
                ){

                }else if (className.contains(
                        "com.qq.e") ||className.contains(
                        "com.bytedance.sdk.openadsdk") ||className.contains(
                        "com.kwad.sdk") ||className.contains(
                        "com.baidu.mobads") ||className.contains(
                        "com.lazycat.monetization.activity.OnePixelActivity"
                    )
                ) {
                }else{
                    activity.finish()
                }
            }



        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.i("=====================", "InstanceState:" + activity.javaClass.name + "==id:" + activity.taskId)

    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.i("=====================", "Destroyed:" + activity.javaClass.name + "==id:" + activity.taskId)
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)
        // Since API 28, processes of one app cannot share a WebView data directory. Any process
        // whose name differs from packageName gets its own name as a suffix. The !! throws if
        // readProcessName returned null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = readProcessName(this)
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        // Non-main processes stop here, so Koin, the saved channel, Umeng and the lifecycle
        // callbacks are never set up in them. The comparison uses mainProcessName, not
        // packageName.
        if (!TextUtils.equals(mainProcessName, readProcessName(this))) {
            return
        }
        startKoin{
            androidLogger(Level.ERROR)
            androidContext(this@MainApplication)
            modules(appModules)
        }

        saveChannel()

        // Umeng, lifecycle registration and SdkInitializer are deferred until consent is recorded.
        // Without it, the lifecycle methods never run.
        if (PrivacyConfig.isAgreed()) {

            initUmeng()


        }


    }

    // Reads the current process name (from /proc/self/cmdline before API 28)
    fun readProcessName(context: Context): String? {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
            // On an empty file, readLine yields null and the trim call below throws. The catch
            // block turns that into a null result.
            val processName = BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }
            return processName.trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun checkAdActivity(activity: Activity) {

        if (activity.javaClass.name.contains(
                "com.qq.e"
            )
            || activity.javaClass.name.contains(
                "com.bytedance.sdk.openadsdk"
            )
            || activity.javaClass.name.contains(
                "com.kwad.sdk"
            )
            || activity.javaClass.name.contains(
                "com.baidu.mobads"
            )
            || activity.javaClass.name.contains(
                "com.sigmob.sdk"
            )
            || activity.javaClass.name.contains(
                "com.anythink.expressad.reward.player"
            )
        ) {
        }


    }



    /**
     * This overwrites the "cpt_chl" entry with the current channel on every main-process start.
     */
    fun saveChannel() {
        CookbookPrefs.put(
            "cpt_chl",
            ChannelUtil.getChannel(this)
        )
    }



    fun initUmeng() {
        // preInit runs before init with the same key and channel. init is given the phone device
        // type and an empty string as its last argument.
        UMConfigure.preInit(
            this,
            "YOUR_UMENG_APP_KEY",

            ChannelUtil.getChannel(this)
        )
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",

            ChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )


        // AUTO lets the analytics library record page views itself. setProcessEvent(true) turns on
        // its per-process event handling.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)


        // This resets the "isStartAntian" flag to false each time initUmeng runs.
        CookbookPrefs.put(
            "isStartAntian", false
        )

        // This is done after analytics setup, so the ActivityStack and auto-finish rules take
        // effect only from here on. A second call would register the callbacks twice.
        registerActivityLifecycleCallbacks(this)
        SdkInitializer.init(this)
    }


}
