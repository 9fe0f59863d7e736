/*
 * Gives subclasses java.util.Observable's observer registration and notification under an abstract
 * base type.
 */
package app.kpi3;

import java.util.Observable;

public abstract class ObservableBase extends Observable {
}
