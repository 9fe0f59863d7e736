/*
 * Splits a list into a Pair whose first list holds the DurationIndicator elements and whose second
 * holds the rest, both in input order; each element is read as an ApplicationVolumeBucket.
 */
package app.kpi3;

import android.util.Pair;

import java.util.ArrayList;

public final class ListPartitioner {
	
	public Pair partition(ArrayList objects) {
        ArrayList durations = new ArrayList();
        ArrayList others = new ArrayList();
        for (ApplicationVolumeBucket obj : (ArrayList<ApplicationVolumeBucket>) objects) {
            if (obj instanceof DurationIndicator) {
                durations.add((DurationIndicator) obj);
            } else {
                others.add(obj);
            }
        }
		return new Pair(durations, others);
	}

}
