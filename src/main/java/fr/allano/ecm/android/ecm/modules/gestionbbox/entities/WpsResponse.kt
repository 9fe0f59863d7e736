/*
 * Wraps the "wps" object; @Keep shields the class from code shrinking.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WpsResponse(
    @SerializedName("wps") val wps: Wps = Wps()
)
