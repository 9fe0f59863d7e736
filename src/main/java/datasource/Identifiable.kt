package datasource

/**
 * An entity known by its [id].
 */
interface Identifiable {
    val id: Identifier?
}
