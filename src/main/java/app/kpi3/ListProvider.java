package app.kpi3;

import java.util.ArrayList;

/**
 * Loads an ArrayList from the given ListSource.
 */
public abstract interface ListProvider {
    public abstract ArrayList load(ListSource paramListSource);
}
