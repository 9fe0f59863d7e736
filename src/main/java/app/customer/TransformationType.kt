package app.customer

/**
 * How a captured value is transformed before it is stored in a customer attribute.
 */
enum class TransformationType {
    AS_PROVIDED,
    LOWER_CASE,
    UPPER_CASE,
}
