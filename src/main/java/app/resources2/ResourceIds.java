/*
 * Holds a mutable static resource id, initialised from R.id.SEARCH_badge.
 */
package app.resources2;

public abstract class ResourceIds {
    public static int resourceId = R.id.SEARCH_badge;
}
