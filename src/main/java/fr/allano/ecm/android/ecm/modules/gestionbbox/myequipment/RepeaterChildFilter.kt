/*
 * Predicate matching an equipment that is one of the given repeaters or among their child
 * equipments.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

class RepeaterChildFilter(private val repeaters: List<Equipment>) : (Equipment) -> Boolean {
    override fun invoke(it: Equipment): Boolean {
        // The list is rebuilt on every call.
        var child: MutableList<Equipment> = mutableListOf()
        for (s in repeaters) {
            child.addAll(s.equipments + s)
        }
        return child.contains(it)
    }

}
