/*
 * Exposes the repository's consumption follow-up lookup to the UI, holding the shared
 * DepassementRepository obtained with the application context.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import fr.allano.a360dataloader.objetjson.SuiviConsoMobile
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile.SuiviConsoAbonnementMobile
import fr.allano.ecm.android.ecm.modules.depassementforfait.repository.DepassementRepository
import fr.allano.ecm.android.ecm.modules.extensions.Result

class DepassementForfaitViewModel(application:Application) : AndroidViewModel(application) {

    private val repository:DepassementRepository = DepassementRepository.getInstance(application)

    /**
     * Each call starts a new request and returns its own new LiveData, so repeated calls give
     * separate streams rather than one shared one.
     */
    fun getSuiviConsoAbonnementMobile(suiviConsoMobile: SuiviConsoMobile): LiveData<Result<SuiviConsoAbonnementMobile>> {
        return repository.getUrlSuiviConsoAbonnementMobile(suiviConsoMobile)
    }
}
