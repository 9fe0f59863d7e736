/*
 * Serves as the combiner for the label and text selectors.
 */
package app.capture.preferences

object NonBlankPairCheck {

    fun bothNonEmpty(label: String?, text: String?): Boolean {
        var result = false

        // A null or empty value on either side leaves the result false; a string of only spaces
        // still counts as non-empty.
        label?.let { l ->
            if (l.isNotEmpty()) {
                text?.let { txt ->
                    if (txt.isNotEmpty()) {
                        result = true
                    }
                }
            }
        }

        return result
    }

}
