/*
 * Predicate that accepts an equipment when it is one of the given decoders or one of the
 * equipments under a decoder, compared with Equipment equality.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

class DecoderEquipmentFilter(private val decoders: List<Equipment>) : (Equipment) -> Boolean {
    override fun invoke(equipment: Equipment): Boolean {
        // The flat list is rebuilt on every call, so changes to a decoder's equipments show up at
        // the next test.
        val list = mutableListOf<Equipment>()
        decoders.forEach {
            list.addAll(it.equipments + it)
        }

        return list.contains(equipment)
    }
}
