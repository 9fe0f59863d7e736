package app.model2

import android.view.View
import app.capture7.TagKeyRegistry

/**
 * Gives [view] the interaction path [interaction] under the registered tag key, where the trackers
 * read it (ViewTags.getTag); nothing happens while no key is registered.
 */
fun setInteractionString(view: View, interaction: String) {
    val key = TagKeyRegistry.getKey()
    if (key != 0) view.setTag(key, interaction)
}
