/*
 * Passes second before first to compareValues, which reverses the natural order of signal; both
 * arguments must be Equipment, as each is cast.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

import kotlin.comparisons.compareValues

// Orders equipments by descending signal.
public class SignalComparator<T> : Comparator<T> {
  public override fun compare(first: T, second: T): Int {
    return compareValues((second as Equipment).signal, (first as Equipment).signal)
  }
}
