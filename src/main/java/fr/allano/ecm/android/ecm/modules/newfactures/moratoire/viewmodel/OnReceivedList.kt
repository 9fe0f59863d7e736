/*
 * Callbacks that hand three results to an implementer: a Boolean flag, a string list with an
 * optional type, and an Echeance with an optional View.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel

import android.view.View

import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance

import java.util.ArrayList

interface OnReceivedList {
    fun onReceivedIfHaveImpaye(res: Boolean)
    fun onReceivedListeLigne(res: ArrayList<String>, typeImpaye: String?)
    fun OnReceivedItemToPay(echeance: Echeance?, payImpaystate: View?)

}
