/*
 * Pairs a list of opening slots with an integer start day and end day, storing the list reference
 * as given.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin;

import java.util.List;

public class HoraireFiche {

    public List<OpeningHour> horaires;
    public int jourDebut;
    public int jourFin;

    public HoraireFiche(final List<OpeningHour> horaires, final int jourDebut, final int jourFin) {
        this.horaires = horaires;
        this.jourDebut = jourDebut;
        this.jourFin = jourFin;
    }
}
