/*
 * Holds the password being typed as LiveData and exposes it through IPasswordViewModel so that
 * views can observe and update it; it has no value until one is set.
 */
package fr.allano.ecm.android.ecm.modules.idunique

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel.IPasswordViewModel

/**
 * View Model contenant la saisie du mot de passe
 */
class IdUniqueViewModel(application: Application) : AndroidViewModel(application),
    IPasswordViewModel {

    override val passwordValue: MutableLiveData<String> = MutableLiveData()
}
