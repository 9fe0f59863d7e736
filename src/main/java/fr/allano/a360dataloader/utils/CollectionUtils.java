package fr.allano.a360dataloader.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collection.
 */

public class CollectionUtils {

	/**
	 * Map is not null and not empty.
	 * 
	 * @param map
	 * @return true if not null and not empty
	 */
	@SuppressWarnings("rawtypes")
	public static boolean isNotEmpty(Map map) {
		return (map != null && !map.isEmpty());
	}

	/**
	 * Collection is null or empty.
	 * 
	 * @param collection
	 * @return true if empty
	 */
	@SuppressWarnings("rawtypes")
	public static boolean isEmpty(Collection collection) {
		return !isNotEmpty(collection);
	}

	/**
	 * Collection is not null and not empty.
	 * 
	 * @param collection
	 * @return true if not null and not empty
	 */
	@SuppressWarnings("rawtypes")
	public static boolean isNotEmpty(Collection collection) {
		return (collection != null && !collection.isEmpty());
	}

	/**
	 * THe size of a collection.
	 * 
	 * @param collection
	 * @return collection size
	 */
	@SuppressWarnings("rawtypes")
	public static int size(Collection collection) {
		return isNotEmpty(collection) ? collection.size() : 0;
	}

	/**
	 * Array is not null and not empty.
	 * an empty array is an array with length 0
	 * @param array array to test
	 * @param <T> type of array elements
	 * @return true is array not null and not empty
	 */
	public static <T> boolean isNotEmpty(T[] array) {
		return (array == null || array.length <= 0) ? false : true;
	}

	/**
	 * Elements of the larger list (as a set) that are not in the other one.
	 * Returns an empty set if either list is null.
	 */
	public static <T> Set<T> difference(List<T> list1, List<T> list2) {
		// A null list on either side gives an empty set rather than the other list's elements.
		if (list1 == null || list2 == null){
			return new HashSet<>();
		}
		// Duplicates collapse here, before sizes are compared: [a,a,a] against [b,c] is 1 against
		// 2 elements, so the result is {b,c}.
		Set<T> set1 = new HashSet<>(list1);
		Set<T> set2 = new HashSet<>(list2);

		// The larger set loses the smaller set's elements, e.g. [a,b,c] against [b] gives {a,c}.
		// On equal sizes, list2's set is the one returned.
		if(set1.size() > set2.size()){
			set1.removeAll(set2);
			return set1;
		}
		else{
			set2.removeAll(set1);
			return set2;

		}
	}

	/**
	 * Array is not null and not empty.
	 */
	public static boolean isNotEmpty(byte[] array) {
		return array != null && array.length > 0;
	}

	public static boolean isEmpty(byte[] array) {
		return !isNotEmpty(array);
	}

	@SuppressWarnings("rawtypes")
	public static boolean isNotEmptyMap(Map map) {
		return isNotEmpty(map);
	}

	@SuppressWarnings("rawtypes")
	public static boolean isNullOrEmpty(Collection collection) {
		return isEmpty(collection);
	}

	@SuppressWarnings("rawtypes")
	public static boolean hasElement(Collection collection) {
		return isNotEmpty(collection);
	}

	@SuppressWarnings("rawtypes")
	public static boolean hasItems(Collection collection) {
		return isNotEmpty(collection);
	}

	/**
	 * The length of an array, 0 when null.
	 */
	public static int size(Object[] array) {
		return array != null ? array.length : 0;
	}

	@SuppressWarnings("rawtypes")
	public static int sizeOf(Collection collection) {
		return size(collection);
	}

	@SuppressWarnings("rawtypes")
	public static int count(Collection collection) {
		return size(collection);
	}

	@SuppressWarnings("rawtypes")
	public static int countItems(Collection collection) {
		return size(collection);
	}

	/**
	 * The array holds the value; false when the array is null.
	 */
	public static <T> boolean contains(T[] array, T value) {
		if (array == null) {
			return false;
		}
		for (T item : array) {
			if (item == null ? value == null : item.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
