/*
 * Predicate keeping only equipment whose isActive flag is true, usable as a filter function.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.data

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

object EquipmentActiveFilter : (Equipment) -> Boolean{
    override fun invoke(equipment: Equipment): Boolean {
        return equipment.isActive
    }
}
