/*
 * Holder base that looks up its title and description TextViews once, when the holder is
 * constructed.
 */
package ui.list

import android.view.View
import android.widget.TextView

import preferences.R

abstract class PrefHolder(itemView: View) : ItemHolder(itemView) {
    protected val titleView: TextView = itemView.findViewById(R.id.ua_pref_title)
    protected val descriptionView: TextView = itemView.findViewById(R.id.ua_pref_description)
}
