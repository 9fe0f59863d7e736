/*
 * Gson target for one scheduler; absent fields default to 0, empty text and an empty mutable rule
 * list.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

import com.google.gson.annotations.SerializedName

data class Scheduler(
    @SerializedName("now") val now: String = "",
    @SerializedName("enable") val enable: Int = 0,
    @SerializedName("rules") val rules: MutableList<Rule> = arrayListOf()
)
