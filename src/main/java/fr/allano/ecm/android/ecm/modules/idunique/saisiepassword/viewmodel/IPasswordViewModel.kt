/*
 * Declares a view model contract that exposes an observable, writable password value.
 */
package fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel

import androidx.lifecycle.MutableLiveData

interface IPasswordViewModel {
    val passwordValue: MutableLiveData<String>
}
