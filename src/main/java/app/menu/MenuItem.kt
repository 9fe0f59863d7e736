/*
 * Describes one menu entry: its label resource, enabled flag, submit action and optional text.
 */
package app.menu

data class MenuItem(
    val stringRes: Int,
    val enabled: Boolean,
    val onSubmit: () -> Unit = {},
    val text: CharSequence? = null,
    val performCustomBack: (() -> Unit)? = null,
)
