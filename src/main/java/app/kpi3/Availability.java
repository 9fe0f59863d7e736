/*
 * Contract for anything that can report whether it is currently available.
 */
package app.kpi3;

public interface Availability {

    boolean isAvailable();
}
