package ui.text.spans

/**
 * The mark of the text spans of this package: what a [SetSpanOperation] sets on a text.
 */
interface InformationElement
