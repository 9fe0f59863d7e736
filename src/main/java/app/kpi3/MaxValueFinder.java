/*
 * Returns the largest Integer in a list, or null when the list is empty; for [3, 7, 5] it returns
 * 7.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.Collections;

public class MaxValueFinder {
    public Integer maxOrNull(ArrayList array) {
        if (array.size() < 1) {
            return null;
        }

        return findMax(array);
    }

    Integer findMax(ArrayList array) {
        if (!array.isEmpty()) {
            return (Integer) Collections.max(array);
        }
        return null;
    }
}
