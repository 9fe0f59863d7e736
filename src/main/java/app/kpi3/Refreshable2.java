/*
 * Declares a single refresh operation with no arguments and no result.
 */
package app.kpi3;

public interface Refreshable2 {

    void refresh();
}
