/*
 * Runs a one-click network throughput scenario from the EQualOneClient on-click manager and shows
 * its live progress and final results on screen. onCreate binds the views and then calls
 * initialize, which logs the available scenarios, requests scenario 2 and attaches shooter and
 * pause sub-listeners to the shared step listener. launch starts or stops that scenario and passes
 * it the listener, so initialize must have run before launch can do anything. The step callbacks
 * clear the live fields when a run ends, track the lowest round-trip time across shooter steps,
 * and fill in the download, upload and latency values as each shooter step finishes.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile

import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickInfoStep
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickShooterStepDetail
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickPauseStepListener
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickShooterStepListener
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener
import com.v3d.equalcore.external.manager.result.data.EQCommonData
import com.v3d.equalcore.external.manager.result.data.full.EQShooterData
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient

import java.net.URL

class ThroughputActivity : AppCompatActivity() {

    companion object {
        /**
         * Divides bytes by 1000, then by the elapsed time over 1000, then multiplies by 8. For
         * example, 2,000,000 bytes over 4,000 gives (2000000/1000)/(4000/1000) = 500, and 500 × 8
         * = 4000. Null, zero or negative inputs leave value at 0.0.
         */
        fun computeThroughput(pTransferredBytes: Long?, pElapsedTime: Long?): Double {
            var value = 0.0
            if (pTransferredBytes != null && pElapsedTime != null && pElapsedTime > 0 && pTransferredBytes > 0) {
                value = (pTransferredBytes.toDouble() / 1000) / (pElapsedTime.toDouble() / 1000)
            }
            // The multiplication also runs when value is still 0.0, so invalid input returns 0.0
            // and not an error.
            return value * 8
        }

        /**
         * Divides by 1000 and formats with two decimals and a leading space, so 4000.0 becomes "
         * 4.00 Mbps". Because no locale is passed, the decimal separator follows the device
         * locale.
         */
        fun getMbs(mbs: Double): String {
            return java.lang.String.format(" %.2f Mbps", mbs / 1000)
        }
    }

    /**
     * Set by initialize; launch returns early while this is null.
     */
    private var mScenario: EQOnClickScenario? = null
    /**
     * Holds the running minimum of rttMinimum across the shooter steps of one run. The large
     * starting value lets the first reported RTT replace it, and onScenarioStarted resets it for
     * each new run.
     */
    private var latency = 10000000
    /**
     * A new dialog is created each time server selection starts. It is dismissed once a URL is
     * selected, and again in onDestroy.
     */
    private var mLoadingDialog: ProgressDialog? = null

    /**
     * The view fields are assigned in onCreate after setContentView; until then the safe calls in
     * the callbacks do nothing.
     */
    var mTransferProgressValue: TextView? = null
    private var mInstantThroughputValue: TextView? = null
    private var mDirectionValue: TextView? = null
    private var mTechnoValue: TextView? = null
    private var mThroughputProgressBar: ProgressBar? = null
    private var mStartStopButton: Button? = null

    /**
     * These hold the final results of a run: they are cleared to " - " when a scenario starts and
     * filled in as shooter steps finish.
     */
    private var mDescendantValue: TextView? = null
    private var mAscendantValue: TextView? = null
    private var mLatenceValue: TextView? = null

    /**
     * The same listener instance is passed on every start, and initialize adds the shooter and
     * pause sub-listeners to it.
     */
    private val mOnClickStepListener = object : EQOnClickStepListener() {
        override fun onIterationFinished(pIterationCount: Int) {
            EcmLog.v("Step", "onIterationFinished($pIterationCount)")
        }

        override fun onIterationStarted(pIterationCount: Int) {
            EcmLog.v("Step", "onIterationStarted($pIterationCount)")
        }

        // Cancel, finish and reaching the session time limit all clear the live transfer fields
        // and relabel the button for a rerun. The final download, upload and latency values stay
        // visible.
        override fun onScenarioCanceled() {
            EcmLog.v("Step", "onScenarioCanceled()")
            mThroughputProgressBar?.progress = 0
            mInstantThroughputValue?.text = "-"
            mTechnoValue?.text = "-"
            mDirectionValue?.text = "-"
            mTransferProgressValue?.text = "-"
            mStartStopButton?.text = "Je relance le test"
        }

        override fun onScenarioFinished() {
            EcmLog.v("Step", "onScenarioFinished()")
            mThroughputProgressBar?.progress = 0
            mInstantThroughputValue?.text = "-"
            mTechnoValue?.text = "-"
            mDirectionValue?.text = "-"
            mTransferProgressValue?.text = "-"
            mStartStopButton?.text = "Je relance le test"
        }

        override fun onScenarioSessionTimeReach() {
            EcmLog.v("Step", "onScenarioSessionTimeReach()")
            mThroughputProgressBar?.progress = 0
            mInstantThroughputValue?.text = "-"
            mTechnoValue?.text = "-"
            mDirectionValue?.text = "-"
            mTransferProgressValue?.text = "-"
            mStartStopButton?.text = "Je relance le test"
        }

        // Resets the latency minimum and clears the final results so that a new run does not show
        // values from the previous one.
        override fun onScenarioStarted() {
            EcmLog.v("Step", "onScenarioStarted()")
            latency = 10000000
            mDescendantValue?.text = " - "
            mAscendantValue?.text = " - "
            mLatenceValue?.text = " - "
        }

        override fun onStepFinished(pInfoStep: EQOnClickInfoStep, pCommonData: EQCommonData?) {
            EcmLog.w("Step", "onStepFinished(${pInfoStep.currentStep.javaClass.simpleName})")
            // This cast is used only for logging. A result of another type throws
            // ClassCastException, which is caught so that the handling below still runs; a null
            // result passes through the cast.
            try {
                val shooterData = pCommonData as EQShooterData?

                EcmLog.wtf("Step", "ShooterData(${shooterData?.maxThroughput})")
            } catch (pAE: Exception) {
                EcmLog.wtf("Step", "ShooterData(null)")
            }

            // Only shooter steps that report shooter data update the results; other step kinds,
            // such as pauses, are ignored here.
            if(pInfoStep.currentStep is EQOnClickShooterStepDetail && pCommonData is EQShooterData) {
                val shooterData = pCommonData as EQShooterData
                // Keeps the smallest RTT seen so far. For example, a download reporting 40
                // followed by an upload reporting 55 leaves latency at 40.
                if(shooterData.rttMinimum < latency){
                    latency = shooterData.rttMinimum
                }

                val stepDetail = pInfoStep.currentStep as EQOnClickShooterStepDetail
                EcmLog.i( "isDownload", stepDetail.isDownload)
                // Latency is written only in the upload branch, so it appears after an upload step
                // finishes and reflects the minimum over every shooter step up to that point.
                if (stepDetail.isDownload) {
                    mDescendantValue?.text = getMbs(shooterData.maxThroughput)
                    EcmLog.i( "Download", shooterData.maxThroughput)
                } else {
                    mAscendantValue?.text = getMbs(shooterData.maxThroughput)
                    mLatenceValue?.text = "$latency ms"
                    EcmLog.i( "Upload", shooterData.maxThroughput)
                }
            }
        }

        override fun onStepProgress(pStepDetail: EQOnClickStepDetail, pProgress: Int) {
            EcmLog.v("Step", "onStepProgress ( $pProgress )")
        }

        override fun onStepStarted(pInfoStep: EQOnClickInfoStep) {
            EcmLog.v("Step", "onStepStarted()")

            // Labels the direction as soon as a shooter step starts, before server selection
            // reports the technology.
            if (pInfoStep.currentStep is EQOnClickShooterStepDetail) {
                val stepDetail = pInfoStep.currentStep as EQOnClickShooterStepDetail

                mDirectionValue?.text = if (stepDetail.isDownload) "Descendant" else "Ascendant"
            }
        }
    }

    fun initialize(view: View?) {

        EcmLog.w("initialize", "initialize")

        val lEQualOneClient = EQualOneClient.getInstance(this)
        val lOnClickManager = lEQualOneClient.onClickManager
        val lEQOnClickScenarios = lOnClickManager.scenariosAvailable
        // Logs each scenario's identifier, label, step count and step class names; nothing here
        // affects which scenario is chosen below.
        for (lScenario in lEQOnClickScenarios) {
            EcmLog.e("Identifier", lScenario.identifier)
            EcmLog.i("Label", lScenario.label + " (" + lScenario.steps.size + ")")
            for (lStep in lScenario.steps) {
                EcmLog.d("Name", lStep.javaClass.getSimpleName())
            }
        }

        // Requests scenario 2 whatever the loop above listed; if none comes back, mScenario stays
        // null and launch returns early.
        mScenario = lEQualOneClient.onClickManager.getScenario(2)

        // specifics listeners
        mOnClickStepListener.registerShooterEventListener(object : EQOnClickShooterStepListener {
            // Called once a server has been chosen. When selectedURL is null, only the total URL
            // count is logged. In both cases it shows the network generation and the direction,
            // and closes the waiting dialog opened by onShooterServerSelectionStarted.
            override fun onShooterSelectedURL(
                    pTechno: EQNetworkDetailedGeneration,
                    pStepDetail: EQOnClickShooterStepDetail,
                    selectedURL: URL?, pTotalURLCount: Int
            ) {
                if (selectedURL != null) {
                    EcmLog.d("ShooterStep", "onShooterSelectedURL ( $pTechno - $pStepDetail - $selectedURL)")
                } else {
                    EcmLog.d("ShooterStep", "onShooterSelectedURL ( $pTechno - $pStepDetail X $pTotalURLCount )")
                }
                // On trouve l'infrastructure du serveur sélectionné
                mTechnoValue?.text = pTechno.name

                mDirectionValue?.text = if (pStepDetail.isDownload) "Descendant" else "Ascendant"

                // On annule la boîte de dialogue d'attente
                mLoadingDialog?.dismiss()
            }

            override fun onShooterServerSelectionStarted(pStepDetail: EQOnClickShooterStepDetail) {
                // On intialise la boîte de dialogue d'attente
                mLoadingDialog = ProgressDialog(this@ThroughputActivity)
                mLoadingDialog?.setMessage("Selecting Best server...")
                mLoadingDialog?.show()
                // Builds a log line from the candidate URLs, each followed by a "|".
                var s = ""
                for (url in pStepDetail.urls) {
                    s += "$url|"
                }
                EcmLog.d("ShooterStep", "onShooterServerSelectionStarted ($s)")
            }

            // Clears the live fields after each transfer; the final results come from
            // onStepFinished and are left as they are.
            override fun onShooterTransferFinished() {
                EcmLog.d("ShooterStep", "onShooterTransferFinished()")
                mThroughputProgressBar?.progress = 0
                mInstantThroughputValue?.text = "-"
                mTechnoValue?.text = "-"
                mDirectionValue?.text = "-"
                mTransferProgressValue?.text = "-"
            }

            override fun onShooterTransferProgress(
                    pProgress: Int, pTransferredBytes: Long,
                    pElapsedTime: Long
            ) {
                // The progress is a percentage on the 0–100 scale of the bar set in onCreate.
                // Instant throughput is computed from the cumulative bytes and the elapsed time:
                // 1,000,000 bytes over 2,000 gives (1000/2) × 8 = 4000, shown as " 4.00 Mbps".
                mThroughputProgressBar?.progress = pProgress
                mTransferProgressValue?.text = "$pProgress%"
                mInstantThroughputValue?.text = getMbs(computeThroughput(pTransferredBytes, pElapsedTime))
            }
        })

        mOnClickStepListener.registerPauseEventListener(object : EQOnClickPauseStepListener {
            override fun onPauseProgress(pTime: Int) {
                EcmLog.wtf("PauseStep", "onPauseProgress ( $pTime )")
                // Posts the text change through runOnUiThread, so the view is updated on the main
                // thread whichever thread calls this.
                runOnUiThread {
                    mTransferProgressValue?.text = "Pause  ${pTime}s"
                }
            }
        })
    }

    fun launch(view: View?) {

        // Does nothing until initialize has set a scenario.
        if(mScenario == null) {
            return
        }

        // Stops a running scenario, or otherwise starts it with the shared listener, and switches
        // the button label to match.
        if(mScenario?.isRunning == true) {
            mScenario?.stop()
            mStartStopButton?.setText("Je lance le test")
        } else {
            mScenario?.start(mOnClickStepListener)
            mStartStopButton?.setText("Arrêter")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_throughput)

        // supportActionBar is null when the theme provides no action bar, so the title and up
        // button are set only when one exists.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setElevation(0.0f)
            supportActionBar?.title = "Réseau mobile"
        }

        mTransferProgressValue = findViewById<TextView>(R.id.transfer_progress)
        mInstantThroughputValue = findViewById<TextView>(R.id.instant_throughput)
        mDirectionValue = findViewById<TextView>(R.id.direction)
        mTechnoValue = findViewById<TextView>(R.id.techno)

        mThroughputProgressBar = findViewById<ProgressBar>(R.id.throughput_progressbar)
        mStartStopButton = findViewById<Button>(R.id.start_stop_button)

        mDescendantValue = findViewById<TextView>(R.id.ValDownloadSpeedth)
        mAscendantValue = findViewById<TextView>(R.id.ValUploadSpeed)
        mLatenceValue = findViewById<TextView>(R.id.ValLatency)

        // Matches the percentage values delivered by onShooterTransferProgress.
        mThroughputProgressBar?.max = 100
        // Selects the scenario and registers the listeners once per activity creation, after the
        // views are bound.
        this.initialize(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button closes the activity; onDestroy then stops any running scenario.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Stops a running scenario and dismisses any open waiting dialog before teardown, so the
        // dialog is not left attached to a destroyed window.
        if (mScenario?.isRunning == true) {
            mScenario?.stop()
        }
        mLoadingDialog?.dismiss()
        super.onDestroy()
    }
}
