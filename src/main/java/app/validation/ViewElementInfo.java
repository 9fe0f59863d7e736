/*
 * Joins ElementInfo and Named, and adds access to a ViewSpec.
 */
package app.validation;

public interface ViewElementInfo extends ElementInfo, Named {
    ViewSpec getView();
}
