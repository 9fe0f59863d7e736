/*
 * Wraps an EQualOne API client as one process-wide instance that React Native code uses to run a
 * measurement scenario and manage a notification channel. Building the instance connects and
 * enables the API. Once connected, onConnected reacts to the API status and requests a
 * configuration update. startScenario resets the shared throughput and latency fields and starts a
 * scenario with a listener that turns each event into a map for a JS callback. Step results update
 * those fields, and the finish event reports them.
 */
package com.allano.mcare.debug.EQCore

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.v3d.equalcore.external.bootstrap.EQConnectionCallbacks
import com.v3d.equalcore.external.bootstrap.EQualOneApiClient
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickInfoStep
import app.provider2.EventReporter
import cell.CellData
import com.v3d.equalcore.external.manager.EQAgentInformationManager
import com.v3d.equalcore.external.manager.EQDebugManager
import com.v3d.equalcore.external.manager.EQManagerInterface
import com.v3d.equalcore.external.manager.EQOnClickManager
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickShooterStepDetail
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener
import com.v3d.equalcore.external.manager.result.data.EQCommonData
import com.v3d.equalcore.external.manager.result.data.full.EQShooterData

/**
 * The constructor is private, so instances come only from getOrCreateInstance; the class registers
 * itself as its own client's connection callback.
 */
class EQualOneClient private constructor(private val context: Context) : EQConnectionCallbacks {

    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    private val apiClient: EQualOneApiClient = EQualOneApiClient.Builder(context.applicationContext)
        .addCallback(this)
        .build()

    /**
     * Property initialisers and init blocks run in declaration order, so apiClient already exists
     * here; moving this block above it would touch an uninitialised field.
     */
    init {
        apiClient.connect()
        apiClient.enable(true)
    }

    companion object {
        private var instance: EQualOneClient? = null

        /**
         * Synchronized so that two threads calling at once cannot both see a null instance and
         * build two clients. The first caller's application context is kept, and later context
         * arguments are ignored.
         */
        @Synchronized
        fun getOrCreateInstance(context: Context): EQualOneClient? =
            instance ?: EQualOneClient(context.applicationContext).also { instance = it }
    }


    /**
     * The callback runs synchronously after disabling has been attempted, whether or not it
     * succeeded.
     */
    public fun  disableWithCallback(callback: Callback?) {
        this.callback = callback
        disableService()
        this.callback?.invoke("endOf delete")
    }

     fun disableService() {
        try {
            // Notification channels exist only from API 26; the id must match the one
            // createNotificationChannel uses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // FAIRE VERIFICATION A CE NIVEAU
                    context.getSystemService(NotificationManager::class.java)
                        .deleteNotificationChannel("foreground_notification_channel")
                } catch (e: Exception) {
                    // A failed channel deletion does not stop the client from being disabled.
                }
            }

