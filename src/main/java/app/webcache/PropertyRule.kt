package app.webcache

/**
 * A capture attribute point of a cached response: the property's name and the path of the view
 * whose value it takes.
 */
class PropertyRule(val name: String, val path: String)
