/*
 * Emits Unit for each click on a view while the flow is collected, and removes the click listener
 * when collection ends.
 */
package app.res

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun View.clickFlow(): Flow<Unit> = callbackFlow {
    setOnClickListener { trySend(Unit) }

    awaitClose {
        setOnClickListener(null)
    }
}
