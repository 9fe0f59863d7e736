/*
 * Sets a TextView's text to the Wording string for the given key.
 */
package fr.allano.a360dataloader.extensions

import android.widget.TextView

import fr.allano.a360dataloader.wording.Wording

fun TextView.wording(key: String) {
    this.text = Wording.getString(key)
}
