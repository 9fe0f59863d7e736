/*
 * Contract for objects that can be matched against another Matchable2 and that report whether they
 * are ready.
 */
package app.kpi3;

public interface Matchable2 {
    boolean matches(Matchable2 other);

    boolean isReady();
}
