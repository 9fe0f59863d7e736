package app.elements

import com.zalbetia.mxo.internal.legacy.utils.ElementItem

/**
 * Resolves configured element paths, where "*" stands for a list row's index.
 */
object ElementPathResolver {
    /** The path with its first "*" taken as the row index. */
    fun resolvePath(path: String, index: Int): String = path.replaceFirst("*", index.toString())
}

/**
 * Adds to paths the name of every element under root (root included) that the pattern matches,
 * "*" matching any row index.
 */
fun collectMatchingPaths(root: ElementItem, paths: ArrayList<String>, pattern: String) {
    val regex = pattern.split("*").joinToString("\\d+") { Regex.escape(it) }.toRegex()
    fun visit(element: ElementItem) {
        if (regex.matches(element.getName())) paths.add(element.getName())
        element.getChildren().forEach { visit(it) }
    }
    visit(root)
}
