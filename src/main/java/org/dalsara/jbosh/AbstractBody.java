package org.dalsara.jbosh;

import java.util.Map;

/**
 * A body type that forms the basis of all body manipulation and
 * communication within JBOSH.
 * 
 */
public abstract class AbstractBody {

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	AbstractBody() {
		// Do nothing
	}

	/**
	 * Gets the map of attributes.
	 * 
	 * @return map of attributes
	 */
	public abstract Map<BodyQName,String> getAttributes();

	/**
	 * Serializes the contents of this body to an XML string.
	 * 
	 * @return XML string of the element
	 */
	public abstract String toXML();

	/**
	 * Gets an attribute's value if present.
	 * 
	 * @param attr requested attribute QName
	 * @return attribute value, or null if not found
	 */
	public final String getAttribute(BodyQName attr) {
		// Null also when the subclass map holds no entry for the key.
		return getAttributes().get(attr);
	}

	/**
	 * Returns the QName for <body/> element.
	 * 
	 * @return body qname
	 */
	static BodyQName getBodyQName() {
		return BodyQName.createBOSH("body");
	}
}