            if (apiClient != null) {
                if (apiClient!!.isEnable()) {
                    apiClient!!.enable(false)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Queried from the API client on every access rather than cached, so it may be null.
     */
    val onClickManager: EQOnClickManager?
        get() = apiClient.getManager(900) as EQOnClickManager?


    // Transmet les événements du scénario au callback JS
    fun getOnClickStepListener( localCallback: (ReadableMap) -> Unit): EQOnClickStepListener {
      // Each event builds a fresh map whose "name" key tells JS which event fired; the listener
      // reads and writes the client's shared result fields.
      return object : EQOnClickStepListener() {
        override fun onScenarioStarted() {
            val onScenarioStartedCallback = Arguments.createMap()
            onScenarioStartedCallback.putString("name", "onScenarioStarted")

            localCallback?.invoke(onScenarioStartedCallback)
        }

        override fun onScenarioFinished() {
            val onScenarioStoppedCallback = Arguments.createMap()
            onScenarioStoppedCallback.putString("name", "onScenarioFinished")
            // Sends whatever the last steps stored; a value still at its reset state means no
            // matching step reported.
            onScenarioStoppedCallback.putDouble("ascendantValue", ascendantValue)
            onScenarioStoppedCallback.putDouble("descendantValue", descendantValue)
            onScenarioStoppedCallback.putInt("latency", latency)
            localCallback?.invoke(onScenarioStoppedCallback)
        }

        /**
         * Reaching the session time limit reaches JS under the same "onError" name that
         * startScenario uses when no scenario exists.
         */
        override fun onScenarioSessionTimeReach() {
            val onErrorCallback = Arguments.createMap()
            onErrorCallback.putString("name", "onError")
            localCallback?.invoke(onErrorCallback)
        }

        override fun onScenarioCanceled() {
            val onCancelCallback = Arguments.createMap()
            onCancelCallback.putString("name", "onScenarioCanceled")
            localCallback?.invoke(onCancelCallback)
        }

        override fun onStepStarted(pInfoStep: EQOnClickInfoStep) {
        }

        override fun onStepFinished( pInfoStep: EQOnClickInfoStep,  data: EQCommonData?) {
            val onStepFinishedCallback = Arguments.createMap()
            onStepFinishedCallback.putString("name", "onStepFinished")

            // Only shooter steps carrying shooter data emit an event; other steps finish silently.
            if (pInfoStep.getCurrentStep() is EQOnClickShooterStepDetail) {
                if (data is EQShooterData) {
                    val stepDetailDownload = pInfoStep.getCurrentStep() as EQOnClickShooterStepDetail
                    val shooterDataDownload = data as EQShooterData

                    onStepFinishedCallback.putBoolean("isDownload", stepDetailDownload.isDownload())

                    // Download steps fill descendantValue and may lower latency, upload steps fill
                    // ascendantValue; a later step overwrites an earlier throughput.
                    if(stepDetailDownload.isDownload()){
                        val tempLatency = shooterDataDownload.getRTTMinimum()
                        if(tempLatency != null){
                            // Keeps the smallest minimum RTT across download steps: from the reset
                            // value, a step reporting 35 sets latency to 35, and a later one
                            // reporting 40 leaves it at 35.
                            if(tempLatency < latency){
                                latency = tempLatency
                            }
                        }
                        descendantValue = shooterDataDownload.getMaxThroughput()
                        onStepFinishedCallback.putDouble("maxOutput", shooterDataDownload.getMaxThroughput())
                    } else {
                        ascendantValue = shooterDataDownload.getMaxThroughput()
                        onStepFinishedCallback.putDouble("maxOutput", shooterDataDownload.getMaxThroughput())
                    }
                    localCallback?.invoke(onStepFinishedCallback)
                }

            }
        }

        override fun onIterationStarted( currentIteration:Int) {}
        override fun onIterationFinished( currentIteration:Int) {}

        /**
         * Only shooter steps report progress, with the iteration number as "progress".
         */
        override fun onStepProgress( pInfoStep: EQOnClickStepDetail, currentIteration:Int) {
            if(pInfoStep is EQOnClickShooterStepDetail){
                val onStepFinishedCallback = Arguments.createMap()
                onStepFinishedCallback.putString("name", "onStepProgress")
                onStepFinishedCallback.putInt("progress", currentIteration)
                onStepFinishedCallback.putBoolean("isDownload", pInfoStep.isDownload())

                localCallback?.invoke(onStepFinishedCallback)
            }
        }
    }
    }
    private var callback: Callback? = null

    /**
     * Sends the callback the same fixed string that disableWithCallback sends.
     */
    public fun createChannelWithCallback(callback: Callback?)  {
        this.callback = callback
        createNotificationChannel()
        this.callback?.invoke("endOf delete")
    }

    /**
     * Shared by startScenario and the listener; startScenario resets all three before each run.
     */
    private var ascendantValue: Double = 0.0
    private var descendantValue: Double = 0.0
    /**
     * Starts high so that the first reported minimum RTT below it replaces it.
     */
    private var latency: Int = 10000000
    private var scenario: EQOnClickScenario? = null
    public  fun createNotificationChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Low importance keeps these notifications silent; disableService deletes this
                // same id.
                val notificationChannel = NotificationChannel(
                    "foreground_notification_channel",
                    "Am\u00e9lioration du r\u00e9seau",
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationChannel.setDescription("Mesure de la qualit\u00e9 du r\u00e9seau en cours")
                context.getSystemService(NotificationManager::class.java)
                    .createNotificationChannel(notificationChannel)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Status handling runs before the configuration refresh; errors are swallowed so nothing is
     * thrown back into the API client.
     */
    override fun onConnected() {
        try {

            handleApiStatus()

            refreshConfiguration()

            val onConnectedCallback = Arguments.createMap()
            onConnectedCallback.putString("error", " statut " + apiClient.getStatus())
        } catch (t: Throwable) {
        }
    }

    override fun onDisconnected(errorCode: Int) {

        try {
            val onDisConnectedCallback = Arguments.createMap()
            onDisConnectedCallback.putString("error", "EQualOne onDisconnected($errorCode)")
        } catch (t: Throwable) {
        }
    }

    /**
     * getStatus is read separately for each check, so a status change between reads can let both
     * branches run.
     */
    fun handleApiStatus() {
        // Statut 2 : nouvelle demande de DQAID
        if (apiClient.getStatus() == 2) {
            apiClient.retryDqaIdRequest(object : EventReporter {
                // After the retry flushes, the API is re-enabled and the configuration refreshed,
                // matching what onConnected does.
                override fun flush() {
                    apiClient.enable(true)
                    refreshConfiguration()
                }

                override fun report(eqError: CellData) {
                    // Nothing to do
                }
            }, null, false)
        }

        // Statut 3 : envoi du spooler de données
        if (apiClient.getStatus() == 3) {
            (apiClient.getManager(200) as EQDebugManager).sendDataSpooler(
                NoOpScenarioListener()
            )
        }
    }

    /**
     * Does nothing when getManager returns null; the update outcome goes to a listener that
     * ignores it.
     */
    fun refreshConfiguration() {

        // Update de la configuration de la SDK EQUALONE
        val eqAgentInformationManager = getManager(100) as EQAgentInformationManager?
        eqAgentInformationManager?.updateConfiguration(NoOpUpdateListener())
    }

    /**
     * When the manager or the scenario is missing, JS gets a single "onError" map and nothing
     * starts.
     */
    fun startScenario(localCallBack: (ReadableMap) -> Unit)  {
            this.scenario = onClickManager?.getScenario(1);

            if(this.scenario == null) {
                val onErrorCallback = Arguments.createMap()
                onErrorCallback.putString("name", "onError")
                localCallBack(onErrorCallback)
            } else {
                // Reset first so results from a previous run cannot reach this run's finish event.
                ascendantValue = 0.0
                descendantValue = 0.0
                latency = 10000000
                this.scenario!!.start(getOnClickStepListener(localCallBack));
            }

    }

    /**
     * Does nothing until a scenario has been started; the reference is kept after stopping.
     */
    fun stopScenario() {

        if(this.scenario != null) {
            if (this.scenario != null) {
                this.scenario!!.stop();
            }
        }
    }

    fun getManager(heartbeat: Int): EQManagerInterface? {
         return if(apiClient != null) {
             apiClient!!.getManager(heartbeat);
         } else {
             null
         }
    }

}
