/*
 * Names the custom performance traces; each key becomes a Firebase trace name.
 */
package fr.allano.ecm.android.ecm.utils

enum class ECMPerformanceTrace(val key: String)  {
    launch("custom_launch"),
    authent("custom_authent"),
    maConso("custom_ma_conso"),
    detailConso("custom_detail_conso")


}
