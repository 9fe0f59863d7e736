/*
 * Runs a WPS pairing screen and builds Wi-Fi QR codes for a Bbox device. A private LiveData of the
 * WPS state is mapped into a display-ready pairing model whose labels, progress and button text
 * depend on that state. runPairing asks the repository to activate WPS and, on success, starts
 * polling, posting each result back into the same LiveData. The cached device summary supplies the
 * QR code content and the SMS password. The application context is held until onCleared, and
 * polling stops once that context is null or the state leaves Progress.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.utils.StringUtils2
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWps
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.FrequencyType
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Summary
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxZoomQRCodeFragment
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.QrCodeImages

class MyWifiViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts in None so the mapped pairing shows the launch button before any request is made.
     */
    private val wps: MutableLiveData<BboxWps> by lazy {
        MutableLiveData(BboxWps(BboxWps.State.None))
    }

    private val repository: BboxRepository by lazy { BboxRepository.getInstance(application) }

    /**
     * Read once on first access and then cached for the life of the view model; when null, the QR
     * codes and SMS receive null content.
     */
    val device: Summary? by lazy { repository.getDevice() }

    /**
     * Every emission builds a new Pairing; a progress of -1 means no countdown, while in Progress
     * the timeout feeds both the remaining-time text and the progress value.
     */
    val pairing: LiveData<Bbox.Pairing> = Transformations.map(wps, { wps ->
        when (wps.state) {
            // A null state is handled like None, so the button still reads as the first launch.
            null, BboxWps.State.None ->
                return@map Bbox.Pairing().apply {
                    this.state = wps.state
                    this.remaining = null
                    this.detection = null
                    this.progress = -1
                    this.action = Wording.getString("btn_lancer_detection_wps_bbox")
                }
            BboxWps.State.Progress ->
                return@map Bbox.Pairing().apply {
                    this.state = wps.state
                    this.remaining = Wording.getStringFormat("temps_restant_detection_bbox", wps.timeout)
                    this.detection = Wording.getString("detection_en_cours_on_going_wps_bbox")
                    this.progress = wps.timeout
                    this.action = null
                }
            BboxWps.State.Success ->
                return@map Bbox.Pairing().apply {
                    // Tracking runs inside the mapping, so it fires each time a Success value is
                    // mapped while observed, not once per pairing.
                    CommanderUtils.page(context, "tag_assistance_bbox_information_appairer_wps_ok", "assistance_bbox_information_appairer_wps_ok")
                    this.state = wps.state
                    this.remaining = null
                    this.detection = null
                    this.progress = -1
                    this.action = Wording.getString("btn_relancer_detection_wps_bbox")
                }
            // All three failure states share one presentation: the expired text plus the relaunch
            // button.
            BboxWps.State.Cancelled, BboxWps.State.Overlap, BboxWps.State.Error ->
                return@map Bbox.Pairing().apply {
                    CommanderUtils.page(context, "tag_assistance_bbox_information_appairer_wps_ko", "assistance_bbox_information_appairer_wps_ko")
                    this.state = wps.state
                    this.remaining = null
                    this.detection = Wording.getString("detection_en_cours_expired_wps_bbox")
                    this.progress = -1
                    this.action = Wording.getString("btn_relancer_detection_wps_bbox")
                }
        }
    })

    /**
     * Initialized after pairing, but the mapping only reads it when it runs on an observed value,
     * after construction; onCleared nulls it to signal polling to stop.
     */
    private var context: Context? = application

    // Keeps polling the WPS state while pairing is in progress and the view model is alive.
    private fun loadOnlyWps() {
        // A Progress response triggers the next request immediately, before posting, with no delay
        // in this code; a null response posts Error and ends the loop.
        repository.getWps(object : BboxCallback<BboxWps> {
            override fun onResponse(value: BboxWps?) {
                if (value != null) {
                    if (context != null && value.state == BboxWps.State.Progress) {
                        loadOnlyWps()
                    }
                    wps.postValue(value)
                } else {
                    wps.postValue(BboxWps(BboxWps.State.Error))
                }
            }
        })
    }

    /**
     * Picks the label and QR source by band; the combined band encodes device.frequency, the
     * others f24 or f5.
     */
    fun getCode(type: FrequencyType): Bbox.QRCode {
        val code = Bbox.QRCode()
        when (type) {
            FrequencyType.F_24_5GHZ -> {
                code.name = Wording.getString("name_wifi_ghz")
                code.image = QrCodeImages.createQrCode(device?.frequency)
            }
            FrequencyType.F_24GHZ -> {
                code.name = Wording.getString("name_wifi_24ghz")
                code.image = QrCodeImages.createQrCode(device?.f24)
            }
            FrequencyType.F_5GHZ -> {
                code.name = Wording.getString("name_wifi_5ghz")
                code.image = QrCodeImages.createQrCode(device?.f5)
            }
        }
        return code
    }

    override fun onCleared() {
        super.onCleared()
        // Prevents further polling requests, though a request already in flight can still post its
        // value.
        context = null
    }

    fun openChangeWiFi(context: Context) {
        BboxNavigation.openCustomizeWifi(context)
    }

    fun openZoomQRCode(context: Context, type: FrequencyType) {
        // Only the ordinal is passed, so reordering FrequencyType changes which code the fragment
        // shows.
        BboxZoomQRCodeFragment.newInstance(type.ordinal).show(context)
    }

    fun runPairing(view: View) {
        if (view is Button) {
            // Matching the button text against the launch label separates first launch from
            // relaunch for tracking; any non-Button view counts as relaunch.
            if (StringUtils2.isEqual(Wording.getString("btn_lancer_detection_wps_bbox"), view.text?.toString())) {
                CommanderUtils.click(context, "tag_clic_lancer_la_detection_wps", "clic_lancer_la_detection_wps")
            } else {
                CommanderUtils.click(context, "tag_clic_relancer_l_appairage_wps", "clic_relancer_l_appairage_wps")
            }
        } else {
            CommanderUtils.click(context, "tag_clic_relancer_l_appairage_wps", "clic_relancer_l_appairage_wps")
        }
        // A false or null result posts Error straight away, so no polling starts.
        repository.activateAndStartWps(object : BboxCallback<Boolean> {
            override fun onResponse(value: Boolean?) {
                if (value == true) {
                    loadOnlyWps()
                } else {
                    wps.postValue(BboxWps(BboxWps.State.Error))
                }
            }
        })
    }

    fun sendSms(context: Context) {
        CommanderUtils.click(context, "tag_clic_envoyer_par_sms", "clic_envoyer_par_sms")
        // The password comes from the cached device and is null when no summary was found.
        BboxNavigation.sendSMS(context, device?.password)
    }
}
