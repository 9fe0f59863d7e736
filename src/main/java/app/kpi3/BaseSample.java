/*
 * Declares an abstract base type that has no members and no behavior of its own.
 */
package app.kpi3;

public abstract class BaseSample {
}
