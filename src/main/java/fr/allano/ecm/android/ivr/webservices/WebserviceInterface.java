package fr.allano.ecm.android.ivr.webservices;

import fr.allano.ecm.android.ivr.entities.Category;

import java.util.List;

/**
 * newData may receive an empty list when the JSON has no category array.
 */
public interface WebserviceInterface {

    /**
     * Cette fonction permet d'indiquer à l'ihm que de nouvelles données on été reçus(ecm)
     * suite à la mise à jour des données dans le service webService fournisseur
     */
    void newData(List<Category> categories);
}
