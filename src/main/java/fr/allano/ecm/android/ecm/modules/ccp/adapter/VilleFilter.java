/*
 * Keeps CommuneFilter's filtering unchanged but converts a chosen commune to its libelle instead
 * of its postal code.
 */
package fr.allano.ecm.android.ecm.modules.ccp.adapter;

import fr.allano.a360dataloader.objetjson.Commune;

public class VilleFilter extends CommuneFilter {

    public VilleFilter(CommuneAdapter adapter) {
        super(adapter);
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((Commune.Communes) resultValue).libelle;
    }
}
