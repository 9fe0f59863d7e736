/*
 * Adds no behaviour of its own; a CellProbe is an ObjectPool built from a PreferencesWrapper.
 */
package app.kpi3;

public class CellProbe extends ObjectPool {

    public CellProbe(PreferencesWrapper aPreferencesWrapper) {
        super(aPreferencesWrapper);
    }
}
