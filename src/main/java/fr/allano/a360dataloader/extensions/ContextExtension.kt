/*
 * Walks a context down its ContextWrapper chain through baseContext until an AppCompatActivity is
 * found, logging and returning null when the chain ends without one.
 */
package fr.allano.a360dataloader.extensions

import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity

import fr.allano.a360dataloader.utils.EcmLog

fun Context.getActivityContext(): AppCompatActivity? {
    var context: AppCompatActivity? = null
    var wrapper: Context = this
    while (context == null) {
        when(wrapper) {
            is AppCompatActivity -> context = wrapper
            // A context that is not a wrapper ends the walk with null.
            !is ContextWrapper -> break
            else -> wrapper = wrapper.baseContext
        }
    }
    context ?: EcmLog.i("CONTEXT_EXTENSION", "Not an activity context")
    return context
}
