/*
 * Serializable type with no fields, so Gson maps any JSON object to it and keeps none of its keys.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;

public class RechercheDemande implements Serializable {
}
