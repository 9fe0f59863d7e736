package app.elements

/**
 * The element that an error listener is told an error was met on.
 */
interface InformationElement
