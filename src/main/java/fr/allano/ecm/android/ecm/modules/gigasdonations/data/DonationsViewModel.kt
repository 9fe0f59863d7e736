/*
 * Backs the gigas donation screens by reading the item and link lists straight from
 * DonationsRepository, while don turns the user's selection into a remote invocation. A don call
 * first reports a counting tag through sendTag and shows a progress dialog. It then sends the ids
 * of items that are both eligible and enabled, and on a clean response asks the repository to
 * loadResult before opening the REMERCIEMENTS screen. Every exit path of don dismisses the dialog
 * it opened.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.data

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import fr.allano.a360dataloader.amazon.AmazonLambdaKind
import fr.allano.a360dataloader.amazon.AmazonListener
import fr.allano.a360dataloader.amazon.AmazonRole
import fr.allano.a360dataloader.amazon.AmazonUtils
import fr.allano.a360dataloader.amazon.objetjson.AmazonDonations
import fr.allano.a360dataloader.amazon.objetjson.DonationsInvokeResponse
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog
import fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsItemAdapter
import fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsLinkAdapter
import fr.allano.ecm.android.ecm.modules.gigasdonations.ui.DonationsActivity
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod
import java.util.Arrays

class DonationsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built on first access through by lazy, so no repository lookup happens until a getter or don
     * needs it.
     */
    val repository: DonationsRepository by lazy { DonationsRepository.getInstance(application) }

    fun getItems(): LiveData<List<DonationsItemAdapter.Item>> {
        return repository.getItems()
    }

    fun getLinks(): ArrayList<DonationsLinkAdapter.Item> {
        return repository.getLinks()
    }

    /**
     * Counts only items with a non-empty id; for ids a, b and an empty one, with only a enabled
     * and only b not eligible, the label reads all=2 |checked =1 |alreadychecked=1.
     */
    fun sendTag(activity: FragmentActivity?, items: List<DonationsItemAdapter.Item>) {
        val all = items.filter { it.id.isNotEmpty() }.count()
        val checked = items.filter { it.id.isNotEmpty() && it.enabled }.count()
        val alreadychecked = items.filter { it.id.isNotEmpty() && !it.isEligible }.count()

        val nombre = "all=$all |checked =$checked |alreadychecked=$alreadychecked"
        CommanderUtils.getInstance().sendCommanderTag(
            activity,
            "tag_don_giga_clic_je_fais_un_don_nbr",
            "tag_don_giga_clic_je_fais_un_don_nbr",
            true,
            false,
            CommanderUtils.Data.create("%NOMCLIC%", nombre)
        )

    }

    /**
     * The tag goes out before the selection is checked, so it is sent even when nothing is
     * eligible and the call stops early.
     */
    fun don(activity: FragmentActivity?, items: List<DonationsItemAdapter.Item>) {
        sendTag(activity, items)
        val dialogProgress = TransparentProgressDialog(activity)
        dialogProgress.show()
        val instance = repository
        val id =
            items
                .filter { it.isEligible && it.enabled }
                .map { it.id }
                .toTypedArray()
        // An empty selection dismisses the dialog and returns without any remote call.
        if (id.isEmpty()) {
            dialogProgress.dismiss()
            return
        }
        val array = Arrays.toString(id)
        EcmLog.d("DonationsDon", array)
        AmazonUtils.getInstance(instance.context).invoke(
            AmazonRole.Authenticated,
            AmazonLambdaKind.DonationsEligibilite,
            AmazonDonations("dons-gigas", "dons", id),
            object : AmazonListener<DonationsInvokeResponse> {
                override fun onError(error: String) {
                    EcmLog.e("DonationsDon", error)
                    dialogProgress.dismiss()
                    UtilsMethod.displayAlertWording(activity, "label_dialog_error_time_out")
                }

                override fun onSuccess(response: DonationsInvokeResponse) {
                    // A response that carries an error gets the same time-out wording as a
                    // transport failure, so the user sees one message for both.
                    if (!response.hasError()) {
                        instance.loadResult()
                        EcmLog.d("DonationsDon", true)
                        dialogProgress.dismiss()
                        DonationsActivity.open(activity, FragmentName.REMERCIEMENTS)
                    } else {
                        EcmLog.d("DonationsDon", false)
                        dialogProgress.dismiss()
                        UtilsMethod.displayAlertWording(activity, "label_dialog_error_time_out")
                    }
                }
            }
        )
    }
}
