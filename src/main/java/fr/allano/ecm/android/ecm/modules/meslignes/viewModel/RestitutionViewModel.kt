/*
 * Exposes the repository's alerting-box return lookup to the UI. It also picks the "FRAIS" return
 * rule with the shortest application delay from an order element's first returned equipment. The
 * lookup is passed straight through as LiveData, while the selection is a pure computation over
 * the given element.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import fr.allano.a360dataloader.objetjson.CommandesGestion
import fr.allano.ecm.android.ecm.modules.extensions.Result
import fr.allano.ecm.android.ecm.modules.meslignes.repository.LigneRepository

import kotlin.Pair

class RestitutionViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: LigneRepository = LigneRepository.getInstance(application)

    fun getAlertingBboxReturn(href: String,
                              idContrat: String): LiveData<Result<Pair<String,CommandesGestion._Items_CommandesGestion_ElementsCommandes>>> {
        return repository.getAlertingBboxReturn(href, idContrat)
    }

    /**
     * Only modalities whose nature equals "FRAIS" compete, and only those of equipements[0]. The
     * strict < keeps the earliest of equal delays: delays 30, 15, 15 yield the first 15-day entry.
     * Returns null when there is no return file, no equipment or no FRAIS entry.
     */
    fun getSmallestRetour(elementCommande: CommandesGestion._Items_CommandesGestion_ElementsCommandes)
            : CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour? {
        var smallest : CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour? = null

        if (elementCommande.dossierRetour != null
            && elementCommande.dossierRetour.equipements != null
            && elementCommande.dossierRetour.equipements.size > 0) {

            for (j in elementCommande.dossierRetour.equipements[0].modalitesRetour) {
                if (j.nature != null && j.nature.contentEquals("FRAIS") && (smallest == null || j.delaiApplication < smallest.delaiApplication)) {
                    smallest = j
                }
            }

        }

        return smallest
    }
}
