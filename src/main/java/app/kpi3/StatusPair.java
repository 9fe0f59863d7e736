/*
 * Immutable pair of an enabled flag and an integer level; the no-argument constructor yields
 * disabled with level 0.
 */
package app.kpi3;

public class StatusPair {

	private final boolean enabled;
	
	private final int level;

	public StatusPair() {
		this(false, 0);
	}

	public int getLevel() {
		return level;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public StatusPair(boolean enabled, int level) {
		this.enabled = enabled;
		this.level = level;
	}

	
}
