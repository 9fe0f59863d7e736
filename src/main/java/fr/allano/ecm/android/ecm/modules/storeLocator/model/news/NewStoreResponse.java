/*
 * Holds a list of stores and a result count read from JSON. It can also build a second response
 * that keeps only the stores carrying both a region label and a zone label.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NewStoreResponse implements Serializable {

    @SerializedName("pointsDeVente")
    public List<NewStore> pointsDeVente = new ArrayList<>();
    @SerializedName("resultCounts")
    public int resultCounts;

    @Override
    public String toString() {
        // Produces a newline, "Counts[n]", then the list's own toString. For example, it yields
        // "\nCounts[2][...]".
        String str = "";
        str += "\nCounts["+resultCounts+"]";
        str += pointsDeVente;
        return str;
    }

    /**
     * Keeps, in input order, the stores whose region and zone both exist and have labels that
     * StringUtils.isNotEmpty accepts; that rejects null and "" but accepts whitespace.
     * resultCounts is not copied and stays 0. Returns null when CollectionUtils reports the list
     * empty. If stores exist but none qualify, the result holds an empty list instead.
     */
    public NewStoreResponse getFilter() {
        if (CollectionUtils.isNotEmpty(pointsDeVente)) {
            NewStoreResponse storeResponse = new NewStoreResponse();
            for (NewStore store : pointsDeVente) {
                if (store != null &&
                        store.regionCommerciale != null && StringUtils.isNotEmpty(store.regionCommerciale.libelle) &&
                        store.regionCommerciale.zoneCommerciale != null && StringUtils.isNotEmpty(store.regionCommerciale.zoneCommerciale.libelle)) {
                    storeResponse.pointsDeVente.add(store);
                }
            }
            return storeResponse;
        }
        return null;
    }

}
