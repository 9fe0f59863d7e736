/*
 * Implements the arch Function interface so it can serve as a mapping function; it returns a new
 * list, and equal signals keep their input order because sortedWith is stable.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import androidx.arch.core.util.Function

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

// Keeps only wifi devices, strongest signal first.
internal object WifiDevicesSorter : Function<List<Equipment>, List<Equipment>> {
  override fun apply(input: List<Equipment>): List<Equipment> {
    return (input
        .filter { it.isWifi }).sortedWith(SignalComparator())
  }
}
