/*
 * Holds a consent payload with an optional global consent and an optional list of categories. Gson
 * maps them from the global_consent and categories JSON keys.
 */
package fr.allano.ecm.android.ecm.modules.privacy

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConsentModel (
        @SerializedName("global_consent")
        @Keep
        val globalConsent: Consentement? = null,

        @SerializedName("categories")
        @Keep
        val categories: List<Consentement>? = null
) : Serializable
