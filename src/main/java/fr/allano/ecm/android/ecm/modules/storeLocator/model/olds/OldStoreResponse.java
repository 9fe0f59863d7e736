/*
 * Names a list of OldStore so that a top-level JSON array can be read into one type.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.olds;

import java.util.ArrayList;

public class OldStoreResponse extends ArrayList<OldStore> {
}
