/*
 * Gson-mapped, serializable signal entry holding a definition text with its min and max bounds,
 * which are kept as strings rather than numbers.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Signal(
    @SerializedName("definition")
    val definition: String = "" ,
    @SerializedName("min")
    val min: String = ""  ,
    @SerializedName("max")
    val max: String = ""

) : Serializable
