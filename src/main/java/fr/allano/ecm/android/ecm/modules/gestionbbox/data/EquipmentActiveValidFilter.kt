/*
 * Predicate keeping only equipment that is both active and valid, usable as a filter function.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.data

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

object EquipmentActiveValidFilter: (Equipment) -> Boolean {
    override fun invoke(equipment: Equipment): Boolean {
        return equipment.isActive && equipment.isValid
    }
}
