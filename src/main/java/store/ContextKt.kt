/*
 * Adds a setup extension to Android Context whose body does nothing.
 */
package store

import android.content.Context

fun Context.setup() {
}
