/*
 * A Matchable2 that is always ready and never matches anything.
 */
package app.kpi3;

public class DefaultPolicy implements Matchable2 {

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public boolean matches(Matchable2 object) {
		return false;
	}
	
}
