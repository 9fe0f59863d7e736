/*
 * Abstract base for query backends that adds nothing to QueryBackend.
 */
package database.query;

public abstract class BaseQueryBackend implements QueryBackend {
}
