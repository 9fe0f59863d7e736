/*
 * Describes an element by type, range, kind, visibility, and raw attribute and child lists.
 */
package app.validation;

import java.util.List;

import model.ComponentKind;
import model.ComponentRange;
import model.ComponentType;

public interface ElementInfo {
    List getAttributes();

    ComponentType getType();

    ComponentRange getRange();

    ComponentKind getKind();

    Visibility getVisibility();

    List getChildren();
}
