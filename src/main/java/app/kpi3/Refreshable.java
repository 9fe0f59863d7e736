/*
 * Declares a single refresh callback that takes no arguments and returns nothing.
 */
package app.kpi3;

public interface Refreshable
{
    public void refresh();
}
