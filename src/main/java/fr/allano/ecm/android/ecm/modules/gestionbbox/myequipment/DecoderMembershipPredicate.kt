/*
 * Returns true when an equipment is one of the given decoders or in any decoder's equipments list;
 * callers pass it to filterNot so such hosts are not listed on their own.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

/**
 * Check if [Equipment] is a decoder or connected to one
 */
class DecoderMembershipPredicate(
    switchs: List<Equipment>,
    private val decoders: List<Equipment>,
    repeaters: List<Equipment>
) :
    (Equipment) -> Boolean {

    override fun invoke(it: Equipment): Boolean {
        var decoderEquipments = ArrayList<Equipment>()
        for(group in decoders) {
            decoderEquipments.addAll(group.equipments + group)
        }

        return decoderEquipments.contains(it)
    }
}
