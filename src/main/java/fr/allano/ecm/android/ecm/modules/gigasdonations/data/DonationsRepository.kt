/*
 * Loads donation eligibility through an authenticated lambda call and turns the response into card
 * rows and help links. loadResult posts each answer, or an error response, into one LiveData.
 * getItems maps it to rows, and getStatus decides which rows start switched on. A single shared
 * instance holds that LiveData until getClear drops it.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import fr.allano.a360dataloader.amazon.AmazonLambdaKind
import fr.allano.a360dataloader.amazon.AmazonListener
import fr.allano.a360dataloader.amazon.AmazonRole
import fr.allano.a360dataloader.amazon.AmazonUtils
import fr.allano.a360dataloader.amazon.objetjson.AmazonDonations
import fr.allano.a360dataloader.amazon.objetjson.DonationsInvokeResponse
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.utils.StringUtils2
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsItemAdapter
import fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsLinkAdapter
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat

class DonationsRepository(val context: Context) {

    companion object {
        @Volatile
        private var instance: DonationsRepository? = null

        /**
         * Synchronized lazy creation keeps one repository; later calls reuse the first context
         * passed in.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DonationsRepository {
            if (DonationsRepository.instance == null) {
                DonationsRepository.instance = DonationsRepository(context)
            }
            return DonationsRepository.instance!!
        }
    }

    private val result: MutableLiveData<DonationsInvokeResponse> = MutableLiveData<DonationsInvokeResponse>()

    /**
     * The next getInstance builds a fresh repository with empty LiveData.
     */
    fun getClear() {
        DonationsRepository.instance = null
    }

    /**
     * Recomputed on every posted response. Contracts without a number are dropped.
     */
    fun getItems() = Transformations.map(getResultLiveData()) {
        val list = it.getContratctEligibleOuDejaDonne()
                .filter { StringUtils2.isNotEmpty(it.number) }
                .sortedBy { !it.isEligible() }.mapIndexed { index, it ->
            // The first eligible contract is pre-selected, every eligible one when the status is ALL
            val display = !((!it.isEligible() || index != 0) && (!it.isEligible() || getStatus() != DonationStatus.ALL))
            DonationsItemAdapter.Item(id = it.id, number = MsisdnFormat.formatFrom33(it.number), enabled = display, isEligible = it.isEligible())
        }
        val eligibles = list.filter { it.isEligible }
        val ineligibles = list.filter { !it.isEligible }
        // Example: one ineligible contract yields the singular info text, two or more the plural.
        // The info row's isEligible is false, so getEnabledItems skips it.
        if (CollectionUtils.isNotEmpty(ineligibles)) {
            // Info row placed between the eligible and the ineligible contracts
            eligibles + DonationsItemAdapter.Item(number = if (CollectionUtils.size(ineligibles) > 1) Wording.getString("fragment_donations_items_infos") else Wording.getString("fragment_donations_item_info")) + ineligibles
        } else list
    }

    /**
     * Builds three links, each with its title and URL taken from the wording.
     */
    fun getLinks(): ArrayList<DonationsLinkAdapter.Item> {
        val items = ArrayList<DonationsLinkAdapter.Item>()

        items.add(DonationsLinkAdapter.Item(
                title = Wording.getString("fragment_donations_link_faq"),
                link = Wording.getUrl("url_donations_link_faq")
        ))
        items.add(DonationsLinkAdapter.Item(
                title = Wording.getString("fragment_donations_link_discover"),
                link = Wording.getUrl("url_donations_link_discover")
        ))
        items.add(DonationsLinkAdapter.Item(
                title = Wording.getString("fragment_donations_link_legal"),
                link = Wording.getUrl("url_donations_link_legal")
        ))

        return items
    }

    /**
     * Exposes the mutable LiveData, so callers can post values too.
     */
    fun getResult() = result

    fun getResultLiveData(): LiveData<DonationsInvokeResponse> = result

    /**
     * The upper-cased flag must match an enum constant name. A missing flag defaults to FALSE, and
     * an unknown value throws and is logged as FALSE.
     */
    fun getStatus(): DonationStatus = try {
        DonationStatus.valueOf(Wording.getString("flag_activer_NPM_don_de_gigas", "false").toUpperCase())
    } catch (e: Exception) {
        ExceptionLogger.log(e)
        DonationStatus.FALSE
    }

    fun loadResult() {
        EcmLog.d("DonationsEligibilite", "DonationsEligibilite")
        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.DonationsEligibilite, AmazonDonations("dons-gigas", "eligibilite"), object : AmazonListener<DonationsInvokeResponse> {
            override fun onSuccess(value: DonationsInvokeResponse) {
                EcmLog.i("DonationsEligibilite", value.isPersonneEligible())
                // postValue hands the value to the main thread, so the lambda callback may run on
                // any thread.
                result.postValue(value)
            }

            override fun onError(error: String) {
                EcmLog.e("DonationsEligibilite", error)
                // On error, observers still receive a value: isError is true and payload is null.
                val response = DonationsInvokeResponse()
                response.isError = true
                response.payload = null
                result.postValue(response)
            }
        })
    }
}
