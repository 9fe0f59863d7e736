/*
 * Builds a LiveData list of detail objects for the modem and TV decoder items of a fixed-equipment
 * collection. getEquipementFixeDetail switchMaps the repository's collection LiveData through
 * transformEquipementFixe. On success that method hands the items to combineLiveData; on error or
 * null items it logs and returns a LiveData that never emits. combineLiveData requests one detail
 * LiveData per kept item and merges them in a MediatorLiveData, which publishes the collected list
 * once every kept item has produced a detail.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.viewModel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

import fr.allano.a360dataloader.objetjson.EquipementFixeDetail
import fr.allano.a360dataloader.objetjson.EquipementsFixes
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.ecm.android.ecm.modules.extensions.Result
import fr.allano.ecm.android.ecm.modules.meslignes.repository.LigneRepository

class FaiLigneViewModel(application: Application) : AndroidViewModel(application) {

    private val mApplication = application
    private val repository = LigneRepository.getInstance(mApplication)

    private val TAG : String = "FAILigneViewModel"
    private fun transformEquipementFixe(result: Result<EquipementsFixes>): LiveData<MutableList<EquipementFixeDetail>> {

            // This stays empty, so for an error result the switchMap output emits nothing.
            val liveData: MutableLiveData<MutableList<EquipementFixeDetail>> = MutableLiveData()
            when (result) {
                is Result.Success ->{
                    val listEquipements = result.data?.items
                    if(null != listEquipements)
                        return combineLiveData(listEquipements)
                    else
                        EcmLog.e(TAG,"transformEquipementFixe error ")
                }
                is Result.Error ->{
                    EcmLog.e(TAG,"transformEquipementFixe error ${result.exception?.message}")
                }
            }
            return liveData
        }

    @SuppressLint("NullSafeMutableLiveData")
    fun combineLiveData(listEquipement: List<EquipementsFixes.Items?>):LiveData<MutableList<EquipementFixeDetail>> {

        val result = MediatorLiveData<MutableList<EquipementFixeDetail>>()
        // Shared by all observer callbacks below; its size counts the details received so far.
        val temporal : MutableList<EquipementFixeDetail> = ArrayList()

        val filteredList = ArrayList<EquipementsFixes.Items?>()
        // The type is matched by substring, so a type such as MODEM_DECODEUR_TV already passes the
        // first test.
        listEquipement.forEach { item ->
            if (item?.type?.contains("MODEM") == true
                    || item?.type?.contains("DECODEUR_TV") == true
                    || item?.type?.contains("MODEM_DECODEUR_TV") == true) {
                item._links?.let {
                    // Items without a self href are dropped here, so the later data!! always finds
                    // a value.
                    if(it.self?.href != null){
                        filteredList.add(item)
                    }
                }
            }
        }
        // With no kept items, no source is added and the mediator never emits.
        filteredList.forEach { item ->
                    val data = item?._links?.self?.href
                    val source = repository.getEquipementFixeDetail(data!!,mApplication)
                    result.addSource(source, object : Observer<EquipementFixeDetail> {
                        override fun onChanged(EquipementFixeDetail: EquipementFixeDetail) {
                            temporal.add(EquipementFixeDetail)
                               // The list is published when the arrivals equal the kept count:
                               // with three kept items it emits once, after the third detail. Any
                               // further emission from a source makes the size four, so nothing
                               // more is published.
                               if (temporal.size == filteredList.size){
                                   result.value = temporal
                               }
                        }
                    })
                }
        return result
    }

    fun getEquipementFixeDetail(href: String): LiveData<MutableList<EquipementFixeDetail>> {
        val equipementFixe = repository.getEquipementsFixe(href= href, context = mApplication)
        // Each new collection result makes switchMap drop the previous combined LiveData.
        val uiModel = Transformations.switchMap(equipementFixe) { equipement -> transformEquipementFixe(equipement)}
        return uiModel
    }

}
