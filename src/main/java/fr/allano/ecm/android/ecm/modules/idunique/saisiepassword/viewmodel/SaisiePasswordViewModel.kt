/*
 * Holds the state of a password entry screen and submits it as a password change. Callers set
 * identifiant, otp and currentCreationCompte, and call initUrl so the repository can supply the
 * sub-URL. They then call changePassword, which packs those fields and the current password into a
 * NouvelleIdentite and returns the repository's LiveData result.
 */
package fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.allano.a360dataloader.objetjson.CommandeGestionIdentite
import fr.allano.a360dataloader.objetjson.CreationCompte
import fr.allano.a360dataloader.objetjson.NouvelleIdentite
import fr.allano.ecm.android.ecm.modules.extensions.Result
import fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.data.CommandeGestionIdentiteRepo

class SaisiePasswordViewModel : ViewModel(), IPasswordViewModel {

    private val commandeGestionIdentiteRepo = CommandeGestionIdentiteRepo.getInstance()
    private var subUrl: String? = null
    override val passwordValue: MutableLiveData<String>  = MutableLiveData()
    var identifiant: String? = null
    var otp: String? = null
    var currentCreationCompte: CreationCompte? = null
    var flow: String? = null
    fun changePassword(): LiveData<Result<CommandeGestionIdentite>> {
        val nouvelleIdentite = NouvelleIdentite()
        // Throws if currentCreationCompte was not set before this call.
        nouvelleIdentite.identifiantAcces.context = currentCreationCompte!!.typeAction
        nouvelleIdentite.identifiantAcces.login = identifiant
        nouvelleIdentite.identifiantAcces.motPasse = passwordValue.value
        nouvelleIdentite.identifiantAcces.otp = otp
        // If initUrl's callback has not run yet, subUrl is still null and an empty string is sent
        // instead.
        return commandeGestionIdentiteRepo.changePassword(subUrl.orEmpty(), nouvelleIdentite)
    }

    fun initUrl(userId: String){
        // The callback may run after initUrl returns, so subUrl can stay null for a while.
        commandeGestionIdentiteRepo.initSubUrl(userId){
            subUrl = it
        }
    }
}
