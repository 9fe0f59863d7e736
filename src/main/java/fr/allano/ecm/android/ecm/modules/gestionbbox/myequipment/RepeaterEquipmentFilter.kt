/*
 * Predicate that accepts an equipment when it is one of the given repeaters or one of the
 * equipments under a repeater, compared with Equipment equality.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

class RepeaterEquipmentFilter(private val repeaters: List<Equipment>) : (Equipment) -> Boolean {
    override fun invoke(equipment: Equipment): Boolean {
        // The flat list is rebuilt on every call.
        val list = mutableListOf<Equipment>()
        repeaters.forEach {
            list.addAll(it.equipments + it)
        }

        return list.contains(equipment)
    }
}
