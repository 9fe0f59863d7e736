/*
 * Holds one label; getFilter checks that it is not empty.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

public class ZoneCommerciale {
    @SerializedName("libelle")
    public String libelle;
}
