/*
 * Keeps Bbox session state in private shared preferences: the admin account, cookie, token, their
 * expiry times and a notice view counter. The selected device is held only in memory. Each
 * property reads its own key on every get and applies a one-key edit on every set, so nothing is
 * cached here. The two expiry checks combine a stored string with its stored time.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.data.local

import android.content.Context

import androidx.core.content.edit

import fr.allano.a360dataloader.utils.TimeUtils
import fr.allano.a360dataloader.utils.JsonUtils
import fr.allano.a360dataloader.utils.StringUtils2
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxServices
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Summary

class BboxLocalDataSource(
        val context: Context,
        var device: Summary? = null) {

    /**
     * The preferences file is opened on first property access, so the context must still be usable
     * at that point.
     */
    private val preferences by lazy {
        context.getSharedPreferences("PREFS_BBOX", Context.MODE_PRIVATE)
    }

    /**
     * Kept as JSON under ADMIN, so setting it serializes the value with JsonUtils and reading it
     * parses the string back.
     */
    var admin: BboxServices.Admin?
        get() = JsonUtils.fromJson(preferences.getString(ADMIN, null), BboxServices.Admin::class.java)
        set(admin) {
            preferences.edit {
                putString(ADMIN, JsonUtils.toJson(admin))
            }
        }

    var cookie: String?
        get() = preferences.getString(COOKIE, null)
        set(cookie) {
            preferences.edit {
                putString(COOKIE, cookie)
            }
        }

    /**
     * With no stored date this returns 0, so isCookieExpired compares the current time against 0.
     */
    var cookieExpiryDate: Long
        get() = preferences.getLong(COOKIE_EXPIRY_DATE, 0)
        set(cookieExpiryDate) {
            preferences.edit {
                putLong(COOKIE_EXPIRY_DATE, cookieExpiryDate)
            }
        }

    /**
     * Returns -1 when no count has ever been stored, which tells "never set" apart from a stored
     * 0.
     */
    var numberOfNoticeViews: Int
        get() = preferences.getInt(NUMBER_OF_NOTICE_VIEWS, -1)
        set(numberOfViews) {
            preferences.edit {
                putInt(NUMBER_OF_NOTICE_VIEWS, numberOfViews)
            }
        }

    var token: String?
        get() = preferences.getString(TOKEN, null)
        set(token) {
            preferences.edit {
                putString(TOKEN, token)
            }
        }

    var tokenExpiryDate: Long
        get() = preferences.getLong(TOKEN_EXPIRY_DATE, 0)
        set(tokenExpiryDate) {
            preferences.edit {
                putLong(TOKEN_EXPIRY_DATE, tokenExpiryDate)
            }
        }

    /**
     * Expired when the cookie is empty, or once the current time reaches the expiry. For example,
     * expiry 1000 at time 1000 already counts as expired.
     */
    val isCookieExpired: Boolean
        get() = StringUtils2.isEmpty(cookie) || TimeUtils.currentTime() >= cookieExpiryDate

    val isTokenExpired: Boolean
        get() = StringUtils2.isEmpty(token) || TimeUtils.currentTime() >= tokenExpiryDate

    /**
     * Clears only the in-memory device and leaves the preferences untouched.
     */
    fun resetDevice() {
        device = null
    }

    /**
     * Removes the cookie, token and token expiry in a single edit. COOKIE_EXPIRY_DATE, ADMIN and
     * the notice count stay stored.
     */
    fun resetSession() {
        preferences.edit {
            remove(COOKIE)
            remove(TOKEN)
            remove(TOKEN_EXPIRY_DATE)
        }
    }

    companion object {
        private const val ADMIN = "ADMIN"
        private const val COOKIE = "COOKIE"
        private const val COOKIE_EXPIRY_DATE = "COOKIE_EXPIRY_DATE"
        private const val NUMBER_OF_NOTICE_VIEWS = "NUMBER_OF_NOTICE_VIEWS"
        private const val TOKEN = "TOKEN"
        private const val TOKEN_EXPIRY_DATE = "TOKEN_EXPIRY_DATE"
    }
}
