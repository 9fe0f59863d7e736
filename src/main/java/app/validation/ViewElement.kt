/*
 * Describes a view element from JSON. Most ElementInfo properties forward to a delegate that
 * ElementFactory builds from the same map. view and items are parsed here. Construction fails with
 * JsonException if the 'view' field is absent.
 */
package app.validation

import app.fieldmap.JsonException
import app.fieldmap.JsonMap

internal class ViewElement(
    json: JsonMap
) : BaseElement(null), ViewElementInfo {

    override val view: ViewSpec

    override val name: String get() = delegate.name
    override val attributes: List<Attribute> get() = delegate.attributes
    override val kind get() = delegate.kind
    override val children: List<ElementInfo> get() = delegate.children
    override val range get() = delegate.range
    override val items: List<ItemInfo>
    override val type get() = delegate.type
    override val visibility: ElementVisibility get() = delegate.visibility

    /**
     * The forwarding getters read this field only when called, so they work even though it is
     * declared below them.
     */
    private val delegate: ViewElementInfo = ElementFactory(json)

    init {
        val viewJson = json.get("view") ?: throw JsonException("Missing required field: 'view'")
        // The cast throws ClassCastException when 'view' holds something other than a JsonMap.
        view = ViewSpec.fromJson(viewJson.map as JsonMap)
        // items always holds exactly one ViewItem, wrapping the parsed view.
        items = listOf(ItemInfo.ViewItem(view))
    }
}
