/*
 * Combines the activity journal's remote and local notification streams through LiveData
 * mediators. When a remote list differs from the local one, it is written to the local store on a
 * background coroutine. Each combining method caches the latest value from each source and emits
 * only once both have arrived. getInstance lazily builds one shared repository with double-checked
 * locking. The class also exposes helpers for item visibility, deletion, the stored "is new"
 * preference flag and a wording-driven feature flag.
 */
package fr.allano.ecm.android.ecm.modules.journalactivite

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import fr.allano.a360dataloader.SharedPreferencesManager
import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import fr.allano.a360dataloader.wording.entities.JournalActiviteItem
import fr.allano.ecm.android.ecm.modules.extensions.Result
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class JournalActiviteRepository(context: Context) {

    val localDataSource = JournalActiviteLocalDataSource.getInstance(context)
    val remoteDataSource = JournalActiviteRemoteDataSource.getInstance(context)
    /**
     * Shared across calls of checkIsNewNotif. It emits a pair of whether the remote list differs
     * from the local one, plus the remote list.
     */
    val isNewNotif = MediatorLiveData<Pair<Boolean,List<JournalActiviteLocalItem>>>()
    /**
     * Filled with getAlertSim's result through postValue, so it can be set from any thread.
     */
    val liveDataAlertingSim =  MutableLiveData<List<JournalActiviteLocalItem>>()

    companion object {
        @Volatile
        private var instance: JournalActiviteRepository? = null
        @JvmStatic
        fun getInstance(context: Context) =
                instance ?: synchronized(this) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from building two repositories; @Volatile makes the assignment
                    // visible to other threads.
                    instance ?: JournalActiviteRepository(context).also { instance = it }
                }
    }


    fun isLocalDataIsDone(context: Context): LiveData<Pair<Result<List<JournalActiviteLocalItem>>,List<JournalActiviteItem>>> {
        val remoteData = remoteDataSource.getLiveDataItem()
        val localData = localDataSource.getLocalNotif()
        val mediator = MediatorLiveData<Pair<Result<List<JournalActiviteLocalItem>>,List<JournalActiviteItem>>>()
        // cachedLv1 holds the latest remote Result and cachedLv2 the latest local list; update
        // does nothing until both are non-null.
        var cachedLv1: Result<List<JournalActiviteLocalItem>>? = null
        var cachedLv2: List<JournalActiviteLocalItem>? = null

        fun update() {
            if (cachedLv1 != null && cachedLv2 != null) {

                // The emitted pair carries the remote Result together with the mapped local items,
                // not the remote items.
                val myData =  localDataSource.mapFunction(cachedLv2!!, context)
                mediator.value = Pair(cachedLv1!!, myData)
            }
        }

        mediator.addSource(remoteData) {
            it?.let {

                if(it is Result.Success){
                    val response = it.data
                     if(response != null){
                         var dataChange =false
                         // Store the remote items locally when they differ from the cached local ones
                         if(cachedLv2!=null && cachedLv2!!.isNotEmpty()){
                             // Both lists are compared in both directions with containsAll, so
                             // order and repeats are ignored: [a, a, b] against [a, b] counts as
                             // unchanged. This relies on the items' equals.
                             dataChange = !(cachedLv2!!.containsAll(response) && response.containsAll(cachedLv2!!))

                         }else{
                             // If the local list has not arrived yet or is empty, any successful
                             // remote response is inserted.
                             dataChange = true
                         }
                        if(dataChange){
                            response.let {
                                GlobalScope.launch { localDataSource.insertNotifs(futureNotifDetailsList = it)}
                            }
                        }

                    }
                }else if(it is Result.Error){
                    EcmLog.e("JournalActivite"," Result.Error ")
                }

            }
            // This is set for Error results too, so an error is still emitted once local data
            // exists; a null value keeps update from emitting.
            cachedLv1 = it
            update()
        }

        mediator.addSource(localData) {
            cachedLv2 = it
            update()
        }
        return mediator
    }

    fun setVisibleNotif(idNotif : String, isVisible: Boolean, context: Context) {

        try {
            GlobalScope.launch {
                 localDataSource.setVisible(idNotif, isVisible)
            }
        }catch (e: Exception) {
            ExceptionLogger.e(e)
        }
    }

    fun checkIsNewNotif(context : Context): LiveData<Pair<Boolean,List<JournalActiviteLocalItem>>> {
        val local = localDataSource.getLocalNotif()
        val remote = remoteDataSource.getLamdaNotifCommercial(context)
        var cachedLv1: List<JournalActiviteLocalItem>? = null
        var cachedLv2: Result<List<JournalActiviteLocalItem>>? = null
        fun update() {
            if (cachedLv1 != null && cachedLv2 != null) {
                // Both sources are detached once each has delivered a value, so each call compares
                // only once. Later local changes, including the insert below, do not trigger it
                // again.
                isNewNotif.removeSource(local)
                isNewNotif.removeSource(remote)
                if(cachedLv2 is Result.Success){
                    val responseLambda = (cachedLv2 as? Result.Success<List<JournalActiviteLocalItem>>)?.data
                    if(responseLambda!=null){
                        val dataChange = !(cachedLv1!!.containsAll(responseLambda) && responseLambda.containsAll(cachedLv1!!))
                        if(dataChange){
                            GlobalScope.launch {
                                localDataSource.insertNotifs(responseLambda)
                            }
                        }
                        // Emits only for a Success with non-null data; an Error is just logged and
                        // nothing is emitted.
                        isNewNotif.value = Pair(dataChange,responseLambda)
                    }
                } else if(cachedLv2 is Result.Error){
                    EcmLog.e("JournalActivite"," Result.Error ")
                }
               }
        }

        isNewNotif.addSource(local) {
            cachedLv1 = it
            update()
        }

        isNewNotif.addSource(remote) {
            cachedLv2 = it
            // Posted for every remote emission, before update compares anything.
            liveDataAlertingSim.postValue(getAlertSim(it.response))
            update()
        }
        return isNewNotif
    }

    fun deleteAll(context: Context) {
        // The preference flag is removed at once, while the local rows are deleted later on a
        // coroutine.
        SharedPreferencesManager.deleteValue(context,SharedPreferencesManager.SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW)
        GlobalScope.launch {
            localDataSource.deleteAll()
        }
    }

    fun setIsNew(context: Context,isNew: Boolean){
        SharedPreferencesManager.setValue(context,SharedPreferencesManager.SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW,isNew)
    }

    fun isFlagJournal(): Boolean {
        // The journal feature is switched on or off by the wording entry with this key.
        return Wording.`is`("flag_activer_journal_activite")
    }

}
