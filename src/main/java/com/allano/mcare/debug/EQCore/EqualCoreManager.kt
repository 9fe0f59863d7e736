package com.allano.mcare.debug.EQCore

import Be.g_2
import Be.i_2
import Be.j_2
import Qe.h_2
import Se.d_2
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.v3d.equalcore.external.bootstrap.b_2

/**
 * Single instance wrapping the SDK; every bridge call reaches it through getInstance.
 */
class EqualCoreManager private constructor(private val context: Context):ye.a_2{
    private val sdk: b_2
    private val permissions = arrayOf(
        "android.permission.READ_PHONE_STATE",
        "android.permission.ACCESS_FINE_LOCATION",
    )
    private var scenario: Ke.a_2? = null
    private var ascendantValue = 0.0
    private var descendantValue = 0.0
    /**
     * Starts at 10000 * 1000 = 10,000,000 so the first reported rttMinimum replaces it. Step
     * results only ever lower it, and nothing here resets it between tests.
     */
    private var latency = 10000 * 1000
    private var callback: Callback? = null

    companion object {
        private var instance: EqualCoreManager? = null

        @Synchronized
        fun getInstance(context: Context): EqualCoreManager? {
            if (instance == null) {
                // Only the application context is kept, so the first caller's context is not held
                // by the singleton.
                val appContext = context.applicationContext
                instance = EqualCoreManager(appContext)
            }
            return instance
        }
}

    /**
     * Any throwable from state handling or radio listening is swallowed, so a failure here never
     * reaches the bridge.
     */
    override fun b() {
        try {
            handleSdkState()
            startRadioListening()
            val bundle = Arguments.createMap()
            bundle.putString("error"," statut " + sdk.m())
        } catch (t: Throwable) {

        }
    }

    override fun c(state: Int) {
        try {
            val bundle = Arguments.createMap()
            bundle.putString("error","EQualOne onDisconnected($state)")
        } catch (t: Throwable) {

        }
    }

    fun stopSDK(callback: Callback?){
        this.callback = callback
        removeNotificationChannel()
        this.callback?.invoke("endOf delete")
    }

