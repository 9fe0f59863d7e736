/*
 * Builds a TagSet by wrapping the name and tag list in InteractionMapImpl.
 */
package app.interactionmap;

import java.util.List;

public abstract class TagSetFactory {

	public static final TagSet create( String name, List tags) {

		return new InteractionMapImpl(tags, name, null);
	}

}
