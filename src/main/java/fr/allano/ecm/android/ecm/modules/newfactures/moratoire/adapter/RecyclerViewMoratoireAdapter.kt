/*
 * Lists payment schedule entries for a deferral, binding each row through
 * TextItemMoratoireViewHolder with the full list, a callback, the schedule and a type string.
 * callback and echeancier are lateinit, so both must be set before the first bind or binding
 * throws. change, setEcheancierMoratoire and setTypeEcheanceMoratoire each redraw every row;
 * setCallBack does not.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.OnReceivedList

class RecyclerViewMoratoireAdapter(private val context: Context) :
    RecyclerView.Adapter<TextItemMoratoireViewHolder>() {
    private var items: List<Echeance> = ArrayList()
    lateinit var callback: OnReceivedList
    lateinit var echeancier: AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire
    /**
     * Starts empty, so rows bound before setTypeEcheanceMoratoire receive an empty type.
     */
    private var typeEcheance : String = ""

    fun change(items: List<Echeance>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Ids equal positions, so they follow the index rather than the entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setCallBack(callback: OnReceivedList) {
        this.callback = callback
    }

    fun setEcheancierMoratoire(echeancier: AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire) {
        this.echeancier = echeancier
        notifyDataSetChanged()
    }

    fun setTypeEcheanceMoratoire(typeEcheance: String) {
        this.typeEcheance = typeEcheance
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: TextItemMoratoireViewHolder, position: Int) {
        items[position]?.let { item ->
            holder.bind(item, items, callback, context, typeEcheance, echeancier)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TextItemMoratoireViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.rv_item_facture_moratoire, parent, false).let {
            TextItemMoratoireViewHolder(it)
        }
}
