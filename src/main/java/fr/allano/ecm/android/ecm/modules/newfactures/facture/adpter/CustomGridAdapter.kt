/*
 * Shows a list of strings as cards in a RecyclerView, one card per position, each inflated from
 * card_item with its text set on bind.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import fr.allano.ecm.android.R

class CustomGridAdapter(
    private val context: Context,
    private val values: ArrayList<String>
) : RecyclerView.Adapter<CustomGridAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return values.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.textView.text = values[i]

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the card its layout params while leaving
        // attachment to the RecyclerView.
        val v: View = LayoutInflater.from(context)
            .inflate(R.layout.card_item, parent, false)
        return ViewHolder(v)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView
        private val card: CardView

        /**
         * Views are looked up once per holder, so each bind only has to set the text.
         */
        init {
            textView = v.findViewById(R.id.textView)
            card = v.findViewById(R.id.card_view)
        }
    }

}
