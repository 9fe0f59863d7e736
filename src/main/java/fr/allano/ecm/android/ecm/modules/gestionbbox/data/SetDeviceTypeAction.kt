/*
 * Action that overwrites an equipment's deviceType with the fixed string "Device" and returns
 * nothing.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.data

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

object SetDeviceTypeAction: (Equipment) -> Unit {
    override fun invoke(name: Equipment): Unit {
        name.deviceType = "Device"
    }
}
