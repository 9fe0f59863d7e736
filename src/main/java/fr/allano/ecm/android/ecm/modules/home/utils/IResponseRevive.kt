package fr.allano.ecm.android.ecm.modules.home.utils

import fr.allano.a360dataloader.objetjson.Revive

/**
 * @brief Classe d'interface Revive
 */
interface IResponseRevive{

    /**
     * Si on arrive a récuperer des Revives.
     */
    fun onReceivedResponse(listObjets360: List<Revive>, idContrat: String, contratIndex: Int?, idZone: String)

    /**
     * En cas d'échec de la requête
     */
    fun onReceivedEchec()

    /**
     * Si on arrive a récupérer les audiènces
     */
    fun onReceivedAudiencesResponse(audiences: String)
}
