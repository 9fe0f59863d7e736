/*
 * Loads data about a customer's lines from the API 360 and hands each result back as LiveData. The
 * data covers partner products, renewal eligibility, fixed and mobile equipment, product details
 * and return-order status; two alert feeds also come from JournalActiviteRepository. Each fetch
 * method creates a fresh MutableLiveData and a fresh RequeteurApi360Utils, registers a listener,
 * then starts the request and returns the LiveData at once. The listener fills the LiveData later
 * through postValue, so values can arrive from any thread and reach observers on the main thread.
 * Methods share no mutable state apart from the singleton and its stored context.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import fr.allano.a360dataloader.RequeteurApi360Utils
import fr.allano.a360dataloader.RequeteurApi360Utils.EcmApi360Interface
import fr.allano.a360dataloader.Url360
import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem
import fr.allano.a360dataloader.objetjson.CommandesGestion
import fr.allano.a360dataloader.objetjson.EligibilitesRenouvellement
import fr.allano.a360dataloader.objetjson.EquipementFixeDetail
import fr.allano.a360dataloader.objetjson.EquipementsFixes
import fr.allano.a360dataloader.objetjson.EquipementsMobiles
import fr.allano.a360dataloader.objetjson.Produits
import fr.allano.a360dataloader.objetjson.ProduitsPartenaire
import fr.allano.a360dataloader.objetjson.Sumo
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.ecm.android.ecm.modules.extensions.Result
import fr.allano.ecm.android.ecm.modules.journalactivite.ALERTE_ENRICHISSEMENT_YOSEMITE
import fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteRepository

/**
 * The stored context is used by getAlertingBboxReturn; the other fetch methods use the context
 * passed to each call instead.
 */
class LigneRepository(var context: Context) {
    private val TAG = "LigneRepository"

    companion object {
        /**
         * Volatile makes an instance assigned inside the synchronized block visible to threads
         * that read INSTANCE on the unlocked fast path.
         */
        @Volatile
        private var INSTANCE: LigneRepository? = null

        /**
         * Only the context given on the first call is kept; contexts passed on later calls are
         * ignored because the existing instance is returned.
         */
        fun getInstance(context: Context): LigneRepository {
            if (INSTANCE != null) return INSTANCE!!
            return synchronized(this) {
                // INSTANCE is checked again under the lock so two threads that both passed the
                // null check create only one repository.
                val instance = INSTANCE ?: LigneRepository(context)
                INSTANCE = instance
                instance
            }
        }
    }


    /** DATA SUPPLIER */
    fun getProduitsPartenaire(href: String, context: Context): LiveData<Result<ProduitsPartenaire>> {
        // The caller gets this LiveData before the request finishes; it stays empty until a
        // callback posts a Success or Error.
        val responseResult: MutableLiveData<Result<ProduitsPartenaire>> = MutableLiveData()

        try {

            // The listener is registered before GetOne360Objet is started so the response has a
            // callback to reach.
            val RequeteurApi360Cached = RequeteurApi360Utils(context, false)
            RequeteurApi360Cached.setListenerEcm(object : EcmApi360Interface<ProduitsPartenaire> {
                override fun EcmApi360Done(response: ProduitsPartenaire?) {
                    // A null response posts nothing, so observers receive no value at all in that
                    // case.
                    response?.let {
                        responseResult.postValue(Result.Success(it))
                    }
                }

                override fun EcmApi360Error(error: Exception) {

                    ExceptionLogger.e(error)
                    responseResult.postValue(Result.Error(error))

                }
            })
            // The href is made absolute with Url360.absulotPath before the request is sent.
            RequeteurApi360Cached.GetOne360Objet(
                ProduitsPartenaire::class.java,
                Url360.absulotPath(href),
                false,
                2,
                true
            )

        } catch (e: Exception) {
            // A failure while setting up the request is only logged, so the returned LiveData
            // stays empty.
            ExceptionLogger.e(e)
        }
        return responseResult
    }

