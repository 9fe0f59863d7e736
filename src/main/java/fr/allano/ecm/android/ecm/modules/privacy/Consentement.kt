/*
 * Holds one consent entry that Gson fills from name, ID and description. It also carries a checked
 * flag and a category key. Equality and hash use only the three deserialized fields, so toggling
 * the checked flag leaves equality unchanged.
 */
package fr.allano.ecm.android.ecm.modules.privacy

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Consentement(@SerializedName("name") @Keep val name: String? = null,
                   @SerializedName("ID") @Keep val id: Int = 0,
                   @SerializedName("description") @Keep val description: String? = null) : Serializable {

    private var privacyCatId : String = ""
    /**
     * Starts true, so every entry is checked until changed.
     */
    private var isChecked = true

    fun getPrivacyCatId(): String {
        return privacyCatId
    }

    fun setConsentChecked(isChecked : Boolean) {
        this.isChecked = isChecked
    }

    fun isChecked(): Boolean {
        return isChecked
    }

    fun setPrivacyCatId(id: Int) {
        // For example, id 4 gives PRIVACY_CAT_4, the same key format onClickBtnValider builds.
        this.privacyCatId = "PRIVACY_CAT_$id"
    }

    override fun equals(other: Any?) = this === other || (
            other is Consentement && name == other.name && id == other.id && description == other.description)

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Consentement(name=$name, id=$id, description=$description)"
    }
}
