package navigation

import android.os.Bundle

/**
 * A screen of the admin mode that the navigation stack can show: the fragment that draws it, its
 * arguments, and the names, ids and action bar mode that the screens give it.
 */
abstract class NavigationDirection {
    abstract val fragmentClass: Class<*>

    open val arguments: Bundle?
        get() = null

    open val title: String?
        get() = null

    open val screenName: String?
        get() = null

    open val defaultId: Int?
        get() = null

    open val screenId: Int?
        get() = null

    open val titleRes: Int?
        get() = null

    val args: Bundle?
        get() = arguments

    /**
     * The name the screen's fragment is kept under in the back stack.
     */
    open val tag: String
        get() = title ?: screenName ?: javaClass.simpleName

    /**
     * The id the navigation events name this screen by.
     */
    open val id: Int?
        get() = screenId ?: titleRes ?: defaultId

    /**
     * [Int.MIN_VALUE] shows the action bar above the screen; any other value hides it.
     */
    open val actionBarMode: Int
        get() = defaultId ?: 0

    /**
     * Whether showing this screen dismisses the message on display.
     */
    open fun dismissesMessage(): Boolean = false
}
