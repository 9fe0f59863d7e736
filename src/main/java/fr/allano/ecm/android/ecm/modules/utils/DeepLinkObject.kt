/*
 * Holds one deep link string for the whole process until clear() sets it back to null.
 */
package fr.allano.ecm.android.ecm.modules.utils

object DeepLinkObject {

    var deeplink: String? = null

    fun clear() {
        deeplink = null
    }
}
