/*
 * Exposes the Bbox dashboard state to the UI as LiveData built from the repository's info stream,
 * plus a few direct queries. Each lazy property wraps repository.getInfo() in Transformations.map,
 * so observers get a value recomputed from the latest BboxInfo. The two boolean flags also pass
 * through distinctUntilChanged, so they emit only when the value flips. status turns each BboxInfo
 * into a Bbox.Status whose decoder and box cards depend on connection state, decoder presence,
 * internet access and signal strength. getDevice passes the repository to the authentication API's
 * token check.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Transformations
import fr.allano.a360dataloader.utils.NetworkUtils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxInfo
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.AuthentificationApi

class DashboardViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The repository and API are fetched through getInstance with the application on first access,
     * not at construction.
     */
    val repository by lazy { BboxRepository.getInstance(application) }
    val authentificationApi by lazy { AuthentificationApi.getInstance(application) }

    val items by lazy { repository.getItems() }

    /**
     * A null info maps to false. For example, a connected box without internet yields false, and a
     * second false in a row is not re-emitted.
     */
    val isConnectedAndHasInternet by lazy {
        Transformations.distinctUntilChanged(
            Transformations.map(repository.getInfo()) { info -> info != null && info.isConnected && info.hasInternet() })
    }

    /**
     * Unlike isConnectedAndHasInternet, this ignores internet access, so it stays true for a
     * connected box that has no internet.
     */
    val isConnected by lazy {
        Transformations.distinctUntilChanged( Transformations.map(repository.getInfo()) { info -> info != null && info.isConnected })
    }

    val status by lazy {
            // A fresh Status is built on every info emission. Its fields start from the
            // Bbox.Status defaults, and the when below fills in the cards.
            Transformations.map(repository.getInfo()) { info: BboxInfo ->

                Bbox.Status().also { status ->
                    status.isMobile = NetworkUtils.State.CONNECTED_MOBILE == info.state
                    // isOptimized is set before the when because the Wi-Fi box card reads it to
                    // choose between the ok and optim images.
                    status.isOptimized = BboxInfo.SignalStrength.STRONG == info.signalStrength
                    // Example: state CONNECTED_WIFI, hasDecoder true, hasInternet true and a
                    // signal that is not STRONG gives the decoder-ok image and the box optim image
                    // with a null description.
                    when (info.state) {
                        NetworkUtils.State.CONNECTED_WIFI -> {
                            status.decoder = Bbox.Device().apply {
                                title = Wording.getString("bbox_decoder_title")
                                if (info.hasDecoder) {
                                    image = R.drawable.ic_ico_tv_decoder_ok
                                    description =
                                        Wording.getString("bbox_decoder_title_connected")
                                } else {
                                    image = R.drawable.ic_ico_tv_decoder_ko
                                    description =
                                        Wording.getString("bbox_decoder_title_not_connected")
                                }
                            }
                            status.box = Bbox.Device().apply {
                                title = Wording.getString("bbox_box_title_connected")
                                if (info.hasInternet()) {
                                    if (status.isOptimized) {
                                        image =
                                            R.drawable.ic_ico_bbox_connexion_internet_ok_gestion_bbox
                                        description = Wording.getString(
                                            "bbox_box_desc_connected_internet_available"
                                        )
                                    } else {
                                        image =
                                            R.drawable.ic_ico_bbox_connexion_internet_optim_gestion_bbox
                                        // Only this case leaves the box description null.
                                        description = null
                                    }
                                } else {
                                    image =
                                        R.drawable.ic_ico_bbox_connexion_internet_ko_gestion_bbox
                                    description =
                                        Wording.getString("bbox_box_desc_connected_internet_not_available")
                                }
                            }
                        }
                        // Mobile uses the "none" icons, distinct from the "ko" icons of the
                        // disconnected case, but it shares the not-connected texts.
                        NetworkUtils.State.CONNECTED_MOBILE  -> {
                            status.decoder = Bbox.Device().apply {
                                image = R.drawable.ic_ico_tv_decoder_none
                                title = Wording.getString("bbox_decoder_title")
                                description =
                                    Wording.getString("bbox_decoder_title_not_connected")
                            }

                            status.box = Bbox.Device().apply {
                                image = R.drawable.ic_ico_bbox_connexion_none_gestion_bbox
                                title = Wording.getString("bbox_box_title_not_connected")
                                description = Wording.getString("bbox_box_desc_connected_internet_not_available")
                            }
                        }
                        // A null state is handled like DISCONNECTED. Any other state reaches the
                        // empty else branch and leaves decoder and box unset on the Status.
                        NetworkUtils.State.DISCONNECTED, null -> {
                            status.decoder = Bbox.Device().apply {
                                image = R.drawable.ic_ico_tv_decoder_ko
                                title = Wording.getString("bbox_decoder_title")
                                description =
                                    Wording.getString("bbox_decoder_title_not_connected")
                            }

                            status.box = Bbox.Device().apply {
                                image = R.drawable.ic_ico_bbox_connexion_ko_gestion_bbox
                                title = Wording.getString("bbox_box_title_not_connected")
                                description = Wording.getString("bbox_box_desc_connected_internet_not_available")
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
    }

    fun getDevice() {
        authentificationApi.checkTokenIsValid(repository)
    }

    /**
     * This reads the state synchronously from the repository instead of going through the LiveData
     * stream.
     */
    fun getState(): NetworkUtils.State {
        return repository.getState()
    }
    /**
     * The false initial value is always replaced by the repository's answer.
     */
    fun isFirstConnexion(): Boolean{
        var isFirstConnexion: Boolean = false
        isFirstConnexion =  repository.isFirstConnexion()
        return isFirstConnexion
    }

    /**
     * Returns the string "active" when the repository reports remote-only access, and "desactive"
     * otherwise. The initial value is overwritten in both branches.
     */
    fun isRemoteAccessEnabled(): String {
        var isRemoteAccessEnabled: String = "desactive"
        if(repository.isOnlyRemoteAccess()) {
            isRemoteAccessEnabled = "active"
        } else {
            isRemoteAccessEnabled = "desactive"
        }
        return isRemoteAccessEnabled
    }
}
