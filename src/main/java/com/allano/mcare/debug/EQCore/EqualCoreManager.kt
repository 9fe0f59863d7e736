/*
 * Wraps the EQualOne client in a lazily created singleton bound to the application context. The
 * init block builds, connects and enables the client the first time getInstance is called.
 * Connection callbacks run handleSdkState and then startRadioListening. startNetworkTest resets
 * three result fields, starts scenario 1 and attaches a listener from createReportListener, which
 * updates those fields from shooter step results and sends them in the finish map. initSDK and
 * stopSDK create or delete the foreground notification channel, and stopSDK also disables the
 * client.
 */
package com.allano.mcare.debug.EQCore

import app.provider2.EventReporter
import cell.CellData
import com.v3d.equalcore.external.exception.EQError
import com.v3d.equalcore.external.manager.EQAgentInformationManager
import com.v3d.equalcore.external.manager.EQDebugManager
import com.v3d.equalcore.external.manager.EQManagerInterface
import com.v3d.equalcore.external.manager.EQOnClickManager
import com.v3d.equalcore.external.manager.agentinformation.EQConfigurationListener
import com.v3d.equalcore.external.manager.debug.EQDataSpoolerListener
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickInfoStep
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickShooterStepDetail
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener
import com.v3d.equalcore.external.manager.result.data.EQCommonData
import com.v3d.equalcore.external.manager.result.data.full.EQShooterData
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.v3d.equalcore.external.bootstrap.EQConnectionCallbacks
import com.v3d.equalcore.external.bootstrap.EQualOneApiClient

/**
 * The constructor is private, so instances come only from getInstance, and init registers the
 * instance as the client's connection callback.
 */
class EqualCoreManager private constructor(private val context: Context):EQConnectionCallbacks{
    private val sdk: EQualOneApiClient
    private val permissions = arrayOf(
        "android.permission.READ_PHONE_STATE",
        "android.permission.ACCESS_FINE_LOCATION",
    )
    /**
     * Kept so that stopNetworkTest stops the scenario most recently started. It stays null until
     * startNetworkTest finds one.
     */
    private var scenario: EQOnClickScenario? = null
    /**
     * Holds the maxThroughput of the latest upload shooter step, while descendantValue holds the
     * latest download one. Both are reset to 0.0 for each test.
     */
    private var ascendantValue = 0.0
    private var descendantValue = 0.0
    /**
     * Starts at 10000 * 1000 = 10,000,000 so the first reported rttMinimum replaces it. Step
     * results only ever lower it, and startNetworkTest resets it before each test.
     */
    private var latency = 10000 * 1000
    /**
     * Overwritten by every initSDK or stopSDK call and invoked right away in that same call.
     */
    private var callback: Callback? = null

    companion object {
        private var instance: EqualCoreManager? = null

        /**
         * Synchronized on the companion so that two threads cannot build two clients. Later calls
         * return the first instance whatever context they pass, and the shown body never returns
         * null.
         */
        @Synchronized
        fun getInstance(context: Context): EqualCoreManager? {
            if (instance == null) {
                // The application context is used so that the static instance keeps no Activity
                // alive.
                val appContext = context.applicationContext
                instance = EqualCoreManager(appContext)
            }
            return instance
        }
}

    /**
     * Both steps share one try, so an exception in handleSdkState skips startRadioListening and is
     * then swallowed.
     */
    override fun onConnected() {
        try {
            handleSdkState()
            startRadioListening()
            val bundle = Arguments.createMap()
            bundle.putString("error"," statut " + sdk.getStatus())
        } catch (t: Throwable) {

        }
    }

    override fun onDisconnected(state: Int) {
        try {
            val bundle = Arguments.createMap()
            bundle.putString("error","EQualOne onDisconnected($state)")
        } catch (t: Throwable) {

        }
    }

    /**
     * Runs synchronously, so the callback fires only after the channel has been deleted and the
     * client disabled.
     */
    fun stopSDK(callback: Callback?){
        this.callback = callback
        removeNotificationChannel()
        this.callback?.invoke("endOf delete")
    }

