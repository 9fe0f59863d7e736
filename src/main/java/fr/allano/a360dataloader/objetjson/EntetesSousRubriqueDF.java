/*
 * A sub-heading entry: code, label, its SousRubriqueDF list and a float TTC total stored
 * alongside, not computed from the list.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

public class EntetesSousRubriqueDF implements Serializable {
    public String codeEnteteSousRubrique;
    public String libelle;
    public ArrayList<SousRubriqueDF> sousRubriques;
    public float montantTotalEnteteSousRubriqueTTC;
}
