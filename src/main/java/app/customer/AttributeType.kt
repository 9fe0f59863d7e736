package app.customer

/**
 * The data type of a customer attribute, named as the admin API names it.
 */
enum class AttributeType {
    NUMERIC,
    SYMBOLIC,
    BOOLEAN,
    DATETIME,
    STRUCTURE,
    LIST,
    ANY,
    KEY,
}
