/*
 * Holds one dated exception: the day, its opening slots, and a label naming the source list it was
 * built from.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin;

import java.util.Date;
import java.util.List;

/**
 * DateExceptionnelles.
 */
public class DateExceptionnelles {

    public Date        date;
    public List<OpeningHour> horairesJour;
    public String         description;

    public DateExceptionnelles() {
    }

}
