/*
 * Gson reads the "parentalcontrol" JSON object into this type. The getters skip the nested
 * wrappers, and only an enable of 1 counts as enabled.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

import com.google.gson.annotations.SerializedName

data class ParentalControlScheduler(
    @SerializedName("parentalcontrol")
    val parental: Schedulers = Schedulers()
) {
    val rules: MutableList<Rule> get() = parental.scheduler.rules
    val scheduler: Scheduler get() = parental.scheduler
    val isEnabled: Boolean get() = parental.scheduler.enable == 1
}
