package fr.allano.a360dataloader.amazon.objetjson

import fr.allano.a360dataloader.Authentification

class AmazonDonations : AmazonInvokeRequest {
    /**
     * Objet de demande d'appel service Donations
     * @param kind Type d'action ex : "dons-gigas"
     * @param operation Type desoperation ex : "dons" ou "eligibilite"
     * @param contrats Array de numéro de lignes
     *
     */
    constructor(kind: String,operation: String,contrats:Array<String> = arrayOf<String>()) {
        this.api_version = "20.3"
        // Bearer ends with a space, giving "Bearer <token>"; the token is read once here, so a
        // later change to Authentification.accessToken does not reach this request.
        this.accessToken = Bearer + Authentification.getAccessToken()
        // Without a known person id, an empty string is sent instead of null.
        this.idPersonne = Authentification.getIdPersons() ?: ""
        this.kind = kind
        this.contrats = contrats
        this.operation = operation
    }
    companion object{
        const val Bearer = "Bearer "
        const val KIND_DONS_GIGAS = "dons-gigas"
        const val OPERATION_DONS = "dons"
        const val OPERATION_ELIGIBILITE = "eligibilite"
    }

    /**
     * kind de l'operation
     */
    val kind :String

    /**
     * Liste de numéros de lignes
     */
    var contrats: Array<String>

    /**
     * idPersonne
     */
    var idPersonne :String = ""
    /**
     * Token d'acces
     */
    var accessToken :String = ""
    /**
     * Nature de l'operation
     */
    val operation :String


}
