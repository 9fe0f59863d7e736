/*
 * Holds a fibre eligibility result and turns the signed-in person's details and the billing
 * address into request parameter strings. urlPersonne reads the shared Authentification and
 * PreferencesContact state, urlVilleAdresseFacturation reads the billing address, and urlVille
 * joins both with "&". urladresseFacturation builds a separate comma-separated list from the same
 * address. No method adds a leading "?", and each drops empty parts before joining.
 */
package fr.allano.ecm.android.ecm.modules.home

import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.objetjson.NouvelleAdresse
import fr.allano.a360dataloader.objetjson.PreferencesContact
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod
import org.joda.time.LocalDateTime
import java.net.URLEncoder

data class EligibiliteFibre(val type: EligibiliteType,
                            val date: LocalDateTime,
                            val adresse: String?,
                            val adresseFacturation: NouvelleAdresse.AdresseFacturation?) {

    /**
     * Only AUCUN hides the result; every other type can be displayed, whatever the date or
     * address.
     */
    fun canDisplay(): Boolean = type != EligibiliteFibre.EligibiliteType.AUCUN

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    enum class EligibiliteType {
        LOGEMENT,
        QUARTIER,
        VILLE,
        AUCUN
    }

    /**
     * Recomputed on each read. Example: a person part "idClient=42&nom=X" and a billing part
     * "codePostal=75001" give "idClient=42&nom=X&codePostal=75001". With no billing address, or
     * one that yields "", only the person part remains, and the filter keeps a stray "&" out.
     */
    val urlVille: String
        get() {
            val listUrl = mutableListOf<String>()
            listUrl.add(this.urlPersonne())
            this.urlVilleAdresseFacturation()?.let { listUrl.add(it) }

            return listUrl.filter { it.isNotEmpty() }.joinToString("&")
        }

    fun urlPersonne(): String {

        val listUrl = mutableListOf<String>()

        // Each parameter is skipped when its source is null; values are URL-encoded and always in
        // this fixed order.
        Authentification.getIdPersons()?.let { listUrl.add("idClient=" + encode("$it")) }
        Authentification.getCivilite()?.let { listUrl.add("civilite=" + encode("$it")) }
        UtilsMethod.getNomClient(Authentification.personnes)?.let { listUrl.add("nom=" + encode("$it")) }
        UtilsMethod.getPrenomClient(Authentification.personnes)?.let { listUrl.add("prenom=" + encode("$it")) }
        PreferencesContact.getnumContactMobile()?.let { listUrl.add("numContact=" + encode("$it")) }
        PreferencesContact.getEmail()?.let { listUrl.add("mailContact=" + encode("$it")) }

        return listUrl.filter { it.isNotEmpty() }.joinToString("&")
    }

    /**
     * Returns null without a billing address, and "" when every field is null or empty. Emptiness
     * is tested before trimming, so a value of only spaces still yields its key with an empty
     * value.
     */
    fun urlVilleAdresseFacturation(): String? {

        if (this.adresseFacturation == null) {
            return null
        }

        val listUrl = mutableListOf<String>()

        // numero and extension are trimmed but, unlike the fields below, not URL-encoded.
        this.adresseFacturation.numero?.let {
            if (it.isNotEmpty()) {
                listUrl.add("numeroVoie=" + it.trim())
            }
        }

        this.adresseFacturation.extension?.let {
            if (it.isNotEmpty()) {
                listUrl.add("extension=" + it.trim())
            }
        }
        this.adresseFacturation.rue?.let {
            if (it.isNotEmpty()) {
                listUrl.add("voie=" + encode(it.trim()))
            }
        }
        this.adresseFacturation.codePostal?.let {
            if (it.isNotEmpty()) {
                listUrl.add("codePostal=" + encode(it.trim()))
            }
        }
        this.adresseFacturation.codeInsee?.let {
            if (it.isNotEmpty()) {
                listUrl.add("codeInsee=" + encode(it.trim()))
            }
        }
        this.adresseFacturation.ville?.let {
            if (it.isNotEmpty()) {
                listUrl.add("commune=" + encode(it.trim()))
            }
        }

        return listUrl.filter { it.isNotEmpty() }.joinToString("&")
    }


    /**
     * Lists postal code, INSEE code, street code, number and extension in that order, comma-joined
     * and not URL-encoded; values are trimmed before blanks are dropped.
     */
    fun urladresseFacturation(): String? {

        if (this.adresseFacturation == null) {
            return null
        }

        val listUrl = mutableListOf<String>()
        this.adresseFacturation.codePostal?.let { listUrl.add(it.trim()) }
        this.adresseFacturation.codeInsee?.let { listUrl.add(it.trim()) }
        this.adresseFacturation.codeRivoli?.let { listUrl.add(it.trim()) }
        // codeVoie is used only when codeRivoli is null, not when it is empty. Example: codePostal
        // "75001", codeInsee "75101", codeRivoli null, codeVoie "1234" and numero "12" give
        // "75001,75101,1234,12".
        if (this.adresseFacturation.codeRivoli == null) {
            this.adresseFacturation.codeVoie?.let { listUrl.add(it.trim()) }
        }

        this.adresseFacturation.numero?.let { listUrl.add(it.trim()) }
        this.adresseFacturation.extension?.let { listUrl.add(it.trim()) }

        return listUrl.filter { it.isNotEmpty() }.joinToString(",")
    }

}
