/*
 * Matches exactly when the string has 15 characters; a null input throws.
 */
package app.kpi3;

public final class ImeiValidator extends StringMatcher
{

	@Override
	public boolean matches(String imei)
	{
		// Check the length
		return imei.length() == 15;

	}
}
