/*
 * Lookups over interaction and capture configurations: finding a configuration by URL, checking
 * whether an element path matches any summary, and sorting summary paths into context paths and
 * wildcard group paths. The paired contains and collect functions differ only in how each summary
 * type exposes its path, nullable and wrapped or plain.
 */
@file:JvmName("InteractionPaths")

package app.highlight

import androidx.collection.ArrayMap
import app.interaction2.InteractionConfiguration
import app.capture3.CaptureAttributeConfigurationSummary
import app.tracking.CaptureActivityConfigurationSummary
import com.zalbetia.mxo.internal.legacy.utils.ElementItem
import app.elements.ElementPathResolver
import app.elements.collectMatchingPaths

fun findConfigByUrl(
    interactionConfigurationList: List<InteractionConfiguration>,
    url: String?
): InteractionConfiguration? {
    // A null url never matches, not even a configuration with a null path; comparison uses the
    // path's ASCII string and the first match is returned.
    if (url != null) {
        interactionConfigurationList.forEach { interactionConfiguration ->
            if (url == interactionConfiguration.path?.toASCIIString()) {
                return interactionConfiguration
            }
        }
    }

    return null
}

fun containsElementPath(
    items: List<CaptureActivityConfigurationSummary>,
    elementPath: String
): Boolean {
    // Each stored path is passed with its list index to resolvePath, and the result is compared
    // with elementPath; a null path is treated as an empty string.
    items.forEachIndexed { index, attributeConfigurationSummary ->
        val path = attributeConfigurationSummary.path?.value.orEmpty()
        if (elementPath == ElementPathResolver.resolvePath(path, index)) {
            return true
        }
    }

    return false
}

fun containsVisualElementPath(
    items: List<CaptureAttributeConfigurationSummary>,
    elementPath: String
): Boolean {
    items.forEachIndexed { index, summary ->
        if (elementPath == ElementPathResolver.resolvePath(summary.path, index)) {
            return true
        }
    }

    return false
}

fun collectElementPaths(
    elementsPathMap: ArrayMap<String, Any?>,
    contextElementsPath: ArrayList<String>,
    interactionRootNodeElement: ElementItem,
    groupElementsPath: ArrayList<String>,
    list: List<CaptureActivityConfigurationSummary>?
) {
    // Paths that are keys of elementsPathMap go into contextElementsPath, and other paths
    // containing "*" are expanded against the root element into groupElementsPath. Any other path
    // is ignored, and a null list or null path adds nothing.
    list?.forEach { item ->
        item.path?.value?.let { path ->
            if(elementsPathMap.containsKey(path)) {
                contextElementsPath.add(path)
            } else if(path.contains("*")) {
                collectMatchingPaths(interactionRootNodeElement, groupElementsPath, path)
            }
        }
    }
}

fun collectVisualElementPaths(
    elementsPathMap: ArrayMap<String, Any?>,
    contextElementsPath: ArrayList<String>,
    interactionRootNodeElement: ElementItem,
    groupElementsPath: ArrayList<String>,
    list: List<CaptureAttributeConfigurationSummary>?
) {
    list?.forEach { item ->
        if(elementsPathMap.containsKey(item.path)) {
            contextElementsPath.add(item.path)
        } else if(item.path.contains("*")) {
            collectMatchingPaths(interactionRootNodeElement, groupElementsPath, item.path)
        }
    }
}
