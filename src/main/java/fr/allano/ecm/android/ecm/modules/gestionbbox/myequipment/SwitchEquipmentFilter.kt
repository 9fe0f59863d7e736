/*
 * Predicate that accepts an equipment when it is one of the given switches or one of the
 * equipments under a switch, compared with Equipment equality.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

class SwitchEquipmentFilter(private val switchs: List<Equipment>): (Equipment) -> Boolean {
    override fun invoke(equipment: Equipment): Boolean {
        // The flat list is rebuilt on every call.
        val list = mutableListOf<Equipment>()
        switchs.forEach {
            list.addAll(it.equipments + it)
        }

        return list.contains(equipment)
    }

}
