/*
 * One sub-rubric: code, label, TTC total and its list of UsagesHorsForfaitDF entries.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

public class SousRubriqueDF implements Serializable {

    public String codeSousRubrique;
    public String libelle;
    public float montantTotalSousRubriqueTTC;
    public ArrayList<UsagesHorsForfaitDF> usagesHorsForfait;
}
