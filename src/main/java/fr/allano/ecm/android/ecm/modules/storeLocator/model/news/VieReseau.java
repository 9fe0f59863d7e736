/*
 * Holds three dates read from JSON under the annotated keys. They are kept as raw strings and
 * never parsed here.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VieReseau implements Serializable {

    @SerializedName("dateFermetureTravaux")
    public String dateFermetureTravaux;

    @SerializedName("dateOuvertureCommerciale")
    public String dateOuvertureCommerciale;

    @SerializedName("dateReouvertureTravaux")
    public String dateReouvertureTravaux;

}