    fun getEligibilitesRenouvellement(
        href: String,
        context: Context
    ): LiveData<Result<EligibilitesRenouvellement>> {
        val responseResult: MutableLiveData<Result<EligibilitesRenouvellement>> = MutableLiveData()

        try {
            val RequeteurApi360Cached = RequeteurApi360Utils(context, false)

            RequeteurApi360Cached.setListenerEcm(object :
                EcmApi360Interface<EligibilitesRenouvellement> {
                override fun EcmApi360Done(response: EligibilitesRenouvellement?) {
                    response?.let {
                        responseResult.postValue(Result.Success(it))
                    }
                }

                override fun EcmApi360Error(error: Exception) {
                    ExceptionLogger.e(error)
                    responseResult.postValue(Result.Error(error))

                }
            })
            // Unlike the other requests in this class, this call passes an extra trailing argument
            // of 1.
            RequeteurApi360Cached.GetOne360Objet(
                EligibilitesRenouvellement::class.java,
                Url360.absulotPath(href),
                false,
                2,
                true,
                1
            )

        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }

        return responseResult
    }


    /**
     * Loads the CommandesGestion at href, keeps CARE commandes that have actes, and picks elements
     * whose detailsRetour href is set and whose contratServices.noReference equals idContrat. It
     * then fetches a Sumo for each picked element and posts Success(dateEffet, element) when the
     * statut is ATTENTE or BORDEREAU_EMIS. Several matching elements start several requests, so
     * the LiveData may be posted more than once. Values posted before the main thread runs can be
     * merged by postValue, so only the latest one is kept.
     */
    fun getAlertingBboxReturn(
        href: String,
        idContrat: String
    ): LiveData<Result<Pair<String, CommandesGestion._Items_CommandesGestion_ElementsCommandes>>> {
        val responseResult: MutableLiveData<Result<Pair<String, CommandesGestion._Items_CommandesGestion_ElementsCommandes>>> =
            MutableLiveData()
        val RequeteurApi360Cached = RequeteurApi360Utils(context, false)
        RequeteurApi360Cached.setListenerEcm(object :
            EcmApi360Interface<CommandesGestion> {
            override fun EcmApi360Done(response: CommandesGestion) {

                val items = response.items
                // Null or empty items post nothing, so observers get no value.
                if (!items.isNullOrEmpty()) {
                    // Example: commandes [CARE with actes, CARE with empty actes, another
                    // typeParcours] keep only the first one.
                    val filter =
                        items.filter { commandesGestion ->
                            commandesGestion?.typeParcours == "CARE" && !commandesGestion?.actesGestion
                                .isNullOrEmpty()
                        }

                    filter.forEach { commandesGestion ->
                        val actesGestion = commandesGestion.actesGestion
                        actesGestion.forEach { actesGestion ->
                            val elementsCommandes = actesGestion.elementsCommandes
                            // An acte with no elementsCommandes is skipped. The remaining actes
                            // and commandes are still examined.
                            if (elementsCommandes.isNullOrEmpty()) return@forEach

                            val filterElement =
                                elementsCommandes.filter { elementsCommandes ->
                                    val dossierRetour = elementsCommandes?.dossierRetour
                                    val detailsRetour = dossierRetour?._links?.detailsRetour
                                    val href = detailsRetour?.href
                                    val noReference =
                                        elementsCommandes?.contratServices?.noReference
                                    // Both conditions must hold: an element with a detailsRetour
                                    // href but a different noReference is dropped, and so is a
                                    // matching noReference with no href.
                                    href != null && noReference == idContrat
                                }

                            //get Statut

                            if (filterElement.isNotEmpty()) {

                                filterElement.forEach { elementsCommandes ->
                                    val RequeteurApi360Cached =
                                        RequeteurApi360Utils(context, false)
                                    RequeteurApi360Cached.setListenerEcm(object :
                                        EcmApi360Interface<Sumo> {
                                        override fun EcmApi360Done(sumo: Sumo?) {
                                            if (sumo != null) {
                                                val statut = sumo.statut
                                                // Any other statut, or a null Sumo, posts nothing
                                                // for that element.
                                                if (statut != null && (statut.equals(
                                                        "ATTENTE"
                                                    ) || statut.equals(
                                                        "BORDEREAU_EMIS"
                                                    ))
                                                ) {
                                                    // dateEffet comes from the acte that encloses this
                                                    // element in the outer loop.
                                                    responseResult.postValue(
                                                        Result.Success(
                                                            Pair(
                                                                actesGestion.dateEffet,
                                                                elementsCommandes
                                                            )
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        override fun EcmApi360Error(error: Exception) {
                                            // An error on any single Sumo request posts an Error,
                                            // even if another element has already posted a
                                            // Success.
                                            responseResult.postValue(Result.Error(error))
                                            EcmLog.e(TAG, "error " + error.message)
                                        }
                                    })
                                    RequeteurApi360Cached.GetOne360Objet(
                                        Sumo::class.java,
                                        Url360.absulotPath(
                                            elementsCommandes?.dossierRetour?._links?.detailsRetour?.href
                                        ),
                                        false,
                                        2,
                                        true
                                    )
                                }

                            }
                        }
                    }
                }
            }

            override fun EcmApi360Error(error: Exception) {
                responseResult.postValue(Result.Error(error))
                EcmLog.e(TAG, ": " + error.message)
            }
        })
        // Unlike the other calls, href is passed as given rather than through Url360.absulotPath,
        // and the last argument is false.
        RequeteurApi360Cached.GetOne360Objet(
            CommandesGestion::class.java,
            href,
            false,
            2,
            false
        )
        return responseResult
    }

    /**
     * This method has no try/catch, so an exception while setting up the request reaches the
     * caller.
     */
    fun getEquipementsFixe(href: String, context: Context): LiveData<Result<EquipementsFixes>> {
        val responseResult: MutableLiveData<Result<EquipementsFixes>> = MutableLiveData()

        val RequeteurApi360Cached = RequeteurApi360Utils(context, false)
        RequeteurApi360Cached.setListenerEcm(object :
            EcmApi360Interface<EquipementsFixes> {
            override fun EcmApi360Done(response: EquipementsFixes?) {
                response?.let {
                    responseResult.postValue(Result.Success(it))
                } ?: run {
                    // A null response is turned into an Error here, whereas getProduitsPartenaire
                    // posts nothing for null.
                    responseResult.postValue(Result.Error(Exception(" EquipementsFixes is Null")))

                }
            }

            override fun EcmApi360Error(error: Exception) {
                responseResult.postValue(Result.Error(error))
                EcmLog.e(TAG, "error " + error.message)
                // Errors are written both to EcmLog and to ExceptionLogger.
                ExceptionLogger.e(error)
            }
        })
        RequeteurApi360Cached.GetOne360Objet(
            EquipementsFixes::class.java,
            Url360.absulotPath(href),
            false,
            2,
            true
        )

        return responseResult
    }

    /**
     * Follows the same flow as getEquipementsFixe: a null response becomes an Error, but failures
     * are logged only to EcmLog.
     */
    fun getEquipementsMobiles(
        href: String,
        context: Context
    ): LiveData<Result<EquipementsMobiles>> {
        val responseResult: MutableLiveData<Result<EquipementsMobiles>> = MutableLiveData()

        val RequeteurApi360Cached = RequeteurApi360Utils(context, false)
        RequeteurApi360Cached.setListenerEcm(object : EcmApi360Interface<EquipementsMobiles> {
            override fun EcmApi360Done(response: EquipementsMobiles?) {

                response?.let {
                    responseResult.postValue(Result.Success(it))
                } ?: run {
                    responseResult.postValue(Result.Error(Exception(" EquipementsMobiles is Null")))

                }

            }

            override fun EcmApi360Error(error: Exception) {
                responseResult.postValue(Result.Error(error))
                EcmLog.e(TAG, "error " + error.message)
            }
        })
        RequeteurApi360Cached.GetOne360Objet(
            EquipementsMobiles::class.java,
            Url360.absulotPath(href),
            false,
            2,
            true
        )
        return responseResult
    }

    /**
     * The result is always a Success carrying the equipment; the product half is null when the
     * link is missing, the request fails or the response is null.
     */
    fun getEquipementProduitLigneMobile(
        equipement: EquipementsMobiles,
        context: Context
    ): LiveData<Result<Pair<EquipementsMobiles, Produits?>>> {
        val responseResult: MutableLiveData<Result<Pair<EquipementsMobiles, Produits?>>> =
            MutableLiveData()

        //Get Link
        val productLink = equipement.productLink
        // With no product link, no request is made and the method returns right after posting a
        // Success with a null product.
        if (productLink.isNullOrEmpty()) {
            EcmLog.e(TAG, "error equipement.productLink is Empty ")
            // postValue is used here even though it runs on the calling thread, so the value still
            // reaches observers asynchronously.
            responseResult.postValue(Result.Success(Pair(equipement, null)))
            return responseResult
        }

        val RequeteurApi360Cached = RequeteurApi360Utils(context, false)
        RequeteurApi360Cached.setListenerEcm(object : EcmApi360Interface<Produits> {
            override fun EcmApi360Done(response: Produits?) {
                responseResult.postValue(Result.Success(Pair(equipement, response)))
            }

            override fun EcmApi360Error(error: Exception) {
                EcmLog.e(TAG, "error " + error.message)
                // A failed product lookup is reported as a Success with a null product, so the
                // caller still receives the equipment.
                responseResult.postValue(Result.Success(Pair(equipement, null)))
            }
        })
        RequeteurApi360Cached.GetOne360Objet(
            Produits::class.java,
            Url360.absulotPath(productLink),
            false,
            2,
            true
        )

        return responseResult
    }

    /**
     * Returns the bare EquipementFixeDetail rather than a Result, so a failure and a null response
     * both leave the LiveData without a value.
     */
    fun getEquipementFixeDetail(
        href: String,
        context: Context
    ): LiveData<EquipementFixeDetail> {

        val responseResult: MutableLiveData<EquipementFixeDetail> = MutableLiveData()

        val RequeteurApi360Cached = RequeteurApi360Utils(context, false)
        RequeteurApi360Cached.setListenerEcm(object : EcmApi360Interface<EquipementFixeDetail> {
            override fun EcmApi360Done(response: EquipementFixeDetail?) {
                response?.let {

                    responseResult.postValue(it)

                }
            }

            override fun EcmApi360Error(error: Exception) {
                EcmLog.e(TAG, "error " + error.message)
                ExceptionLogger.e(error)
            }
        })
        RequeteurApi360Cached.GetOne360Objet(
            EquipementFixeDetail::class.java,
            Url360.absulotPath(href),
            false,
            2,
            true
        )
        return responseResult
    }

    /**
     * Returns the LiveData held by JournalActiviteRepository itself rather than a new one; it
     * returns null if obtaining it throws.
     */
    fun getAlertSim(context: Context): LiveData<List<JournalActiviteLocalItem>>? {
        return try {
            JournalActiviteRepository.getInstance(context).liveDataAlertingSim
        } catch (e: Exception) {
            ExceptionLogger.e(e)
            null
        }
    }

    // Keeps only the commercial notifications flagged as Yosemite enrichment alerts
    fun getAlertYosemite(context: Context): LiveData<List<JournalActiviteLocalItem>>? {
        return try {

            // Transformations.map runs the filter again on every emission of the source; a null
            // result or response maps to a null list.
            Transformations.map(
                JournalActiviteRepository.getInstance(context).remoteDataSource
                    .getLamdaNotifCommercial(context)
            ) { result ->
                result?.response?.filter { item ->
                    item?.keyWording == ALERTE_ENRICHISSEMENT_YOSEMITE
                }
            }

        }
        catch (e:Exception){
            ExceptionLogger.e(e)
            null
        }
    }

}
