/*
 * Implements the random operations by delegating to the java.util.Random that subclasses return
 * from getRandom.
 */
package app.random;

import java.util.Random;

public abstract class RandomAdapter extends AbstractRandom {
	/**
	 * Draws a full 32-bit int and passes it to RandomUtil.takeBits.
	 */
	@Override public int nextBits(int numBits) {
		return RandomUtil.takeBits(getRandom().nextInt(), numBits);
	}

	@Override public int nextInt() {
		return getRandom().nextInt();
	}

	@Override public int nextInt(int maxExcl) {
		return getRandom().nextInt(maxExcl);
	}

	@Override public long nextLong() {
		return getRandom().nextLong();
	}

	public abstract Random getRandom();
}
