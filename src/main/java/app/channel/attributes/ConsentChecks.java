/*
 * Static predicates over an i_2 value: each public method delegates to a private helper that calls
 * h, passing 64 and 32 for the opt-in check and 64 alone for the restriction check.
 */
package app.channel.attributes;

import com.urbanairship.i_2;

public abstract class ConsentChecks {

	public static final boolean isOptedIn(i_2 flag) {
		return checkOptInFlags(flag);
	}

	public static final boolean isRestricted(i_2 flag) {
		return checkRestrictedFlags(flag);
	}

	private static final boolean checkOptInFlags(i_2 flag) {
		return flag.h(64, 32);
	}

	private static final boolean checkRestrictedFlags(i_2 flag) {
		return flag.h(64);
	}
}
