/*
 * Marker type joining Java serialization with an external manager interface, adding no members.
 */
package ticketing;

import java.io.Serializable;

public interface Entity extends Serializable, com.v3d.equalcore.external.manager.EQManagerInterface {

}
