package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

import kotlin.jvm.internal.Lambda

// Sort key: the port the equipment is plugged into.
internal object PortSortKey : Lambda<Comparable<*>?>(1), Function1<Equipment, Comparable<*>?> {
  /**
   * The port is returned unchanged as the key, so a null port passes through too.
   */
  override fun invoke(it: Equipment): Comparable<*>? {
    return it.port
  }
}