    fun removeNotificationChannel() {
        try {
            // Notification channels exist only from API 26, so older devices skip straight to the
            // enable check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val notificationManager = context.getSystemService(
                        NotificationManager::class.java
                    )
                    notificationManager.deleteNotificationChannel("foreground_notification_channel")
                } catch (e: Exception) {
                    // If the channel deletion throws, sdk.enable(false) still runs below.
                }
            }
            // enable(false) is called only when the client reports itself enabled.
            if (sdk.isEnable()) {
                sdk.enable(false)
            }

        } catch (t: Throwable) {
        }
    }

    /**
     * The numeric id goes straight to getManager, and callers cast the result to the manager type
     * they expect.
     */
    fun getComponent(`interface`: Int): EQManagerInterface? {
        return sdk.getManager(`interface`)
    }

    /**
     * A component that is not an EQOnClickManager throws ClassCastException; null passes through.
     */
    fun getScenarioModule()= sdk.getManager(900) as EQOnClickManager?


    fun createReportListener(localCallback: (ReadableMap) -> Unit): EQOnClickStepListener =
        object : EQOnClickStepListener() {
            override fun onScenarioCanceled() {
                localCallback.invoke(Arguments.createMap().apply {
                    putString("name", "onScenarioCanceled")
                })
            }

            // Example: a download step with maxThroughput 50.0 and rttMinimum 30, then an upload
            // step with 10.0, gives ascendantValue 10.0, descendantValue 50.0 and latency 30.
            // Without any rttMinimum, latency stays at 10,000,000.
            override fun onScenarioFinished() {
                localCallback.invoke(Arguments.createMap().apply {
                    putString("name", "onScenarioFinished")
                    putDouble("ascendantValue", ascendantValue)
                    putDouble("descendantValue", descendantValue)
                    putInt("latency", latency)
                })
            }

            override fun onStepStarted(pInfoStep: EQOnClickInfoStep) {
            }

            override fun onStepFinished(pInfoStep: EQOnClickInfoStep, data: EQCommonData?) {
                var reportMap = Arguments.createMap().apply {
                    putString("name", "onStepFinished")
                }
                // Only shooter steps with an EQShooterData result are reported; any other finished step sends
                // nothing to JS.
                if (pInfoStep.getCurrentStep() is EQOnClickShooterStepDetail && data is EQShooterData) {
                    var shooterStep = pInfoStep.getCurrentStep() as EQOnClickShooterStepDetail
                    reportMap.putBoolean("isDownload", shooterStep.isDownload())
                    // isDownload() selects which total is updated and is also sent as "isDownload". Only
                    // the true branch can lower latency.
                    if (shooterStep.isDownload()) {
                        // A null rttMinimum leaves latency unchanged. Example: 10,000,000 becomes
                        // 42 after an rtt of 42, and a later rtt of 55 keeps it at 42.
                        data.rttMinimum?.let {
                            if (it < latency)
                                latency = it
                        }
                        // Each download step overwrites this value, so the last step wins rather
                        // than the largest.
                        descendantValue = data.maxThroughput
                        reportMap.putDouble("maxOutput", data.maxThroughput)
                    } else {
                        ascendantValue = data.maxThroughput
                        reportMap.putDouble("maxOutput", data.maxThroughput)
                    }
                    localCallback.invoke(reportMap)
                }
            }

            override fun onIterationStarted(phase: Int) {
            }

            override fun onIterationFinished(phase: Int) {
            }

            // Progress events are sent only for shooter steps, with the progress value passed
            // through unchanged.
            override fun onStepProgress(pInfoStep: EQOnClickStepDetail, progress: Int) {
                if (pInfoStep is EQOnClickShooterStepDetail) {
                    localCallback.invoke(Arguments.createMap().apply {
                        putString("name", "onStepProgress")
                        putInt("progress", progress)
                        putBoolean("isDownload", pInfoStep.isDownload())
                    })
                }
            }

            // Reaching the session time limit reports the same "onError" name that
            // startNetworkTest sends when no scenario is found.
            override fun onScenarioSessionTimeReach() {
                localCallback.invoke(Arguments.createMap().apply {
                    putString("name", "onError")
                })
            }

            override fun onScenarioStarted() {
                localCallback.invoke(Arguments.createMap().apply {
                    putString("name", "onScenarioStarted")
                })
            }
        }
    fun getServedSignal():Int{
        // The cast throws if component 100 is another type. A null anywhere in the chain yields 0.
        val radio = getComponent(100) as EQAgentInformationManager?
        return radio?.getCurrentConditions(EQLiveDataEnum.RADIO)?.getRadio()?.getServedSignal() ?: 0
    }
    fun createNotificationChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id must match the one that removeNotificationChannel deletes.
                val notificationChannel = NotificationChannel("foreground_notification_channel", "Amélioration du réseau", NotificationManager.IMPORTANCE_LOW)
                notificationChannel.description = "Mesure de la qualité du réseau en cours"
                context.getSystemService(NotificationManager::class.java).createNotificationChannel(notificationChannel)
            }
        } catch (t: Throwable) {
        }
    }
    /**
     * Only creates the channel, because the client was already connected and enabled in init.
     */
    fun initSDK(callback: Callback?){
        this.callback = callback
        createNotificationChannel()
        this.callback?.invoke("endOf delete")
    }
    fun startNetworkTest( localCallBack: (ReadableMap) -> Unit){
        // The values are reset before the scenario lookup, so even a run that only reports onError
        // leaves zeroed totals.
        latency = 10000 * 1000
        ascendantValue = 0.0
        descendantValue = 0.0
        scenario = getScenarioModule()?.getScenario(1)
        // Null comes either from a missing on-click manager or from getScenario(1). In that case
        // no listener is attached.
        if (scenario == null)
            localCallBack.invoke(Arguments.createMap().apply { putString("name", "onError") })
        else
            scenario?.start(createReportListener(localCallBack))
    }
    fun stopNetworkTest() {
        // Does nothing if no scenario was found. The field is not cleared, so a repeat call stops
        // the same scenario again.
        scenario?.stop()
    }

    init {
        // Runs once, on the first getInstance. The client connects and is enabled before any
        // bridge method can reach it.
        sdk = EQualOneApiClient.Builder(context.applicationContext)
            .addCallback(this).build()
        sdk.connect()
        sdk.enable(true)
        callback = null

    }

    fun handleSdkState(){
        // getStatus() is read again before each check. When it returns 2, the flush() callback calls enable(true)
        // and restarts radio listening.
        if(sdk.getStatus() == 2){
            // flush() enables the client again and restarts radio listening, while report()
            // ignores what it receives.
            sdk.retryDqaIdRequest(object : EventReporter{
                override fun report(eqError: CellData) {
                }
                override fun flush() {
                    sdk.enable(true)
                    startRadioListening()
                }
            },null,false)
        }
        // This branch can also run in the same call, because the status is read again after the
        // first branch.
        if(sdk.getStatus() == 3){
            // Hard cast: a component 200 that is not an EQDebugManager throws, and onConnected() swallows the exception.
            val service:EQDebugManager  = sdk.getManager(200) as EQDebugManager
            // All three spooler outcomes are ignored.
            service.sendDataSpooler(object : EQDataSpoolerListener{
                override fun onNoDataToSend() {
                }
                override fun onSuccess() {
                }
                override fun onFailed(exception: EQError) {
                }
            })
        }
    }

    fun startRadioListening(){
        // A null component skips the update. The listener ignores every outcome, so failures are
        // silent.
        val radio = getComponent(100) as EQAgentInformationManager?
        radio?.updateConfiguration(object : EQConfigurationListener {
            override fun onUptodate() {}
            override fun onUpdated(pProgress: Long) {}
            override fun onError(pError: EQError) {}
        })
    }
    }
