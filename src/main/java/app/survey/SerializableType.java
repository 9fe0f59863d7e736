/*
 * Serializable marker interface that declares no members of its own.
 */
package app.survey;

import java.io.Serializable;

public interface SerializableType extends Serializable {
}
