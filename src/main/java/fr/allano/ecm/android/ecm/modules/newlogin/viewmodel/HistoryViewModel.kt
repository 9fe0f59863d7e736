/*
 * Declares a ViewModel subclass that holds no state and defines no members.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.viewmodel

import androidx.lifecycle.ViewModel

class HistoryViewModel : ViewModel() {

}
