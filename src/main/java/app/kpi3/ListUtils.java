package app.kpi3;

import java.util.List;

/**
 * Index access to lists used as slot tables (one entry per SIM slot), where a slot that was never
 * set reads as null.
 */
public class ListUtils {

    /**
     * Null when the index lies past the end of the list.
     */
    public static Object get(List list, int index) {
        return index < list.size() ? list.get(index) : null;
    }

    /**
     * Pads the list with nulls up to the index when it is shorter.
     */
    public static void set(List list, int index, Object value) {
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, value);
    }
}
