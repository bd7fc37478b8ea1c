/*
 * Runs the one-time startup of the framework for an Application: callers take the singleton from
 * getInstance and call init, which runs setup once and records completion in static flags. setup
 * switches on Quinoxless mode, reads the component list in the main process, then starts logging,
 * device info, the client monitor and tianyan. Each of these is loaded by reflection, and a
 * failure in one is only logged as a warning. In the main or a lite process it then builds the
 * LauncherApplicationAgent and drives its lifecycle calls in a fixed order, and finally it invokes
 * the callback from the stored MPInitParam.
 */
package com.mpaas.core.impl;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.alipay.dexpatch.m.ProcessInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.locale.LocaleHelper;
import com.alipay.mobile.framework.quinoxless.QuinoxlessBundleContext;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.quinox.utils.MonitorLogger;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.mpaas.core.MPInitParam;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * setup all module.
 */
public class MPInit {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile MPInit instance;
    private static boolean constructed = false;

    /**
     * Static, so the parameter passed to init is visible through getMPInitParam from anywhere.
     * init writes it directly, while the two accessors synchronize on the class.
     */
    private static volatile MPInitParam initParam;

    private MPInit(){
        constructed = true;
    }

    
    public static MPInit getInstance(){
        if(instance == null){
            synchronized (MPInit.class) {
                if(instance == null){
                    instance = new MPInit();
                }
            }
        }

        return instance;
    }
    
    public static synchronized MPInitParam getMPInitParam(){
    	return initParam;
    }
    
    public static synchronized void setMPInitParam(MPInitParam param){
    	 initParam = param;
    }

    // init state.
    private static AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Set only after setup returns normally, so hasInit stays false if any step throws out of
     * setup.
     */
    private static AtomicBoolean initialized  = new AtomicBoolean(false);

    public boolean hasInit(){
        return initialized.get();
    }

    private Application application;
    
    public void init(Application application, MPInitParam param){

        // A call made while another init is running, or after a successful one, returns without
        // doing anything.
        if(initializing.get())
            return ;

        if(initialized.get())
            return ;

        // Set before setup, so a re-entrant init made from inside setup (for example from the
        // callback) returns early.
        initializing.set(true);
        this.application = application;
        initParam = param;
        try {
            setup();
            initialized.set(true);
        } finally {
            // Cleared in finally, so that when setup throws, a later init call can start over from
            // the beginning.
            initializing.set(false);
        }
    }

    private void setup(){

        // Wall-clock start time; the cost logs below subtract earlier checkpoints from the current
        // time.
        long start = System.currentTimeMillis();

        Log.d("MP_INIT", "start: " + start);

        // at first.
        QuinoxlessFramework.setQuinoxlessMode(application);

        // current process check.
        ProcessInfo currentProcess = new ProcessInfo(application);

        // init spi in main process only.
        if(currentProcess.isMainProcess()){
            // Fills MPInfo's component map. Other processes leave the map empty, so
            // MPInfo.hasComponent returns false there.
            setupSpi();
        }

        // init logging. 
        setupLogging();

        // Logging starts before device info, monitor and tianyan, which report their failures
        // through TraceLogger.
        long loggingTime = System.currentTimeMillis();
        Log.d("MP_INIT", "setupLogging: " + loggingTime + ", cost: " + (loggingTime - start));


        // setup device info.
        setupDeviceInfo();

        // setup monitor.
        setupMonitor();

        // tianyan setup.
        setupTianyan();

        long otherTime = System.currentTimeMillis();
        Log.d("MP_INIT", "setupOther: " + otherTime + ", cost: " + (otherTime - loggingTime));

        // 初始化application, 阻塞应用线程.
        if(currentProcess.isMainProcess() || currentProcess.isLiteProcess()) {
            // The created agent is not kept in a variable; every later step reaches it through
            // LauncherApplicationAgent.getInstance().
            new LauncherApplicationAgent(application, new QuinoxlessBundleContext(application));

            long agentTime = System.currentTimeMillis();
            Log.d("MP_INIT", "newAgent: " + agentTime + ", cost: " + (agentTime - loggingTime));

            // locale restore
            restoreLocale(application);

            // The saved locale is restored before preInit, and the agent calls then run strictly
            // in this order: preInit, init, postLoad, loadServices, restoreState, postInit.
            LauncherApplicationAgent.getInstance().preInit();
            LauncherApplicationAgent.getInstance().init();

            long inittime = System.currentTimeMillis();
            Log.d("MP_INIT", "agentInit: " + inittime + ", cost: " + (inittime - agentTime));

            LauncherApplicationAgent.getInstance().postLoad();

            LauncherApplicationAgent.getInstance().loadServices();

            long loadtime = System.currentTimeMillis();
            Log.d("MP_INIT", "agentLoad: " + loadtime + ", cost: " + (loadtime - inittime));

            LauncherApplicationAgent.getInstance().restoreState();

            LauncherApplicationAgent.getInstance().postInit();

            long posttime = System.currentTimeMillis();
            Log.d("MP_INIT", "agentPost: " + posttime + ", cost: " + (posttime - loadtime));

            // The Application is set as the start-activity context of the agent's
            // micro-application context only after postInit has run.
            LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .setStartActivityContext(application);

            // The two activity pipelines start last, once the agent has finished postInit.
            ActivityHelper.startFrameworkSecondPipeLine();

            ActivityHelper.startClientStartedPipeline();

            long pipetime = System.currentTimeMillis();
            Log.d("MP_INIT", "pipelineDone: " + pipetime + ", cost: " + (pipetime - posttime));

            long endtime = System.currentTimeMillis();
            // Logs otherTime as the stamp and measures the whole agent block from the end of the
            // tianyan step.
            Log.d("MP_INIT", "setupAgent: " + otherTime + ", cost: " + (endtime - otherTime));
        }

        long allTime = System.currentTimeMillis();
        Log.d("MP_INIT", "setupAll: " + allTime + ", all cost: " + (allTime - start));

        // Runs in every process, including those that skip the agent block, but only when setup
        // gets this far without throwing. initialized is still false while the callback runs.
        if(initParam != null && initParam.getCallback() != null){
            initParam.getCallback().onInit();
        }
    }

