/*
 * Asks a notification-centre lambda for the user's journal entries and turns each state of that
 * call into a LiveData of Result holding a list of JournalActiviteLocalItem.
 * getLamdaNotifCommercial fills a CentreNotifCredentials with the bearer token, the person id, the
 * "getAll" operation and the joined cookies, then calls AWSInvoker.get. It maps the returned state
 * stream through getResultItem and keeps the outcome in liveDataItem. getLiveDataItem returns that
 * outcome later. Callers share one instance through getInstance.
 */
package fr.allano.ecm.android.ecm.modules.journalactivite

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.amazon.AmazonLambdaKind
import fr.allano.a360dataloader.amazon.AmazonRole
import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem
import fr.allano.a360dataloader.amazon.invocation.AWSInvoker
import fr.allano.a360dataloader.amazon.objetjson.CentreNotifCredentials
import fr.allano.a360dataloader.amazon.objetjson.CentreNotifInvokeResponse
import fr.allano.a360dataloader.amazon.utils.AWSResponse
import fr.allano.a360dataloader.amazon.utils.AwsPersitanceHelper
import fr.allano.a360dataloader.amazon.utils.State
import fr.allano.ecm.android.ecm.modules.extensions.Result
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod

class JournalActiviteRemoteDataSource(context: Context) {

    /**
     * Until getLamdaNotifCommercial runs, this is an empty MutableLiveData that never emits, so
     * observers of getLiveDataItem see nothing.
     */
    private var liveDataItem: LiveData<Result<MutableList<JournalActiviteLocalItem>>> = MutableLiveData()

    /**
     * Appends each UtilsMethod.getCookieValue result followed by ";", so two cookies with values
     * v1 and v2 give "v1;v2;". With no payload the result is the empty string.
     */
    private fun concatenatePicassoCookies(): String {
        val cookieBuilder = StringBuilder(1000)
        val payLoad = AwsPersitanceHelper.getPayLoad()
        if (payLoad != null) {
            val jsonObjet = AwsPersitanceHelper.getPayLoad().cookies.PICASSO_COOKIES
            for (item in jsonObjet) {
                cookieBuilder.append(UtilsMethod.getCookieValue(item))
                cookieBuilder.append(";")
            }
        }
        return cookieBuilder.toString()
    }

    /**
     * Each call starts a new invocation and replaces liveDataItem. Observers holding a LiveData
     * from an earlier call stay on that earlier chain.
     */
    fun getLamdaNotifCommercial(context: Context)
            : LiveData<Result<MutableList<JournalActiviteLocalItem>>> {

        val credentials = CentreNotifCredentials()
        credentials.accessToken = ("Bearer " +  Authentification.getAccessToken())
        credentials.idPersonne =  Authentification.getIdPersons()
        credentials.operation = "getAll"
        credentials.setCookies(concatenatePicassoCookies())

        val liveState = AWSInvoker<CentreNotifInvokeResponse>(context)
            .get(AmazonRole.Authenticated, credentials, AmazonLambdaKind.CentreNotification)

        // With switchMap, every new state from liveState produces a fresh LiveData from
        // getResultItem, and only the latest one feeds the returned LiveData.
        liveDataItem = Transformations.switchMap(liveState) {
            getResultItem(it, context )
        }

        return liveDataItem
    }

    fun getLiveDataItem(): LiveData<Result<MutableList<JournalActiviteLocalItem>>> {
        return liveDataItem
    }


    /**
     * Gives Error for ERROR, or for LOADED with isError true. It gives Success with the converted
     * alerts when they exist, and Success with an empty list when the payload or the alerts are
     * null. A null result, a null response or any other state leaves the LiveData without a value.
     */
    fun getResultItem(result :  AWSResponse<CentreNotifInvokeResponse>?, context : Context ): LiveData<Result<MutableList<JournalActiviteLocalItem>>> {
        val liveDataResult = MutableLiveData<Result<MutableList<JournalActiviteLocalItem>>>()

        result?.let {
            when (it.state) {
                State.LOADED -> {
                    if (it.response != null ) {
                        if (it.response.isError != null && it.response.isError) {
                            liveDataResult.value = Result.Error(Exception("error lamda"))
                            return liveDataResult
                        }

                        if (it.response?.payload != null) {
                            if (it.response?.payload?.alertes != null) {

                                val alertsList: MutableList<JournalActiviteLocalItem>? = it.response?.payload?.alertes?.let { alertes ->
                                    transformAlertsToLocalItems(alertes, context)
                                }
                                // If the conversion yields null, the LiveData is returned without
                                // a value rather than with an empty list.
                                if (alertsList != null) {
                                    liveDataResult.value = Result.Success(alertsList)
                                }
                                return liveDataResult
                            }
                        }

                        // Reached when the response is present but has no payload or no alerts, so
                        // the caller gets an empty Success rather than an error.
                        liveDataResult.value = Result.Success(mutableListOf<JournalActiviteLocalItem>())
                        return liveDataResult
                    }
                }
                State.ERROR -> {
                    liveDataResult.value = Result.Error(Exception("error lamda"))
                }
                else -> {}
            }
        }

        return liveDataResult
    }


    companion object {
        /**
         * Double-checked locking: the volatile field lets later calls skip the lock, and only the
         * first call's context builds the instance.
         */
        @Volatile
        private var INSTANCE: JournalActiviteRemoteDataSource? = null

        fun getInstance(context: Context):
                JournalActiviteRemoteDataSource {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: JournalActiviteRemoteDataSource(context).also { INSTANCE = it }
            }
        }
    }

}
