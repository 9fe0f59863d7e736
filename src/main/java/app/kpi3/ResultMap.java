/*
 * A Matchable2 that wraps a map from integer keys to NetworkStateSnapshot. Two maps match when
 * they have equal size and every local entry has a matching snapshot under the same key. isReady
 * is fixed at true.
 */
package app.kpi3;

import java.util.HashMap;

public class ResultMap implements Matchable2
{

	private HashMap entries = new HashMap<Integer, NetworkStateSnapshot>();

	public ResultMap (HashMap entries)
	{
		this.entries = entries;
	}

	private boolean sameEntries (HashMap local, HashMap distant)
	{
		// Checking equal size first means that if every local key is also found, the two key sets
		// are the same.
		if (local.size() != distant.size()) return false;

		for (Object element : local.entrySet())
		{
			HashMap.Entry localEntry = (HashMap.Entry)element;
			NetworkStateSnapshot distantData = (NetworkStateSnapshot)distant.get(localEntry.getKey());
			NetworkStateSnapshot localData = (NetworkStateSnapshot)localEntry.getValue();

			// A key missing on the other side gives null and fails the match.
			if (distantData == null || !localData.matches(distantData)) return false;
		}

		return true;
	}

	/**
	 * True when "other" holds matching entries under the same keys
	 */

	@Override
	public boolean matches (Matchable2 other)
	{
		return other instanceof ResultMap && sameEntries(entries, ((ResultMap)other).entries);
	}

	@Override
	public boolean isReady ()
	{
		return true;
	}

	public NetworkStateSnapshot getEntry(int rat)
	{
		// The int is boxed to Integer for the lookup. A missing key returns null.
		return (NetworkStateSnapshot) entries.get(rat);
	}
}
