/*
 * Returns true when an equipment is one of the given repeaters or in any repeater's equipments
 * list, so filterNot keeps devices behind a repeater from also being listed on their own.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

/**
 * Check if [Equipment] is a repeater or connected to one
 */
class RepeaterMembershipPredicate(switchs: List<Equipment>, decoders: List<Equipment>, private val repeaters: List<Equipment>
) :
    (Equipment) -> Boolean {

    override fun invoke(it: Equipment): Boolean {
        var repeaterEquipments = ArrayList<Equipment>()
        for(group in repeaters) {
            repeaterEquipments.addAll(group.equipments + group)
        }
        return repeaterEquipments.contains(it)
    }
}
