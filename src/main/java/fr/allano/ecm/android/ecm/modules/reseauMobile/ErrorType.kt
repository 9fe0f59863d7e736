/*
 * Enumerates two error categories, each carrying a private string code.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile

enum class ErrorType(private val error: String) {
    WIFI("WIFI_CONNECTED"),
    DEFAULT("DEFAULT")
}