    fun removeNotificationChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val notificationManager = context.getSystemService(
                        NotificationManager::class.java
                    )
                    notificationManager.deleteNotificationChannel("foreground_notification_channel")
                } catch (localThrowable: Exception) {
                    // If the channel deletion throws, sdk.i(false) is skipped.
                    return
                }
            }
            if (sdk.u()) {
                sdk.i(false)
            }

        } catch (localThrowable2: Throwable) {
        }
    }

    fun getComponent(`interface`: Int): i_2? {
        return sdk.k(`interface`)
    }

    /**
     * A component that is not j_2 throws ClassCastException; null passes through.
     */
    fun getScenarioModule()= sdk.k(900) as j_2?


    fun createReportListener(localCallback: (ReadableMap) -> Unit): Ne.a_2 =
        object : Ne.a_2() {
            override fun c() {
                localCallback.invoke(Arguments.createMap().apply {
                    putString("name", "onScenarioCanceled")
                })
            }

            override fun d() {
                localCallback.invoke(Arguments.createMap().apply {
                    putString("name", "onScenarioFinished")
                    putDouble("ascendantValue", ascendantValue)
                    putDouble("descendantValue", descendantValue)
                    putInt("latency", latency)
                })
            }

            override fun k(pInfoStep: Me.b_2) {
            }

            override fun h(pInfoStep: Me.b_2, b: Oe.b_2?) {
                var reportMap = Arguments.createMap().apply {
                    putString("name", "onStepFinished")
                }
                // Only Me.e_2 steps with an h_2 result are reported; any other finished step sends
                // nothing to JS.
                if (pInfoStep.a() is Me.e_2 && b is h_2) {
                    var shooterStep = pInfoStep.a() as Me.e_2
                    reportMap.putBoolean("isDownload", shooterStep.D2())
                    // D2() selects which total is updated and is also sent as "isDownload". Only
                    // the true branch can lower latency.
                    if (shooterStep.D2()) {
                        b.rttMinimum?.let {
                            if (it < latency)
                                latency = it
                        }
                        // Overwritten, not summed: the last matching step's maxThroughput is the
                        // value sent on finish.
                        descendantValue = b.maxThroughput
                        reportMap.putDouble("maxOutput", b.maxThroughput)
                    } else {
                        ascendantValue = b.maxThroughput
                        reportMap.putDouble("maxOutput", b.maxThroughput)
                    }
                    localCallback.invoke(reportMap)
                }
            }

            override fun a(phase: Int) {
            }

            override fun b(phase: Int) {
            }

            override fun j(pInfoStep: Me.g_2, progress: Int) {
                if (pInfoStep is Me.e_2) {
                    localCallback.invoke(Arguments.createMap().apply {
                        putString("name", "onStepProgress")
                        putInt("progress", progress)
                        putBoolean("isDownload", pInfoStep.D2())
                    })
                }
            }

            override fun e() {
                localCallback.invoke(Arguments.createMap().apply {
                    putString("name", "onError")
                })
            }

            override fun f() {
                localCallback.invoke(Arguments.createMap().apply {
                    putString("name", "onScenarioStarted")
                })
            }
        }
    fun getServedSignal():Int{
        // Returns 0 if component 100 or any value along the chain is null.
        val radio = getComponent(100) as Be.a_2?
        return radio?.p(d_2.RADIO)?.getRadio()?.getServedSignal() ?: 0
    }
    fun createNotificationChannel2() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The id must match the one deleted in removeNotificationChannel.
                val notificationChannel = NotificationChannel("foreground_notification_channel", "Amélioration du réseau", NotificationManager.IMPORTANCE_LOW)
                notificationChannel.description = "Mesure de la qualité du réseau en cours"
                (context.getSystemService(NotificationManager::class.java) as NotificationManager).createNotificationChannel(notificationChannel)
            }
        } catch (t: Throwable) {
        }
    }
    fun initSDK(callback: Callback?){
        this.callback = callback
        createNotificationChannel2()
        // Invoked after channel creation even if it threw, since that error is swallowed.
        this.callback?.invoke("endOf delete")
    }
    fun startNetworkTest( localCallBack: (ReadableMap) -> Unit){
        scenario = getScenarioModule()?.q(1)
        if (scenario == null)
            Arguments.createMap().putString("name", "onError")
        else
            scenario?.x2(createReportListener(localCallBack))
    }
    fun stopNetworkTest() {
        scenario?.stop()
    }

    init {
        // Runs inside the synchronized getInstance, so the SDK is built at most once.
        sdk = b_2.b_3(context.applicationContext)
            .a(this).d()
        sdk.e()
        sdk.i(true)
        callback = null

    }

    fun handleSdkState(){
        // m() is read again before each check. When it returns 2, the y() callback calls i(true)
        // and restarts radio listening.
        if(sdk.m() == 2){
            sdk.w(object : xe.e_2{
                override fun a(eqError: Ae.a_2) {
                }
                override fun y() {
                    sdk.i(true)
                    startRadioListening()
                }
            },null,false)
        }
        if(sdk.m() == 3){
            // Hard cast: a component 200 that is not g_2 throws, and b() swallows the exception.
            val service:g_2  = sdk.k(200) as g_2
            service.I(object : Ge.a_2{
                override fun e() {
                }
                override fun m() {
                }
                override fun n(exception: Ae.a_2) {
                }
            })
        }
    }

    fun startRadioListening(){
        val radio = getComponent(100) as Be.a_2?
        radio?.W1(object : Ce.a_2 {
            override fun p() {}
            override fun I(pProgress: Long) {}
            override fun a(pError: Ae.a_2) {}
        })
    }
    }
