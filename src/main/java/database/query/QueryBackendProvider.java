/*
 * Holds one shared SqlCipherQueryBackend in a static field and hands it out through getBackend.
 */
package database.query;

public abstract class QueryBackendProvider {

    private static QueryBackend backend = new SqlCipherQueryBackend();

    public static QueryBackend getBackend() {
        return backend;
    }

}
