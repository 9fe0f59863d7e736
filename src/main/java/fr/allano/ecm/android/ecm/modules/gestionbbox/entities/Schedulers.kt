/*
 * Wraps one Scheduler under the "scheduler" key, defaulting to an empty one.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

import com.google.gson.annotations.SerializedName

data class Schedulers(
    @SerializedName("scheduler") val scheduler: Scheduler = Scheduler()
)
