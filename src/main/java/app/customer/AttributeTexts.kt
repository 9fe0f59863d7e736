package app.customer

/**
 * The texts of a customer attribute: its name, its description and the key name of its API.
 */
typealias AttributeName = String

typealias AttributeDescription = String

typealias ApiKeyName = String
