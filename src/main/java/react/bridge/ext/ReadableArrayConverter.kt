/*
 * Copies each TextItem's text, in list order, into a new React Native array.
 */
package react.bridge.ext

import model.TextItem

fun List<TextItem>.toReadableArray() : com.facebook.react.bridge.ReadableArray =
    com.facebook.react.bridge.Arguments.createArray().also { array ->
        forEach { array.pushString(it.text) }
    }
