/*
 * Holds one opening slot as separate hour and minute ints for opening and closing. Equality and
 * hashing use all four values, so slots with the same times match in hashed collections.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin;

public class OpeningHour {

    public int heureOuverture;
    public int minuteOuverture;
    public int heureFermeture;
    public int minuteFermeture;

    /**
     * Requires the exact class, so a subclass instance never equals an OpeningHour even when all
     * four times match.
     */
    @Override
    public boolean equals(final Object object) {
        // if the references are equal
        if (this == object) {
            return true;
        }

        // if the object is null
        if (object == null) {
            return false;
        }

        // if the classes are different
        if (OpeningHour.class != object.getClass()) {
            return false;
        }

        final OpeningHour openingHour = (OpeningHour) object;
        if (heureOuverture != openingHour.heureOuverture) {
            return false;
        }
        if (minuteOuverture != openingHour.minuteOuverture) {
            return false;
        }
        if (heureFermeture != openingHour.heureFermeture) {
            return false;
        }
        if (minuteFermeture != openingHour.minuteFermeture) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Base-31 polynomial over the same four fields in equals order; e.g. 9:00–12:30 gives
        // ((9·31+0)·31+12)·31+30 = 268521.
        int result = heureOuverture;
        result = 31 * result + minuteOuverture;
        result = 31 * result + heureFermeture;
        result = 31 * result + minuteFermeture;
        return result;
    }
}
