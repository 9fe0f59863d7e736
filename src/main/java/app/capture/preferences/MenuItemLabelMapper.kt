/*
 * Turns the selected preference key into a label built from its group and name, or gives null when
 * there is no key.
 */
package app.capture.preferences

import app.effects.preferenceKey
import app.prefs2.PreferenceKey

object MenuItemLabelMapper {

    fun toLabel(item: PreferenceKey?): String? {
        return item?.let { preference ->
            preferenceKey(preference.belongsTo, preference.name)
        }
    }

}
