/*
 * Matches any other matcher, but isReady always returns false.
 */
package app.kpi3;

public class PassThroughFilter implements Matchable2 {

    @Override
    public boolean matches(Matchable2 other) {
        return true;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
