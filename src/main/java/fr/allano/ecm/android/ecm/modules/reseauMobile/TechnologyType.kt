/*
 * Lists network technologies, each with its display label string.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile

enum class TechnologyType(val techno: String) {
    WIFI("Wifi"), NORM_5G("5G"), NORM_4G("4G"), NORM_3G("3G"), NORM_2G("2G"), UNDEFINED("undefined")
}
