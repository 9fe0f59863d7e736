/*
 * Finds the relative URL of a user's password-management action through two chained API reads,
 * first the person and then its possible logins, and posts a new identity to such a URL. The
 * string that initSubUrl hands to its callback is the subUrl that changePassword expects, so
 * callers resolve it before changing a password. Both methods are asynchronous. changePassword
 * returns an empty LiveData at once, and its request callbacks fill it later with postValue. A
 * single shared instance comes from getInstance.
 */
package fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.volley.NetworkResponse
import com.android.volley.VolleyError

import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.RequeteurApi360Utils
import fr.allano.a360dataloader.RequeteurApi360Utils.EcmApi360Interface
import fr.allano.a360dataloader.Url360
import fr.allano.a360dataloader.network.VolleyRequest
import fr.allano.a360dataloader.network.VolleyRequest.Callback
import fr.allano.a360dataloader.network.VolleyService
import fr.allano.a360dataloader.objetjson.CommandeGestionIdentite
import fr.allano.a360dataloader.objetjson.LoginsPossibles
import fr.allano.a360dataloader.objetjson.NouvelleIdentite
import fr.allano.a360dataloader.objetjson.Personnes
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.ecm.android.EcmApplication
import fr.allano.ecm.android.ecm.modules.extensions.Result
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat
import fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo

import org.json.JSONException
import org.json.JSONObject

/**
 * Repository that resolves the password management endpoint of a user and posts password changes to it.
 */
class CommandeGestionIdentiteRepo {

    fun changePassword(subUrl: String, identite: NouvelleIdentite): LiveData<Result<CommandeGestionIdentite>> {
        val endPoint = Url360.absulotPath(subUrl)
        val result = MutableLiveData<Result<CommandeGestionIdentite>>()
        // The caller's object is changed in place, so after this call the caller holds the number
        // in its posted format, and that is the form that gets serialized in the body.
        identite.identifiantAcces.numero =
                MsisdnFormat.formatTelNumberToPost(identite.identifiantAcces.numero)
        val req = VolleyService.getInstance(EcmApplication.getContext())
                .post(endPoint, CommandeGestionIdentite::class.java)
        // The user agent and bearer token are read when this line runs, so a token refreshed later
        // does not affect this request.
        req.userAgent(Authentification.getUserAgent())
        req.bearer(Authentification.getAccessToken())
        req.body(identite)
        req.callback(object : Callback<CommandeGestionIdentite?> {
            override fun onError(request: VolleyRequest<CommandeGestionIdentite?>, response: NetworkResponse, error: VolleyError) {
                // This fallback is kept when there is no error body or when the body cannot be
                // parsed.
                var errorMessage = ECMInfo.ERREUR_INCONNUE.name
                try {
                    if (error.networkResponse != null &&
                            error.networkResponse.data != null) {
                        val response_data = String(error.networkResponse.data, charset("UTF-8"))
                        val json = JSONObject(response_data)
                        // A JSONException goes to the catch below and leaves the fallback in
                        // place. That happens when the body is not JSON or when it lacks an
                        // "error" key.
                        errorMessage = json.getString("error")

                    }
                } catch (e: JSONException) {
                    ExceptionLogger.e(e)
                }
                // An error from the server carries only a message and no exception, unlike the
                // null-commande case below.
                result.postValue(Result.Error(exception = null, errorMessage = errorMessage))

            }

            override fun onResponse(request: VolleyRequest<CommandeGestionIdentite?>, response: NetworkResponse, model: CommandeGestionIdentite?) {
                // A response that parses but has no commande is reported as an error, so Success
                // always holds a non-null commande.
                if (model?.commande != null) {
                    result.postValue(Result.Success(model as CommandeGestionIdentite))
                }else{
                       result.postValue(Result.Error(Exception("Commande null")))
                    }
            }
        })
        req.execute()
        return result
    }


    /**
     * The callback gets null for every failure: a missing person, an error on either request, or
     * any missing link in the action chain.
     */
    fun initSubUrl(userId: String, callback: (String?) -> Unit) {

        val utils = RequeteurApi360Utils(EcmApplication.getContext(), false)
        utils.setListenerEcm(object : EcmApi360Interface<Personnes?> {
            override fun EcmApi360Done(aPersonnes: Personnes?) {
                if (aPersonnes != null) {
                    val utils = RequeteurApi360Utils(EcmApplication.getContext(), false)
                    utils.setListenerEcm(object : EcmApi360Interface<LoginsPossibles> {
                        override fun EcmApi360Done(aLoginsPossibles: LoginsPossibles?) {
                            val subUrl: String? = aLoginsPossibles
                                    ?._actions
                                    ?.gererMotDePasse
                                    ?.action
                            callback(subUrl)
                        }

                        override fun EcmApi360Error(aError: Exception) = callback(null)

                    })
                    // The second read follows the person's loginsPossibles link, so it can only
                    // start after the first read has succeeded.
                    utils.GetOne360Objet(LoginsPossibles::class.java, Url360.absulotPath(aPersonnes._links.loginsPossibles.href), false)

                } else {
                    callback(null)
                }
            }

            override fun EcmApi360Error(aError: Exception) = callback(null)
        })
        // This request starts the chain, and the nested listener above runs only when it
        // completes.
        utils.GetOne360Objet(Personnes::class.java, Url360.absulotPath("/personnes/$userId"), false)
    }

    companion object {
        @Volatile
        private var instance: CommandeGestionIdentiteRepo? = null

        fun getInstance() =
                instance ?: synchronized(this) {
                    instance ?: CommandeGestionIdentiteRepo().also { instance = it }
                }

    }
}
