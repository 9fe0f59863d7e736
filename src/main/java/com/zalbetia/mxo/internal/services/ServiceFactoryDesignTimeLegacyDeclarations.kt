package com.zalbetia.mxo.internal.services

import app.highlight.OverlayManager
import app.calletix.PreviewContract
import app.preview.PreviewActions
import app.preview.PreviewView
import app.serialization.createJson
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeUiLifecycle
import kotlinx.serialization.json.Json

/**
 * Locates a [DesignTimeUiLifecycle] instance for the pop-over, or null if it is not found.
 *
 * @param locator The service locator capable of finding the popover manager.
 * @return Instance of [DesignTimeUiLifecycle], or null if not found.
 */
fun getDesigntimePopOverManager(locator: ServiceLocator?): DesignTimeUiLifecycle? {
    // A null locator, a missing entry or an entry of another type all give null, since as? never
    // throws. Every getter below passes allowRecursive = false.
    return locator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_POPOVER_MANAGER, populateWhenNotFound = false) as? DesignTimeUiLifecycle?
}

/**
 * Locates a [DesignTimeUiLifecycle] instance for the preview panel, or null if it is not found.
 *
 * @param locator The service locator capable of finding the preview panel manager.
 * @return Instance of [DesignTimeUiLifecycle], or null if not found.
 */
fun getDesigntimePreviewPanelManager(locator: ServiceLocator?): DesignTimeUiLifecycle? {
    return locator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_MANAGER, populateWhenNotFound = false) as? DesignTimeUiLifecycle?
}

/**
 * Locates a [DesignTimeUiLifecycle] instance for the dradanex, or null if it is not found.
 *
 * @param locator The service locator capable of finding the dradanex manager.
 * @return Instance of [DesignTimeUiLifecycle], or null if not found.
 */
fun getDesigntimeDradanexManager(locator: ServiceLocator?): DesignTimeUiLifecycle? {
    return locator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_MANAGER, populateWhenNotFound = false) as? DesignTimeUiLifecycle?
}

/**
 * Locates the designtime highlighter manager, or null if it is not found.
 *
 * @param locator The service locator capable of finding the highlighter manager.
 * @return Instance of [DesignTimeUiLifecycle], or null if not found.
 */
fun getDesigntimeHighlighterManager(locator: ServiceLocator?): DesignTimeUiLifecycle? {
    return locator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HIGHLIGHTER_MANAGER, populateWhenNotFound = false) as? DesignTimeUiLifecycle?
}

/**
 * Locates the preview panel view, or null if it is not found.
 *
 * @param locator The service locator capable of finding the preview panel view.
 * @return The preview panel view, or null if it cannot be found.
 */
fun getDesigntimePreviewPanelView(locator: ServiceLocator?): PreviewView? {
    // The same null rules apply here, but the result is checked against PreviewView, not
    // DesignTimeUiLifecycle.
    return locator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_VIEW, populateWhenNotFound = false) as? PreviewView?
}

/**
 * Locates the preview panel presenter, or null if it is not found.
 *
 * @param locator The service locator capable of finding the preview panel presenter.
 * @return The preview panel presenter, or null if not found.
 */
fun getDesigntimePreviewPanelPresenter(locator: ServiceLocator?): PreviewActions? {
    return locator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_PRESENTER, populateWhenNotFound = false)
        as? PreviewActions?
}

/**
 * Locates the dradanex presenter, or null if it is not found.
 *
 * @param locator The service locator capable of finding the dradanex presenter.
 * @return The dradanex presenter, or null if not found.
 */
fun getDesigntimeDradanexPresenter(locator: ServiceLocator?): PreviewContract? {
    return locator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_PRESENTER, populateWhenNotFound = false)
        as? PreviewContract?
}

/**
 * Locates the highlight drawer, or null if it is not found.
 *
 * @param locator The service locator capable of finding the highlight drawer.
 * @return The highlight drawer, or null if not found.
 */
fun getDesigntimeHighlightDrawer(locator: ServiceLocator?): OverlayManager? {
    return locator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HIGHLIGHT_DRAWER, populateWhenNotFound = false)
        as? OverlayManager?
}

/**
 * Locates the design mode JSON format, or builds one from the base JSON format if not found.
 *
 * @param locator The service locator capable of finding the design mode JSON format.
 * @return Instance of [Json], or a format built from the base JSON format.
 */
fun getDesigntimeJsonFormat(locator: ServiceLocator?): Json {
    // Unlike the getters above, this uses locate's default for allowRecursive.
    val found = locator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT)
    // An entry that is not a Json is treated like a missing one. The fallback is built again on
    // every call and never stored, so two calls can return different instances.
    return found as? Json ?: Json(createJson(), LegacyDesigntimeJsonFormatBuilder)
}
