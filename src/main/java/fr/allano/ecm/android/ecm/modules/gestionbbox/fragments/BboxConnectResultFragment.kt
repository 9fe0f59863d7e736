/*
 * Shows the outcome of a bbox label scan. onCreate reads a StatConnection state and an optional
 * WifiCredential from the arguments built by newInstance. onActivityCreated then fills the status
 * image, the title and two text lines. On SCAN_SUCCESS the SSID and password are appended in bold
 * after their labels; on SCAN_FAILED two detail texts are shown instead; any other state keeps the
 * layout's defaults. The exit button calls onClose on the host captured in onAttach.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.extensions.wording
import fr.allano.a360dataloader.utils.NetworkUtils.StatConnection
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.OnConnectInteraction
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.WifiCredential

class BboxConnectResultFragment : BboxBaseFragment() {

    private var listener: OnConnectInteraction? = null
    private var configuration: WifiCredential? = null
    /**
     * Both this and configuration stay null if the fragment has no arguments.
     */
    private var state: StatConnection? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // When state is null the whole block is skipped, and only the exit button is wired.
        state?.run {
            when (this) {
                StatConnection.SCAN_SUCCESS -> {
                    // Page tracking is sent only for a successful scan.
                    CommanderUtils.page(
                        context,
                        "tag_scan_etiquette_confirmation_connexion",
                        "Scan_etiquette_confirmation_connexion"
                    )
                    requireView().findViewById<ImageView>(R.id.status)
                        .setImageResource(R.drawable.ic_illus_phone_wifi_connexion_bbox_ok)
                    requireView().findViewById<TextView>(R.id.title).wording("activity_bbox_connect_result_title")

                    requireView().findViewById<TextView>(R.id.ssid).run {

                        // Label first, then the value. Example: a 9-character label followed by
                        // the SSID "\"Box\"" gives start = 9; after the quotes are stripped, "Box"
                        // is appended and bold covers indices 9 to 12.
                        val spannable = SpannableStringBuilder(
                            Wording.getString(
                                "activity_bbox_connect_result_ssid"
                            )
                        )
                        // the appended SSID is shown in bold
                        val start = spannable.length
                        // Every double quote is removed. A null configuration or SSID appends an
                        // empty string, so the bold span has zero length.
                        spannable.append(configuration?.ssid?.replace("\"", "") ?: "")
                        // Because the span is INCLUSIVE_EXCLUSIVE, text inserted at the span's
                        // start would become bold, but text added at its end would not.
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            spannable.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        text = spannable
                    }

                    requireView().findViewById<TextView>(R.id.pwd).run {

                        val spannable = SpannableStringBuilder(
                            Wording.getString(
                                "activity_bbox_connect_result_pwd"
                            )
                        )
                        // the appended password is shown in bold
                        val start = spannable.length
                        // Same quote stripping and empty fallback as for the SSID.
                        spannable.append(configuration?.password?.replace("\"", "") ?: "")
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            spannable.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        text = spannable
                    }
                }
                StatConnection.SCAN_FAILED -> {
                    requireView().findViewById<ImageView>(R.id.status)
                        .setImageResource(R.drawable.ic_illus_phone_wifi_connexion_bbox_ko)
                    requireView().findViewById<TextView>(R.id.title).wording("activity_bbox_no_connect_result_title")

                    // On failure the SSID view is reused for a plain explanatory text without any
                    // bold part.
                    requireView().findViewById<TextView>(R.id.ssid).run {
                        val spannable = SpannableStringBuilder(
                            Wording.getString(
                                "activity_bbox_no_connect_detail"
                            )
                        )
                        text = spannable
                    }

                    requireView().findViewById<TextView>(R.id.pwd).run {
                        // The leading newline adds a line break before the password hint.
                        val spannable = SpannableStringBuilder(
                            "\n" + Wording.getString(
                                "activity_bbox_no_connect_detail_pwd"
                            )
                        )
                        text = spannable
                    }
                }
                else -> {
                }
            }
        }

        // Wired for every state, including null and unhandled ones.
        requireView().findViewById<Button>(R.id.exit).setOnClickListener {
            listener?.onClose()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnConnectInteraction) {
            listener = context
        } else {
            // Hosts that do not implement OnConnectInteraction are rejected as soon as the
            // fragment is attached.
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The safe cast yields null for a missing value or a value of another type, which
            // leaves the screen unfilled.
            state = it.getSerializable("ARG_STATE_CONFIGURATION") as? StatConnection
            // An absent credential gives null, which the success branch turns into empty texts.
            configuration = it.getParcelable("ARG_WIFI_CONFIGURATION") as WifiCredential?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_bbox_connect_result, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a late exit click does not reach a detached host.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * These keys must match the ones read in onCreate. The credential may be null, for example
         * when the scan failed.
         */
        fun newInstance(credential: WifiCredential?, state: StatConnection) =
                BboxConnectResultFragment().apply {
                    arguments = bundleOf(
                        "ARG_STATE_CONFIGURATION" to state,
                        "ARG_WIFI_CONFIGURATION" to credential,
                    )
                }
    }
}
