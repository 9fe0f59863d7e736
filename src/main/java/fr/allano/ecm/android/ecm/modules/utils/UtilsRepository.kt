/*
 * Fetches a person's contact details through the 360 API requester and derives LiveData values
 * from them. getCoordonnees posts one Result when the request finishes. getEmailPricipal maps that
 * Result to a principal email, and handleUrlInstantGagnant may map the email to a URL. Values flow
 * through these maps only while the result is observed.
 */
package fr.allano.ecm.android.ecm.modules.utils

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.RequeteurApi360Utils
import fr.allano.a360dataloader.Url360
import fr.allano.a360dataloader.objetjson.Coordonnees
import fr.allano.a360dataloader.objetjson.Personnes
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.extensions.Result

class UtilsRepository(private var context: Context) {

    companion object {

        @Volatile
        private var instance: UtilsRepository? = null

        @JvmStatic
        fun getInstance(context: Context): UtilsRepository {
            if (instance == null) {
                synchronized(this) {
                    // Runs whenever no instance exists. Once one is stored, later calls return it
                    // and ignore their context argument.
                    instance = UtilsRepository(context)
                }
            }
            return instance!!
        }
    }

    private val TAG = "UtilsRepository"

    private fun convertCoordonneToEmail(coordonneeResults: Result<Coordonnees>,
                                        idPersons: String?): String {
        // Fallback built from the person id and a fixed domain. It is returned on error, when no
        // email is flagged principal, or when the first flagged email has a null address. For
        // example, id 42 gives 42 followed by that domain.
        var emailPrincipal = "$idPersons@fakebytel.fr"
        when (coordonneeResults) {
            is Result.Success -> {
                // When several emails are flagged, the first in list order wins.
                val email = coordonneeResults.data?.emails?.filter { it.emailPrincipal }
                if (!email.isNullOrEmpty()) {
                    emailPrincipal = email[0]?.email ?: emailPrincipal
                }
                return emailPrincipal
            }
            is Result.Error -> {
                return emailPrincipal
            }
        }
    }

    private fun getUrlInstantGagnant(baseUrl: String): String {
        val lastName = UtilsMethod.getNomClient(Authentification.personnes)
        val firstName = UtilsMethod.getPrenomClient(Authentification.personnes)

        // The same environment test picks the wording key in handleUrlInstantGagnant, so both use
        // one key.
        val urlBaseWording = if(ExceptionLogger.isPreprod())"bandeau_ig_url_preprod" else "bandeau_ig_url_prod"
        return Url360Utils.buildUrl(urlBaseWording,
                baseUrl, lastName, firstName)
    }

    fun getCoordonnees(personnes: Personnes): LiveData<Result<Coordonnees>> {
        val livedataCoord = MutableLiveData<Result<Coordonnees>>()
        val href = personnes._links?.coordonneesContact?.href
        // With no coordinates link, no request is made and the returned LiveData never gets a
        // value, so any LiveData mapped from it never emits either.
        if (!href.isNullOrEmpty()) {
            val api360 = RequeteurApi360Utils(context, false)
            api360.setListenerEcm(object : RequeteurApi360Utils.EcmApi360Interface<Coordonnees> {

                override fun EcmApi360Error(exception: Exception) {
                    livedataCoord.postValue(Result.Error(exception))
                    EcmLog.e(TAG, "error ${exception.message}")
                }

                // A null response is reported as an Error. postValue lets the callback deliver
                // from any thread.
                override fun EcmApi360Done(coordonnees: Coordonnees?) {
                    if (coordonnees != null) {
                        livedataCoord.postValue(Result.Success(coordonnees))
                    }
                    else {
                        livedataCoord.postValue(Result.Error(Exception("response is null")))
                    }
                }
            })
            api360.GetOne360Objet(Coordonnees::class.java, Url360.absulotPath(href), false)
        }
        return livedataCoord
    }

    fun getEmailPricipal(personne: Personnes): LiveData<String> {
        val liveCoordonnees = getCoordonnees(personne)
        val liveDataEmail = Transformations.map(liveCoordonnees) {
            convertCoordonneToEmail(it, personne.id)
        }
        return liveDataEmail
    }

    fun handleUrlInstantGagnant(personne: Personnes): LiveData<String> {
        val urlBaseWording = if(ExceptionLogger.isPreprod())"bandeau_ig_url_preprod" else "bandeau_ig_url_prod"
        val baseUrl = Wording.getUrlBase(urlBaseWording)
        // Base values containing "email" make the URL wait on the contact request. Other URLs are
        // built at once from Authentification.getIdPersons(), not from the personne argument.
        val value = baseUrl?.value?.contains("email")

        //Concat email
        if (baseUrl?.value != null && value!!) {
            val liveDataEmail = getEmailPricipal(personne)
            // The email becomes the baseUrl argument of getUrlInstantGagnant, which adds the
            // client's last and first names from Authentification.personnes.
            val urlMap = Transformations.map(liveDataEmail) { getUrlInstantGagnant(it) }
            return urlMap
        }

        val end = MutableLiveData<String>()
        end.postValue(Url360Utils.buildUrl(urlBaseWording,
                Authentification.getIdPersons()))
        return end
    }

}
