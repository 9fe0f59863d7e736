/*
 * Gson-mapped, serializable container pairing a list of technology names with a list of Signal
 * entries, both empty by default.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ReseauForceSignal(
    @SerializedName("techno")
    val techno: List<String> = ArrayList(),
    @SerializedName("signal")
    val signal: List<Signal> = ArrayList()

) : Serializable
