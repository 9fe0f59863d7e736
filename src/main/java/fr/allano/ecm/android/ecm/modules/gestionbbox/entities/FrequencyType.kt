/*
 * Three bare band constants, with no values or behaviour attached.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

enum class FrequencyType {
    F_24_5GHZ,F_5GHZ, F_24GHZ
}
