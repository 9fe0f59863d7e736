/*
 * Stateless singleton that serves as a DataSourceKey through its one shared INSTANCE.
 */
package app.install;

import datasource.DataSourceKey;

public final class SharedInstance implements DataSourceKey {
    public static final SharedInstance INSTANCE = new SharedInstance();

    private SharedInstance() {
    }
}
