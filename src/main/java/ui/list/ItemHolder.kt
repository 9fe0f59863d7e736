/*
 * Base RecyclerView holder whose bind passes each AuthToken to the subclass's onBind.
 */
package ui.list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: AuthToken) = onBind(item)
    abstract fun onBind(item: AuthToken)
}
