/*
 * Holds a list of audience strings, read from and written to the JSON key "audiences" by Gson.
 */
package fr.allano.ecm.android.ecm.modules.home.model

import com.google.gson.annotations.SerializedName

data class Audience(

    @SerializedName("audiences")
    var audiences: List<String> = ArrayList()

)
