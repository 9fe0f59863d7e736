/*
 * Shows Consentement items in a RecyclerView, one row per item with a switch for the name and a
 * text for the description. Each switch toggle is reported to the listener with the item's id and
 * the new state. The adapter never changes the items itself, so the listener must apply the
 * change. change replaces the whole list and redraws all rows.
 */
package fr.allano.ecm.android.ecm.modules.privacy

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.allano.ecm.android.databinding.RecyclerViewListItemConsentementBinding

class ListeConsentAdapter(context: Context, private val mListener: OnReceivedResponseConsentement) : RecyclerView.Adapter<ListeConsentAdapter.ConsentViewHolder>() {

    private var items: ArrayList<Consentement> = ArrayList()

    fun change(items: ArrayList<Consentement>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ConsentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentViewHolder {
        val binding = RecyclerViewListItemConsentementBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )

        return ConsentViewHolder(binding, mListener)
    }

    class ConsentViewHolder constructor(private val bind: RecyclerViewListItemConsentementBinding,
                                        private val mListener: OnReceivedResponseConsentement?) : RecyclerView.ViewHolder(bind.root) {
        private val status: Switch = bind.status
        private val description: TextView = bind.descriptionConsent

        fun bind(item: Consentement?) {
            bind.status.text = item?.name
            // The old listener is removed before setting the checked state, so a recycled row does
            // not report this programmatic change as a toggle. A fresh listener is attached
            // afterwards.
            bind.status.setOnCheckedChangeListener(null)
            // A null item throws here because it is asserted non-null.
            bind.status.isChecked = item?.isChecked()!!
            bind.descriptionConsent.text = item?.description

            bind.status.setOnCheckedChangeListener { buttonView, isChecked ->
                mListener?.onReceivedConsentement(item?.id!!, isChecked)
            }
        }
    }
}
