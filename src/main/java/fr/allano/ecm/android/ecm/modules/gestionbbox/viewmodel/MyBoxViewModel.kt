/*
 * Turns the box state held by BboxRepository into values for a remote-access and lighting screen,
 * and sends that screen's actions back to the repository or on to other screens. The remote-access
 * state is a LiveData derived from repository.getInfo(), so it refreshes whenever the repository
 * publishes new info. Lighting is instead read synchronously on every access. Toggles and the
 * slider write luminosity or remote access through the repository. Navigation methods open web
 * views or admin screens and log clicks through CommanderUtils, and reboot shows a progress dialog
 * until the repository's callback fires.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.utils.NetworkUtils.State
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.extensions.finish
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.RequestManager
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils

class MyBoxViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Although lazy, this is resolved during construction because the remoteAccess initializer
     * below calls repository.getInfo().
     */
    val repository: BboxRepository by lazy { BboxRepository.getInstance(application) }

    // Maps the box info to the remote access state shown to the user
    val remoteAccess: LiveData<Bbox.RemoteAccess> = Transformations.map(repository.getInfo()) {
        // A mobile connection is shown as reachable with its IP but never editable. Any state
        // other than mobile or Wi-Fi yields a default RemoteAccess with none of these fields set.
        when (it.state) {
            State.CONNECTED_MOBILE -> Bbox.RemoteAccess().apply {
                state = Bbox.State.NOT_CONNECTED_REMOTE_ACCESS
                description = Wording.getString("bbox_not_connected_remote_access")
                ipAddress = it.ip
                isActivated = true
                isEnabled = true
                isEditable = false
            }
            State.CONNECTED_WIFI -> Bbox.RemoteAccess().apply {
                when {
                    // Activated is tested before enabled, so a box reporting both flags gets the
                    // CONNECTED_REMOTE_ACCESS branch.
                    it.isRemoteAccessActivated -> {
                        state = Bbox.State.CONNECTED_REMOTE_ACCESS
                        description = Wording.getString("bbox_connected_remote_access")
                        ipAddress = it.ip
                        isActivated = true
                        isEnabled = true
                        isEditable = true
                    }
                    it.isRemoteAccessEnabled -> {
                        // With DMZ or NAT the IP is withheld and editing is off, even though
                        // remote access is enabled.
                        if (it.isDmzOrNat) {
                            state = Bbox.State.CONNECTED_NOT_REMOTE_ACCESS_ENABLED_DMZ_NAT
                            description = Wording.getString("bbox_connected_not_remote_access_enabled_dmz_nat")
                            ipAddress = null
                            isActivated = false
                            isEnabled = true
                            isEditable = false
                        } else {
                            state = Bbox.State.CONNECTED_NOT_REMOTE_ACCESS_ENABLED_NOT_DMZ_NAT
                            description = Wording.getString("bbox_connected_remote_access")
                            ipAddress = it.ip
                            isActivated = false
                            isEnabled = true
                            isEditable = true
                        }
                    }
                    else -> {
                        state = Bbox.State.CONNECTED_NOT_REMOTE_ACCESS_NOT_ENABLED
                        description = Wording.getString("bbox_connected_not_remote_access_not_enabled")
                        ipAddress = null
                        isActivated = false
                        isEnabled = false
                        isEditable = false
                    }
                }
            }
            else -> Bbox.RemoteAccess()
        }
    }

    /**
     * Rebuilt on every read from repository.getDevice(). If there is no device summary or
     * luminosity is -1, the default Lighting is returned unchanged.
     */
    val lighting: Bbox.Lighting
        get() {
            return Bbox.Lighting().apply {
                val summary = repository.getDevice()
                if (summary != null && summary.luminosity != -1) {
                    name = summary.ssid
                    // Integer division turns luminosity into a slider step: 100 gives 4, 75 gives
                    // 3, and 60 rounds down to 2.
                    level = summary.luminosity / 25
                    isOn = summary.luminosity > 0
                }
            }
        }

    fun isEole() = repository.isEole()

    fun isOnlyRemoteAccess() = repository.isOnlyRemoteAccess()

    fun isRemoteAccessEnabled() = if (repository.isOnlyRemoteAccess()) "active" else "desactive"

    fun onCheckedChanged(status: Boolean) {
        repository.setRemoteAccess(status)
    }

    fun onLightingChanged(status: Boolean) {
        // The on/off switch only ever writes the two ends of the scale, 100 or 0.
        repository.setLuminosity(if (status) 100 else 0)
    }

    fun onProgressChanged(progress: Int) {
        // This is the inverse of the level computed in lighting: progress 3 writes 75, which reads
        // back as level 3.
        repository.setLuminosity(progress * 25)
    }

    fun openChangeAdmin(context: Context) {
        BboxNavigation.openCustomizeAdmin(context, "FLOW_UNKNOWN")
    }

    /**
     * The current screen is closed first when the context is an Activity. Other contexts skip the
     * finish, but the admin screen is still opened and the click logged with the button label.
     */
    fun openChangePassword(context: Context) {
        (context as? Activity)?.finish()
        openChangeAdmin(context)
        CommanderUtils.click(context, "tag_interface_web_admin_redirection", "tag_interface_web_admin_redirection", CommanderUtils.Data.create("%libelle_bouton%", Wording.getString("bbox_remote_access_see_web_change_admin_pwd")))
    }

    fun openInfo(context: Context) {
        WebviewActivity.showWebViewActivity(context, "https://www.assistance.example/internet-bbox/installation-bbox/acces-distance-administration-bbox", Wording.getString("bbox_remote_access_more"))
        CommanderUtils.click(context, "tag_interface_web_admin_redirection", "tag_interface_web_admin_redirection", CommanderUtils.Data.create("%libelle_bouton%", Wording.getString("bbox_remote_access_more")))
    }

    fun openWebInterface(context: Context) {
        CommanderUtils.click(context, "tag_Voir_interface_web", "tag_Voir_interface_web")
        // The click is logged before the state check, so it is recorded even when no page opens.
        // On mobile the page is https on the repository IP. On Wi-Fi it is the RequestManager base
        // URL. Any other state opens nothing.
        when (repository.getState()) {
            State.CONNECTED_MOBILE -> {
                WebviewActivity.showWebViewActivity(context, "https://${repository.getIp()}", Wording.getString("bbox_remote_access_title"))
            }
            State.CONNECTED_WIFI -> {
                val requestManager = RequestManager.getInstance(context)
                WebviewActivity.showWebViewActivity(context, requestManager.baseUrl, Wording.getString("bbox_remote_access_title"))
            }
            else -> {
            }
        }
    }

    fun reboot(context: Context) {
        // The dialog stays on screen until the repository answers. It is dismissed only inside
        // onResponse.
        val transparentProgressDialog = TransparentProgressDialog(context).apply { show() }
        CommanderUtils.click(context, "tag_clic_reboot_bbox", "Confirmation_reboot_bbox")
        repository.reboot(object : BboxCallback<Boolean> {
            // On every response, success or not, the reboot notice runs, the screen is finished
            // and the dialog dismissed. The error screen is shown afterwards, only when data is
            // false.
            override fun onResponse(data: Boolean) {
                BboxStringUtils.onRebootDone(context)
                context.finish()
                transparentProgressDialog.dismiss()
                if (!data) {
                    BboxNavigation.displayErrorReboot(context, "reboot_bbox_error_btn", "reboot_bbox_error_body")
                }
            }
        })
    }
}
