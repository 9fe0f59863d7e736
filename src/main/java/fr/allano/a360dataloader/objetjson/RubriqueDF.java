/*
 * One rubric of a SectionDF: code, label, TTC total, and its list of sub-rubric headers.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class RubriqueDF implements Serializable {
    public String codeRubrique;
    public String libelle;
    public float montantTotalRubriqueTTC;
    public List<EntetesSousRubriqueDF> entetesSousRubriques;
}
