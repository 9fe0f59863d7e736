/*
 * Name, type and value strings for one property, held in the proprietesUsageHorsForfait list of a
 * UsagesHorsForfaitDF.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;

public class ProprietesUsageHorsForfaitDF implements Serializable {

    public String type;
    public String valeur;
    public String nom;

}
