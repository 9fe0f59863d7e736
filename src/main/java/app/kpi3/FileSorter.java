package app.kpi3;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This sorter will sort files in the spooler in a specific order (retry
 * files first, or by timestamp)
 */
public class FileSorter {
    /**
     * File helper
     */
	private SpoolFileHelper store;

	/**
	 * Constructor
	 */
	public FileSorter() {
		store = new SpoolFileHelper();
	}

	/**
	 * Retry first comparator
	 * <p/>
	 * Retry in first, else look at the timestamp
	 */
	private class RetryFirstComparator implements Comparator {
		public int compareRetryFirst(File object1, File object2) {
			// Files whose name contains "retry" go ahead of the rest. Two files of the same kind are
			// compared by timestamp.
			if (object1.getName().contains("retry") && !object2.getName().contains("retry")) {
				return -1;
			} else if (object2.getName().contains("retry") && !object1.getName().contains("retry")) {
				return 1;
			} else {
				// The timestamps are boxed to Long so that compareTo gives ascending order,
				// smallest first.
				return ((Long) store.getRetryTimestamp(object1))
						.compareTo((Long) store.getRetryTimestamp(object2));
			}
		}

		@Override
		public int compare(Object object1, Object object2) {
			return compareRetryFirst((File) object1, (File) object2);
		}
	}

	/**
	 * Time based comparator
	 * <p/>
	 * Sort only on the time
	 */
	private class TimeComparator implements Comparator {
		public int compareTime(File object1, File object2) {
			return ((Long) store.getRetryTimestamp(object1))
					.compareTo((Long) store.getRetryTimestamp(object2));
		}

		@Override
		public int compare(Object object1, Object object2) {
			return compareTime((File) object1, (File) object2);
		}
	}

	/**
	 * Sort retry first
	 *
	 * @param files
	 */
	List sortRetryFirst(File[] files) {
		// Arrays.asList wraps the array, so sorting also reorders the caller's array, and the
		// returned list cannot grow or shrink.
		List list = Arrays.asList(files);
		Collections.sort(list, new RetryFirstComparator());

		return list;
	}

	/**
	 * Sort only on the time
	 */
	public List sortByTime(File[] files) {
		List list = Arrays.asList(files);
		Collections.sort(list, new TimeComparator());

		return list;
	}
}
