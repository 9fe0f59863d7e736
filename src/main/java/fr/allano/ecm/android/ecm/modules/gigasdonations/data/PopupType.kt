/*
 * Two popup kinds, OOPS and WAITING, with no attached data.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.data

enum class PopupType {
    OOPS,
    WAITING
}
