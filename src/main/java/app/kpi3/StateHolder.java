/*
 * Creates and keeps one private CodeMapper for each instance.
 */
package app.kpi3;

public class StateHolder {
	private final CodeMapper store;

	public StateHolder() {
		store = new CodeMapper();
	}
}
