/*
 * Returns true when an equipment is a switch entry or one of the hosts it groups; switch entries
 * are copies of a member, so contains relies on Equipment equality to match them.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

/**
 * Check if [Equipment] is a switch or connected to one
 */
class SwitchMembershipPredicate(
    private val switchs: List<Equipment>,
    decoders: List<Equipment>,
    repeaters: List<Equipment>
) :
    (Equipment) -> Boolean {

    override fun invoke(it: Equipment): Boolean {
        var switchEquipments = ArrayList<Equipment>()
        for(group in switchs) {
            switchEquipments.addAll(group.equipments + group)
        }

        return switchEquipments.contains(it)
    }
}
