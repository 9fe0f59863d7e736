/*
 * Enumerates the three consent channels OPEN, SMS and EMAIL; it carries no fields or behavior.
 */
package app.channel.attributes;

public enum ConsentChannel {
	OPEN,
	SMS,
	EMAIL
}
