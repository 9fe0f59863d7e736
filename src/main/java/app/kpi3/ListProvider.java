/*
 * Builds an ArrayList of triggers from a ListSource.
 */
package app.kpi3;

import java.util.ArrayList;

public abstract interface ListProvider {
    public abstract ArrayList createTriggers(ListSource paramListSource);
}
