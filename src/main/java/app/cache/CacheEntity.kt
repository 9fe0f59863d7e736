/*
 * Holds one cached CacheData value with the key, app and SDK versions and expiry time it was
 * stored under. Equality and hashing cover all five fields, so two entries match only when every
 * field matches.
 */
package app.cache

import app.fieldmap.CacheData

internal class CacheEntity(val key: String, val appVersion: String, val sdkVersion: String, val expireOn: Long, val data: CacheData) {

    /**
     * Expiry is strict: with expireOn = 1000, now = 1000 is still valid, and only now = 1001
     * counts as expired.
     */
    fun isExpired(now: Long): Boolean = now > expireOn

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheEntity) return false

        if (key != other.key) return false
        if (appVersion != other.appVersion) return false
        if (sdkVersion != other.sdkVersion) return false
        if (expireOn != other.expireOn) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + expireOn.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString() = "CacheEntity(key=$key, appVersion=$appVersion, sdkVersion=$sdkVersion, expireOn=$expireOn, data=$data)"
}
