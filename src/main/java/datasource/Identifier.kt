package datasource

/**
 * The id of an entity that the SDK loads or stores; each kind of entity has its own form.
 */
interface Identifier
