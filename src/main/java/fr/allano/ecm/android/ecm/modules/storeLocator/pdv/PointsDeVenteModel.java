/*
 * Empty Serializable type with no fields or behaviour.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.pdv;

import java.io.Serializable;

public class PointsDeVenteModel implements Serializable {

}
