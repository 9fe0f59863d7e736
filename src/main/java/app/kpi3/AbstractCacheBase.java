/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.kpi3;

public abstract class AbstractCacheBase {
}
