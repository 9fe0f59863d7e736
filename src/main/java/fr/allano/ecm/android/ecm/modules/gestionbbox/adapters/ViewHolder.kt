/*
 * Looks up a row's image and title views once when the holder is created, so later binding reuses
 * them instead of searching the layout again.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.allano.ecm.android.R

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.image)
    val title: TextView = view.findViewById(R.id.title)
}
