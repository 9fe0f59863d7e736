/*
 * Lists Rule items in a RecyclerView using the item_schedule_wifi data-binding layout, starting
 * from an empty list. A new list arrives through change, which triggers a full redraw, and each
 * row is filled by setting the layout's rule variable on its holder.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ItemScheduleWifiBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule

class RulesAdapter(private var rules: List<Rule> = ArrayList()) :
    RecyclerView.Adapter<RulesAdapter.ViewHolder>() {

    fun change(rules: List<Rule>) {
        this.rules = rules
        // Rebinds all rows without item animations, since no per-item differences are computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return rules.size
    }

    override fun onBindViewHolder(holder: RulesAdapter.ViewHolder, position: Int) {
        holder.bind(rules[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RulesAdapter.ViewHolder {
        // Inflated without attaching to parent, because RecyclerView adds the row view itself.
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_schedule_wifi, parent, false
            )
        )
    }

    inner class ViewHolder(private val binding: ItemScheduleWifiBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(rule: Rule) {
            binding.rule = rule
            binding.executePendingBindings()
        }
    }
}
