/*
 * Runs a two-phase throughput test for the box, measuring download and then upload and showing
 * both on a gauge and two result fields. A Status value drives the screen: setStatus first updates
 * views through setView, then starts the matching phase through setAction. A click moves START to
 * DOWNLOAD, a nonzero download result moves to UPLOAD, and a nonzero upload result moves to
 * FINISHED. FINISHED rebinds the button so that it restarts at DOWNLOAD. The running transfer is
 * kept in testTask so it can be cancelled on failure or when the view goes away.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentBboxTestFlowBinding
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Download
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.OnFileTransfertListener
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Upload
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel
import java.util.Locale

class BboxTestFlowFragment : BboxBaseFragment() {
    private lateinit var binding: FragmentBboxTestFlowBinding

    private val viewModel by activityViewModels<DashboardViewModel>()

    /**
     * Holds the most recently started Download or Upload task, whichever phase is running.
     */
    private var testTask : AsyncTask<*, *, *>? = null
    /**
     * Set from the completion speed and reset at once in the failure branch, so it only carries
     * meaning inside onComplete.
     */
    private var testFailed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bbox_test_flow, container, false)
        binding.setViewModel(viewModel)
        // Ties the binding's observers to the view's lifecycle rather than the fragment's, so they
        // stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This first-run listener is replaced in finished(), so a rerun sends different tracking
        // tags.
        binding.action.setOnClickListener {
            CommanderUtils.click(context, "tag_clic_lancer_le_tests", "clic_lancer_le_tests")
            setStatus(Status.DOWNLOAD)
        }
        // START only lays out the idle screen; no transfer runs until the button is clicked.
        setStatus(Status.START)
    }

    /**
     * View updates come before the action, so a phase's views are in place before its task starts,
     * and finished() can override the texts set for FINISHED.
     */
    internal fun setStatus(status: Status) {
        setView(status)
        setAction(status)
    }

    private fun setView(status: Status) {
        when (status) {
            Status.START -> {
                binding.start.visibility = View.VISIBLE
                binding.progress.visibility = View.INVISIBLE
                binding.end.visibility = View.INVISIBLE
                binding.gauge.setImageResource(R.drawable.jauge_start)
                binding.contentDebitUp.visibility = View.INVISIBLE
                binding.contentDebitDown.visibility = View.INVISIBLE
                binding.action.text = Wording.getString("btn_lancer_test_wifi_bbox")
                binding.titleDebitDown.text = Wording.getString("title_debit_down_test_wifi_bbox")
                binding.titleDebitUp.text = Wording.getString("title_debit_up_test_wifi_bbox")
            }
            // Both result fields are hidden again here, so a rerun starts from blank values; the
            // gauge image is left as it was.
            Status.DOWNLOAD -> {
                binding.start.visibility = View.INVISIBLE
                binding.progress.visibility = View.VISIBLE
                binding.end.visibility = View.INVISIBLE
                binding.contentDebitUp.visibility = View.INVISIBLE
                binding.contentDebitDown.visibility = View.INVISIBLE
                binding.statusDebitDown.text = Wording.getString("status_debit_test_wifi_bbox")
                binding.statusDebitUp.text = Wording.getString("status_debit_test_wifi_bbox")
                binding.name.text = Wording.getString("name_debit_down_test_wifi_bbox")
            }
            // contentDebitDown is not touched here, so the download result stays visible during
            // the upload phase.
            Status.UPLOAD -> {
                binding.start.visibility = View.INVISIBLE
                binding.progress.visibility = View.VISIBLE
                binding.end.visibility = View.INVISIBLE
                binding.name.text = Wording.getString("name_debit_up_test_wifi_bbox")
            }
            // Only visibility and the gauge change here; the button text and messages are set by
            // finished() right after.
            Status.FINISHED -> {
                binding.start.visibility = View.VISIBLE
                binding.progress.visibility = View.INVISIBLE
                binding.end.visibility = View.VISIBLE
                binding.gauge.setImageResource(R.drawable.jauge_end)
            }
        }
    }

    private fun setAction(status: Status) {
        when (status) {
            Status.START -> start()
            Status.DOWNLOAD -> download()
            Status.UPLOAD -> upload()
            Status.FINISHED -> finished()
        }
    }

    // Nothing to run at start: the test waits for the user's click
    private fun start() {

    }

    /**
     * The task runs on the thread-pool executor; onStart posts explicitly to the UI thread, while
     * the other callbacks write to the binding directly.
     */
    private fun download() {
        testTask = Download(mActivity, object : OnFileTransfertListener {
            override fun onComplete(speed: Float) {
                // Exactly 0f counts as failure: the task is cancelled, the error dialog opens and
                // the screen stays in DOWNLOAD with no upload started.
                testFailed = (speed == 0f)
                binding.speed.finish()
                if (testFailed) {
                    testTask?.cancel(true)
                    BboxNavigation.openErrorMessage(mActivity, "dialog_bbox_btn_reglage", "dialog_bbox_header")
                    testFailed = false
                } else {
                    // Locale.FRANCE gives a comma separator with two decimals, so 12.5 is shown as
                    // "12,50".
                    binding.contentDebitDown.text = String.format(Locale.FRANCE, "%.2f", speed)
                    binding.contentDebitDown.visibility = View.VISIBLE
                    binding.statusDebitDown.text = Wording.getString("unite_test_wifi_bbox")
                    setStatus(Status.UPLOAD)
                }
            }

            // Drives the gauge and the live figure with each intermediate speed reported by the
            // transfer.
            override fun onProgress(speed: Float) {
                binding.speed.setFlow(speed)
                binding.debit.text = String.format(Locale.FRANCE, "%.2f", speed)
                binding.status.text = Wording.getString("unite_test_wifi_bbox")
            }

            // The Int duration is widened to Long for the gauge and posted to the UI thread.
            override fun onStart(time: Int) {
                mActivity.runOnUiThread {
                    binding.speed.start(time.toLong())
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun upload() {
        testTask = Upload(mActivity, object : OnFileTransfertListener {
            override fun onComplete(speed: Float) {
                // Unlike the download phase, a zero upload speed opens no dialog and the screen
                // stays in UPLOAD.
                testFailed = (speed == 0f)
                binding.speed.finish()
                if (testFailed) {
                    testTask?.cancel(true)
                    testFailed = false
                } else {
                    binding.contentDebitUp.text = String.format(Locale.FRANCE, "%.2f", speed)
                    binding.contentDebitUp.visibility = View.VISIBLE
                    binding.statusDebitUp.text = Wording.getString("unite_test_wifi_bbox")
                    setStatus(Status.FINISHED)
                }
            }

            override fun onProgress(speed: Float) {
                binding.speed.setFlow(speed);
                binding.debit.text = String.format(Locale.FRANCE, "%.2f", speed)
                binding.status.text = Wording.getString("unite_test_wifi_bbox")
            }

            override fun onStart(time: Int) {
                mActivity.runOnUiThread {
                    binding.speed.start(time.toLong());
                }
            }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Replaces the click listener, so from now on a click also sends an Adjust event and uses the
     * rerun tags.
     */
    private fun finished() {
        binding.action.text = Wording.getString("btn_relancer_test_wifi_bbox")
        binding.message.visibility = View.VISIBLE
        binding.title.text = Wording.getString("title_end_felecitation_test_wifi_bbox")
        binding.message.text = Wording.getString("message_end_felecitation_test_wifi_bbox")
        binding.action.setOnClickListener {
            AdjustManager.trackEvent("clicked_test_connexion_bbox")
            CommanderUtils.click(context, "tag_clic_relancer_tests", "clic_relancer_tests")
            setStatus(Status.DOWNLOAD)
        }
    }

    /**
     * Requests cancellation of the running transfer and drops the reference before the view is
     * torn down.
     */
    override fun onDestroyView() {
        testTask?.cancel(true)
        testTask = null
        super.onDestroyView()
    }

    /**
     * Declaration order differs from the flow order START, DOWNLOAD, UPLOAD, FINISHED, which comes
     * only from the setStatus calls.
     */
    enum class Status {
        START,
        UPLOAD,
        DOWNLOAD,
        FINISHED
    }
}
