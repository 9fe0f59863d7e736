package com.zalbetia.mxo.internal.legacy.utils

import app.element.ElementInfo
import layout.LayoutInfo
import android.view.View

class ElementItem(private var view: View?, private var path: String?, private var tag: String?) {
    private var parentElement: ElementItem? = null
    private var highlighted = false
    private var scrollable = false
    private var forceMatch = false
    private var expanded = false
    private var locked = false
    private var node: LayoutInfo? = null
    private var parent: ElementItem? = null
    private var parentSet = false

    private val children = ArrayList<ElementItem>()
    private var depth = 0
    private val bounds = Bounds()

    fun setLocked(isLocked: Boolean) {
        locked = isLocked
    }

    fun setExpanded(isExpanded: Boolean) {
        expanded = isExpanded
    }

    fun setForceMatch(isForceMatch: Boolean) {
        forceMatch = isForceMatch
    }

    /**
     * Separate from parent; setting it does not set parentSet.
     */
    fun setParentElement(parentElement: ElementItem) {
        this.parentElement = parentElement
    }

    fun setPath(path: String) {
        this.path = path
    }

    fun setLayoutInfo(node: LayoutInfo?) {
        this.node = node
    }

    // sort descending
    fun sortChildrenBySize() {
        // Comparator compares r before l, giving largest area first, e.g. areas 100 and 400 sort
        // as 400, 100. A null view counts as area 0.
        children.sortWith { l, r ->
            val rSize = r.view.let { (it?.width ?: 0) * (it?.height ?: 0) }
            val lSize = l.view.let { (it?.width ?: 0) * (it?.height ?: 0) }
            rSize - lSize
        }
    }

    fun addChild(childElement: ElementItem) {
        children.add(childElement)
    }

    fun isParentSet(): Boolean {
        return parentSet
    }

    fun hasChildWithPath(path: String): Boolean {
        for (i in children.indices) {
            val child = children[i]
            // Children with an empty or null path never match, even when path is "".
            if (child.getPath().isNotEmpty() && child.getPath() == path) {
                return true
            }
        }
        return false
    }

    fun getParent(): ElementItem? {
        return parent
    }

    fun getDepth(): Int {
        return depth
    }

    fun getChild(i: Int): ElementItem {
        return children[i]
    }

    /**
     * Returns the backing list, not a copy, so later addChild and removeChild calls show through
     * it.
     */
    fun getChildren(): List<ElementItem> {
        return children
    }

    fun getView(): View? {
        return view
    }

    fun getBounds(): Bounds {
        return bounds
    }

    fun getTag(): String? {
        return tag
    }

    fun getParentElement(): ElementItem? {
        return parentElement
    }

    private var info: ElementInfo? = null
    private var focused = false
    private var rendered = false
    private var offset = 0

    /** The element's kind, from its view unless set. */
    fun getInfo(): ElementInfo = info ?: ElementInfo.of(view).also { info = it }

    /** The element's kind, as the tracking listeners name it: its code picks the tracker. */
    fun getViewType(): ElementInfo = getInfo()

    /** The one element that this one only wraps: its only child, null when it has none or several. */
    fun getNestedElement(): ElementItem? = children.singleOrNull()

    fun setInfo(info: ElementInfo) {
        this.info = info
    }

    /** An interaction's own element groups the elements of its screen. */
    fun isGroup(): Boolean = matches()

    fun isTab(): Boolean = getInfo().getType() == "TI" || getInfo().getType() == "STI"

    /** A list row or tab item: the same element stands in each of its list's rows. */
    fun isGroupable(): Boolean = getInfo().getType() in listOf("LI", "STI", "STS", "TI")

    /** A list row or tab item alone in its list, so its group holds only itself. */
    fun isUnique(): Boolean = isGroupable() && parent?.getChildren()?.size == 1

    fun hasParent(): Boolean = parentSet

    /** First among its parent's children. */
    fun isLeading(): Boolean = parent?.getChildren()?.firstOrNull() === this

    /** Last among its parent's children. */
    fun isTrailing(): Boolean = parent?.getChildren()?.lastOrNull() === this

    fun setFocused(focused: Boolean) {
        this.focused = focused
    }

    fun setRendered(rendered: Boolean) {
        this.rendered = rendered
    }

    /** Orders the children for drawing, the largest first. */
    fun prepare() = sortChildrenBySize()

    /** The element whose top the element's box reaches up to: its parent element, if set. */
    fun getAnchor(): ElementItem? = parentElement

    fun needsAdjust(): Boolean = parentElement != null

    /** Moves the element's content down by offset pixels within its stretched box. */
    fun shift(offset: Int) {
        this.offset += offset
    }

    fun getOffset(): Int = offset

    /** The element's box on screen. */
    fun getFrame(): Bounds = bounds

    /** The element's path, as the capture and highlight code names it. */
    fun getName(): String = getPath()

    /** The view whose value a capture takes. */
    fun getValue(): View? = view

    /** The element's path, as the tracking listeners name it. */
    fun getUiPath(): String = getPath()

    /** The path of the interaction the element belongs to. */
    fun getInteractionPath(): String? = tag

    fun getPath(): String {
        // A null path is reported as "".
        return if (path == null) ""
        else path!!
    }

    fun getLayoutInfo(): LayoutInfo? {
        return node
    }

    fun isHighlighted(): Boolean {
        return highlighted
    }

    fun isScrollable(): Boolean {
        return scrollable
    }

    fun isLocked(): Boolean {
        return locked
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    fun matches(): Boolean {
        // Also true when path and tag are both null.
        return forceMatch || path == tag
    }

    fun removeChild(child: ElementItem): Boolean {
        return children.remove(child)
    }

    fun removeChildByPath(path: String) {
        // Removes only the first child with this path; a child with a null path matches "".
        for (i in children.indices) {
            if (children[i].getPath() == path) {
                children.removeAt(i)
                return
            }
        }
    }

    fun clearChildren() {
        children.clear()
    }

    fun setParent(parent: ElementItem?) {
        // A null argument is ignored, so once set, parent can never be cleared and parentSet stays
        // true.
        if (parent != null) {
            this.parent = parent
            parentSet = true
        }
    }

    fun setDepth(depth: Int) {
        this.depth = depth
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    class Bounds {
        /**
         * origin stores [x, y]; extent stores [width, height].
         */
        private val origin = IntArray(2)
        private val extent = IntArray(2)
        fun getExtentHeight(): Int {
            return extent[1]
        }

        fun getExtentWidth(): Int {
            return extent[0]
        }

        fun getOriginX(): Int {
            return origin[0]
        }

        fun getOriginY(): Int {
            return origin[1]
        }

        fun setOriginX(x: Int) {
            origin[0] = x
        }

        fun setOriginY(y: Int) {
            origin[1] = y
        }

        fun setExtentHeight(extentHeight: Int) {
            extent[1] = extentHeight
        }

        fun setExtentWidth(extentWidth: Int) {
            extent[0] = extentWidth
        }

        fun getLeft(): Int = getOriginX()

        fun getTop(): Int = getOriginY()

        fun getWidth(): Int = getExtentWidth()

        fun getHeight(): Int = getExtentHeight()

        fun setLeft(left: Int) = setOriginX(left)

        fun setTop(top: Int) = setOriginY(top)

        fun setWidth(width: Int) = setExtentWidth(width)

        fun setHeight(height: Int) = setExtentHeight(height)
    }
}
