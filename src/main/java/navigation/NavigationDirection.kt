package navigation

import android.os.Bundle

/**
 * A screen of the admin mode that the navigation stack can show: the fragment that draws it, its
 * arguments, its title and the id it is known by.
 */
abstract class NavigationDirection {
    abstract val arguments: Bundle?

    abstract val fragmentClass: Class<*>

    abstract val title: String

    abstract val defaultId: Int?

    /**
     * The id the navigation events name this screen by.
     */
    open val id: Int?
        get() = defaultId
}
