package fr.allano.ecm.android.ecm.modules.extensions

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

/**
 * This method allows to end the current activity.
 */
fun Context.finish() {
    (this as? AppCompatActivity)?.finish()
}
