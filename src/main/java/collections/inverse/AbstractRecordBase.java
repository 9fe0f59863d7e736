/*
 * Declares an abstract InformationElement subtype that adds no members of its own.
 */
package collections.inverse;

import elements.InformationElement;

public abstract class AbstractRecordBase extends InformationElement {
}
