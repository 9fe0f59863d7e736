/*
 * Top of the detailed charges tree: a section with code, label, TTC total and its RubriqueDF list.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionDF implements Serializable {

    public String codeSection;
    public String libelle;
    public float montantTotalSectionTTC;
    public ArrayList<RubriqueDF> rubriques;
}
