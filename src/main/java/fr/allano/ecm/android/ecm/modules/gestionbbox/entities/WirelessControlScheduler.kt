/*
 * Gson reads the "wireless" JSON object into this type. The getters skip the nested wrappers, and
 * only an enable of 1 counts as enabled.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

import com.google.gson.annotations.SerializedName

data class WirelessControlScheduler(
    @SerializedName("wireless") val wireless: Schedulers = Schedulers()
) {
    val rules: MutableList<Rule> get() = wireless.scheduler.rules
    val scheduler: Scheduler get() = wireless.scheduler
    val isEnabled: Boolean get() = wireless.scheduler.enable == 1
}
