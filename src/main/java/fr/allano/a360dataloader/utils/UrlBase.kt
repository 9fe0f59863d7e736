/*
 * Holds one URL entry that Gson fills from the JSON fields "name", "value" and "base". The setters
 * are private, so code outside the class cannot change an entry.
 */
package fr.allano.a360dataloader.utils

import com.google.gson.annotations.SerializedName

class UrlBase {

    @SerializedName("name")
    var key: String? = null
        private set

    @SerializedName("value")
    var value: String? = null
        private set

    @SerializedName("base")
    var base: Config? = null
        private set

    /**
     * Equality looks at key alone, so two entries with the same name but a different value or base
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other != null && (javaClass == other.javaClass))) return false

        other as UrlBase

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        // A null key hashes to 0, which keeps hashCode consistent with equals.
        return key?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UrlBase(key=$key, value=$value, base=$base)"
    }

}
