/*
 * Groups the usages of one rubric with their header and sub-rubric labels in three lists that are
 * read by the same index.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait;

import fr.allano.a360dataloader.objetjson.UsagesHorsForfaitDF;

import java.util.ArrayList;

public class ObjetSousRubriques {

    public ArrayList<UsagesHorsForfaitDF> usagesHorsForfaitDFs;

    public ArrayList<String> libelleEntetesSousRubriques;

    public ArrayList<String> libelleSousRubriques;
}
