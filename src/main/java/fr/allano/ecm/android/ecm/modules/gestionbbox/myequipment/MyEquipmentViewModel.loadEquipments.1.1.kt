package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

import kotlin.jvm.internal.Lambda

// Sort key: whether the equipment is connected by ethernet.
internal object EthernetSortKey : Lambda<Comparable<*>?>(1), Function1<Equipment, Comparable<*>?> {
  /**
   * The flag is returned unchanged as the key, so a null flag passes through as is.
   */
  override fun invoke(it: Equipment): Comparable<*>? {
    return it.isEthernet
  }
}
