/*
 * Predicate keeping only repeater extenders whose isActive flag is true, usable wherever a filter
 * function is expected.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.data

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxRepeaters

object EoleRepeatersActiveFilter: (BboxRepeaters.ExtenderList) -> Boolean {
    override fun invoke(extender: BboxRepeaters.ExtenderList): Boolean {
        return extender.isActive
    }
}
