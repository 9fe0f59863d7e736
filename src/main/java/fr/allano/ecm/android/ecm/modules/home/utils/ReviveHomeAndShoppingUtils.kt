/*
 * Fetches Revive ad entries and Battelfront audiences through Volley callbacks and prepares their
 * HTML for display. launchRequestReviveSlidePromo requests the URL built by getReviveUrlHome and
 * passes the list to the IResponseRevive listener. createListesReviveHomeAndShopping sorts entries
 * into static lists held by the Home and Shopping activities. listHtmlWithoutDoublon uses
 * parsingHtml to collapse entries sharing an id_revive tag, and listeMaxReviveToShow caps how many
 * are queued.
 */
package fr.allano.ecm.android.ecm.modules.home.utils

import android.content.Context

import com.android.volley.NetworkResponse
import com.android.volley.VolleyError

import fr.allano.a360dataloader.RequeteurApi360Utils
import fr.allano.a360dataloader.network.VolleyRequest
import fr.allano.a360dataloader.network.VolleyService
import fr.allano.a360dataloader.objetjson.Revive
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity
import fr.allano.ecm.android.ecm.modules.home.model.Audience
import fr.allano.ecm.android.ecm.modules.shopping.ShoppingActivity
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity

import org.jsoup.Jsoup

/**
 * @brief : Création des listes pour Home et Shopping
 */
fun createListesReviveHomeAndShopping(revives: List<Revive>, idZone: String){
    // Each call appends to the static lists without clearing them, so the same entries passed
    // twice are added twice.
    for (revive in revives) {
        // Overwrites each entry's idRevive with the zone number; idZone must parse as an Int or
        // toInt throws NumberFormatException.
        revive.idRevive = idZone.toInt()
        if (!revive.width.contentEquals("0") && revive.height != "0") {

            //Sépare les revives Home et Shopping
            if(revive.idRevive != 26){
                // Entries with width or height "0" were skipped above; zone 26 goes to the Home
                // list and every other zone to Shopping.
                ShoppingActivity.reviveShopping.add(revive)
            }else{
                DashboardECMActivity.reviveHome.add(revive)
            }
        }
    }
}

/**
 * Permet de récuperer la liste des audiences Battelfront
 */
fun getListeAudiencesBattelFront(context: Context, listener: IResponseRevive) {
    var listAudiencesFinal = String()
    val volleyRequest = VolleyService.getInstance(context).get(
            Url360Utils.buildUrl("url_battelfront_list_audiences", EcmActionBarActivity.valueAdIdFromGoogle),
            Audience::class.java)

    volleyRequest.header("Cache-Control", "no-cache")
    volleyRequest.callback(object : VolleyRequest.Callback<Audience> {

        //callback sur erreur
        override fun onError(request: VolleyRequest<Audience>, networkResponse: NetworkResponse, error: VolleyError) {
            ExceptionLogger.e(error)
        }

        //callback sur succés de récuperation du contenu.
        override fun onResponse(request: VolleyRequest<Audience>, networkResponse: NetworkResponse, audiences: Audience?) {

            // The listener is called only when the body parsed and holds at least one audience.
            if (audiences  != null)
                if (CollectionUtils.isNotEmpty(audiences.audiences)) {
                    listAudiencesFinal = audiences.audiences.toString()
                    // Turns the list's toString form into a comma list: ["a", "b"] gives "[a, b]"
                    // and then "a,b"; spaces inside values are removed too.
                    listAudiencesFinal = listAudiencesFinal.replace("[", "").replace("]", "").replace(" ", "")
                    listener.onReceivedAudiencesResponse(listAudiencesFinal)
                }
        }
    })
    volleyRequest.build().execute()
}

/**
 * @brief : get Url Revive
 */
fun getReviveUrlHome(id: String, idZone: String): String {
    // The zone id is repeated 20 times joined by "|", so idZone "5" gives "5|5|...|5"; this fills
    // the template's first placeholder and id the second.
    val nbre = 20
    var zones = ""

    for (i in 0 until nbre) {
        if (zones.isNotEmpty()) zones += "|"
        zones += idZone
    }

    val url = Wording.getUrl("revive_url")

    return String.format(url, zones, id)

}

/**
 * @brief : Remplissage des listes de HomeFragment et Shopping
 */
fun launchRequestReviveSlidePromo(context: Context, listener: IResponseRevive, idContrat: String, contratIndex: Int, idZone: String) {

    val requeteurApi360Utils = RequeteurApi360Utils(context, false)

    requeteurApi360Utils.setListenerEcm(object : RequeteurApi360Utils.EcmApi360Interface<Array<Revive>> {

        override fun EcmApi360Error(error: Exception) {
            listener.onReceivedEchec()
        }

        override fun EcmApi360Done(resultats: Array<Revive>?) {
            resultats?.let { it ->
                val list = it.toList()
                listener.onReceivedResponse(list, idContrat, contratIndex, idZone)
            }
        }

    })
    // The listener gets idContrat, contratIndex and idZone back unchanged, so the caller can match
    // the response to its request.
    requeteurApi360Utils.GetOne360Objet(Array<Revive>::class.java, getReviveUrlHome(idContrat, idZone), true)

}

/**
 * @brief : suppression des doublons de la liste Revive
 */
fun listHtmlWithoutDoublon(revives: List<Revive>): ArrayList<String> {
    // Keyed by the id parsed from each entry's HTML: a later entry with the same id replaces the
    // earlier one, and all entries without an id_revive tag share one key.
    val listReviveAvecTagNoDublon : MutableMap<String,String> = HashMap()
    val listHtmlAffichage = ArrayList<String>()
    var listKey : String?

    for(i in revives.indices){
        listKey = parsingHtml(revives[i].html)
        listReviveAvecTagNoDublon[listKey] = revives[i].html
    }

    // Itération sur la Map
    for (objet in listReviveAvecTagNoDublon.values){
        listHtmlAffichage.add(objet)
    }

    return listHtmlAffichage
}

/**
 * @brief : Créer une liste de MAX éléments Revive
 */
fun listeMaxReviveToShow(htmlsFinale: List<String>, nbMaxReviveAafficher: Int, htmlFinalToLoad: MutableList<String>): List<String> {

    // Appends to htmlFinalToLoad and returns it: with 5 strings and a max of 3, the first 3 are
    // added; with 3 or fewer, all are.
    if(htmlsFinale.size > nbMaxReviveAafficher){
        for(index in 0 until nbMaxReviveAafficher){
            htmlFinalToLoad.add(htmlsFinale[index])

        }
    }else{
        htmlFinalToLoad.addAll(htmlsFinale)
    }

    return htmlFinalToLoad
}

/**
 * @brief : Permet de parser le html
 */
fun parsingHtml(html: String): String {
    var idRevive = ""
    val doc = Jsoup.parse(html)
    // Selects elements by tag name id_revive and reads the id attribute of the first one.
    if (doc.select("id_revive").size>0){
        idRevive =  doc.select("id_revive")[0].attr("id")
    }
    return idRevive
}
