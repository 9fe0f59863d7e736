/*
 * Fetches a mobile subscription's consumption follow-up by following the link carried in a
 * SuiviConsoMobile, and reports the outcome through LiveData. One repository instance is shared
 * through getInstance. Each call builds a fresh RequeteurApi360Utils, registers a listener on it,
 * then starts the request, and the listener's callbacks deliver the result with postValue.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import fr.allano.a360dataloader.RequeteurApi360Utils
import fr.allano.a360dataloader.Url360
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile.SuiviConsoAbonnementMobile
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.ecm.android.ecm.modules.extensions.Result

class DepassementRepository(private var context: Context) {
    companion object {
        @Volatile
        private var INSTANCE: DepassementRepository? = null

        /**
         * If an instance already exists it is returned as is, and the context passed on that call
         * is not used.
         */
        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                DepassementRepository(context).also { INSTANCE = it }
            }
    }

    fun getUrlSuiviConsoAbonnementMobile(suiviConsoMobile: SuiviConsoMobile): LiveData<Result<SuiviConsoMobile.SuiviConsoAbonnementMobile>> {

        val result = MutableLiveData<Result<SuiviConsoMobile.SuiviConsoAbonnementMobile>>()

        // Without a suiviConsoAbonnementMobile link no request is made, and the returned LiveData
        // never receives a value.
        if (suiviConsoMobile._links != null && suiviConsoMobile._links?.suiviConsoAbonnementMobile != null) {

            //Request
            val requesteurApi360 = RequeteurApi360Utils(context, false)

            requesteurApi360.setListenerEcm(object :
                RequeteurApi360Utils.EcmApi360Interface<SuiviConsoAbonnementMobile> {
                override fun EcmApi360Error(error: Exception) {
                    ExceptionLogger.e(error)
                    // postValue lets this callback publish from any thread. The Error is built
                    // without a message, so Result.error is null for it.
                    result.postValue(
                        Result.Error(
                            error
                        )
                    )
                }

                // A null payload posts nothing, so observers see neither a success nor an error.
                override fun EcmApi360Done(ecmLigneMobilePrincipal: SuiviConsoAbonnementMobile?) {
                    if (ecmLigneMobilePrincipal != null) {
                        result.postValue(Result.Success(ecmLigneMobilePrincipal))
                    }
                }
            }
            )

            requesteurApi360.GetOne360Objet(
                SuiviConsoAbonnementMobile::class.java,
                Url360.absulotPath(suiviConsoMobile._links.suiviConsoAbonnementMobile.href),
                false
            )
        }

        return result

    }
}
