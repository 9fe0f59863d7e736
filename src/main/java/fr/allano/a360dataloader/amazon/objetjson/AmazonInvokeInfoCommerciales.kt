/*
 * Request object that sets api_version to "19.9" and carries an optional codePDV, which stays null
 * until a caller assigns it.
 */
package fr.allano.a360dataloader.amazon.objetjson

class AmazonInvokeInfoCommerciales : AmazonInvokeRequest {
    constructor() {
        api_version = "19.9"
    }

    var codePDV: String? = null

}
