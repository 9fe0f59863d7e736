/*
 * A Matchable that holds a single boolean flag, which is false by default.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class FlagCriteria implements Matchable
{
	private final boolean flag;

	public FlagCriteria ()
	{
		this.flag = false;
	}

	public FlagCriteria(boolean mEnabled)
	{
		this.flag = mEnabled;
	}

	@Override
	public boolean matches (Matchable other)
	{
		// Two criteria match only when both are FlagCriteria with the same flag.
		return other instanceof FlagCriteria && flag == ((FlagCriteria)other).flag;
	}

	public boolean isActive ()
	{
		return flag;
	}

	@Override
	public GpsConfiguration getKey ()
	{
		// A new, separate GpsConfiguration is returned on every call, and it carries no flag.
		return new GpsConfiguration();
	}
}
