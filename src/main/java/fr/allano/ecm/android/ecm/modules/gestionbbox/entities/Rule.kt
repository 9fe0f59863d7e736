package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

import com.google.gson.annotations.SerializedName

data class Rule(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("enable") val enable: Int = -1,
    @SerializedName("name") val name: String = "",
    @SerializedName("start") val start: Time = Time(),
    @SerializedName("end") val end: Time = Time()
){
    val day: String get() = start.dayOfWeek
    val isEnabled: Boolean get() = enable == 1
    /**
     * The default of -1 marks a rule with no enable value.
     */
    val isRule: Boolean get() = enable != -1
    /**
     * Hours 8 and 18 give "08h  - 18h  "; minutes never show. A merged rule holds the hours of all
     * the rules of its day.
     */
    var time: String = ""
        get() = field.ifEmpty { start.time +" - " + end.time + " " }
}
