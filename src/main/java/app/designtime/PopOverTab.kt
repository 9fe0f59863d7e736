package app.designtime

/**
 * The tabs of the admin popover on a selected element.
 */
enum class PopOverTab {
    ELEMENT_TAB,
    GROUP_TAB,
    REGION_TAB,
}
