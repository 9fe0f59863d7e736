/*
 * Matchable whose readiness is the flag passed at construction and whose matches returns false for
 * every argument.
 */
package app.kpi3;

public class Matcher2 implements Matchable2 {
    private boolean enabled;

    public Matcher2(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean matches(Matchable2 ssmValuesMatchable) {
        return false;
    }

    @Override
    public boolean isReady() {
        return this.enabled;
    }
}