    private void setupSpi(){
        // elapsedRealtime is used here, so the SPI cost is not affected by changes to the wall
        // clock.
        long spiStart = SystemClock.elapsedRealtime();
        MPInfo.initSpi(application);
        long spiEnd = SystemClock.elapsedRealtime();
        Log.d("MP_INIT", "init spi cost: " + (spiEnd - spiStart));
    }

    private void setupLogging(){
        /**
         * setup logging.
         */
        try {
            // LoggerFactory is looked up through the application's class loader, and its static
            // initQuinoxless(Context) is invoked by reflection before any direct LoggerFactory
            // call.
            Class loggerFactory = application.getClassLoader().loadClass("com.alipay.mobile.common.logging.api.LoggerFactory");
            Method init = loggerFactory.getDeclaredMethod("initQuinoxless", Context.class);
            // init
            init.invoke(null, application);

            // 日志监控平台 是否接入标注
            if (MPInfo.isAarMode()) {
                // Tags the log context with the access mode: "aar" when MPInfo finds the aar
                // marker class, otherwise "inside".
                LoggerFactory.getLogContext().setMpaasMode("aar");
            } else {
                LoggerFactory.getLogContext().setMpaasMode("inside");
            }
            LoggerFactory.getTraceLogger().debug("MP_INIT", "mpaas access_mode" + LoggerFactory.getLogContext().getMpaasMode());

            TraceLogger.d("MP_INIT", "Init MonitorLogger: " + MonitorLogger.class.getName());
            MonitorLogger.init();

        } catch(Throwable t){
            // Any failure, including a missing class or method, is only logged, so setup continues
            // with the remaining steps.
            TraceLogger.w("MP_INIT", t);
        }
    }

    private void setupMonitor(){

        long startTime = System.currentTimeMillis();

        try {
            // Loaded through MPInit's own class loader, unlike setupLogging. setAccessible lets a
            // non-public createInstance be invoked.
            Class ClientMonitor = getClass().getClassLoader().loadClass("com.alipay.mobile.monitor.api.ClientMonitor");
            Method method = ClientMonitor.getDeclaredMethod("createInstance", Context.class);
            method.setAccessible(true);
            method.invoke(null, application);
        } catch(Throwable t){
            TraceLogger.w("MP_INIT", t);
        }

        // Logged whether or not the monitor was created.
        TraceLogger.i("MP_INIT", "setupMonitor cost: " + (System.currentTimeMillis() - startTime));
    }

    private void setupDeviceInfo(){
        /** device info. setup device info inside settings component. */
        try{
            // createInstance receives the Application's base context rather than the Application
            // itself.
            Class deviceInfoImplCls = Class.forName("com.alipay.mobile.common.info.DeviceInfo");
            Method initInstance = deviceInfoImplCls.getDeclaredMethod("createInstance", Context.class);
            // init.
            initInstance.invoke(null, application.getBaseContext());
        } catch (Throwable e) {
            TraceLogger.w("MP_INIT", "preload device info failed.", e);
            // do nothing.
        }
    }

    /**
     * Instantiates the tianyan MetaInfo class once, if it is present.
     */
    private static void setupTianyan(){
        try{
            Class<?> metaClass = Class.forName("com.alipay.android.phone.mobilesdk.tianyanadapter.MetaInfo");
            // Constructing MetaInfo is all that is needed; the object is discarded, and a failure
            // logs a warning without the throwable.
            metaClass.newInstance();
        }catch(Throwable t){
            TraceLogger.w("MP_INIT", "setup tianyan failed.");
        }
    }
    
    /**
     * 恢复语言
     */
    private static void restoreLocale(Application app){
        try{
            // Only Exception is caught here, so an Error from the locale helper propagates out of
            // setup and leaves initialized false.
            LocaleHelper.getInstance().initSavedLocale(app);
        }catch(Exception e){
            TraceLogger.w("MP_INIT", e);
        }
    }

}
