/*
 * Emits the checked radio button's content description on each check change while the flow is
 * collected, and removes the listener when collection ends.
 */
package app.res

import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun RadioGroup.checkedFlow(): Flow<ContentDescription?> = callbackFlow {
    setOnCheckedChangeListener { _, checkId ->
        val radioButton = findViewById<AppCompatRadioButton>(checkId)
        // Emits null when no AppCompatRadioButton has the id (for example -1 after clearCheck) or
        // the button has no description.
        val value = radioButton?.contentDescription?.let { ContentDescription(it.toString()) }

        trySend(value)
    }

    awaitClose {
        setOnCheckedChangeListener(null)
    }
}
