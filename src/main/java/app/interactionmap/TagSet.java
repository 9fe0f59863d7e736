/*
 * Read-only view of a named collection of ConfiguredInteraction tags.
 */
package app.interactionmap;

import java.util.Collection;

public interface TagSet {

	Collection<ConfiguredInteraction> getTags();
	String getName();
}
