package res

import android.widget.TextView
import app.login3.AfterTextChangedWatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The producer of a callbackFlow of [view]'s text: each change is sent as the whole text, and the
 * watcher is removed when collection stops.
 */
internal class TextChangeFlow(private val view: TextView) : suspend (ProducerScope<String>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<String>) {
        val watcher = AfterTextChangedWatcher { scope.trySend(it?.toString().orEmpty()) }
        view.addTextChangedListener(watcher)
        scope.awaitClose { view.removeTextChangedListener(watcher) }
    }
}
