/*
 * Abstract string predicate; each subclass decides which targets match.
 */
package app.kpi3;

public abstract class StringMatcher {
    public abstract boolean matches(String target);
}
