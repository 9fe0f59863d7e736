/*
 * Holds a region label and its nested zone; getFilter needs both labels to be non-empty.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

public class RegionCommerciale {
    @SerializedName("libelle")
    public String libelle;
    @SerializedName("zoneCommerciale")
    public ZoneCommerciale zoneCommerciale;
}
