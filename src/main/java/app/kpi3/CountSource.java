/*
 * Supplies a single int count through getCount.
 */
package app.kpi3;

public interface CountSource {
    int getCount();
}
