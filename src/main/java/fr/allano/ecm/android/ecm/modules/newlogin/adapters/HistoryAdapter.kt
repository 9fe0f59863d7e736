/*
 * Shows LoginHistory rows through data binding and reports taps to a listener. The adapter keeps
 * the list it was given as its backing store. addAll replaces that list's contents and redraws
 * every row. Each holder looks up the tapped row by its current adapter position at the moment of
 * the click.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.allano.a360dataloader.amazon.entities.LoginHistory
import fr.allano.ecm.android.databinding.HistoryItemBinding

class HistoryAdapter(val histories: ArrayList<LoginHistory>) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    interface ClickListener {
        fun onHistoryClick(history: LoginHistory)
    }

    /**
     * Clears before adding, so an empty input leaves an empty list. The whole list is redrawn
     * rather than diffed.
     */
    fun addAll(histories: List<LoginHistory>) {
        this.histories.clear()
        this.histories.addAll(histories)
        notifyDataSetChanged()
    }

    /**
     * Optional: taps are dropped while it is null.
     */
    var clickListener: ClickListener? = null
    override fun getItemCount(): Int {
        return histories.size
    }

    inner class ViewHolder(private val binding: HistoryItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        fun bind(history: LoginHistory) {
            binding.history = history
            // The holder itself is the click listener, so the row is resolved when the tap
            // happens, not captured when it is bound.
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val position = adapterPosition
            // NO_POSITION is reported when the holder has been removed or a layout is pending.
            // Returning here avoids indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) return
            clickListener?.onHistoryClick(histories[position])
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = histories[position]
        holder.bind(history)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

}
