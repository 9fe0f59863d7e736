/*
 * An abstract class that declares no members of its own.
 */
package app.kpi3;

public abstract class UnusedBaseB {

}
