/*
 * Holds the Gson-mapped form of the commercial orders response: a list of items, each with an id,
 * a status history and the offers bought. ItemStatu is not read from JSON; CommandeUtils builds it
 * by pairing one item with the date of that item's first finishing status.
 */
package fr.allano.ecm.android.ecm.modules.commande;

import com.google.gson.annotations.SerializedName;

import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CommandeCommerciales implements Serializable {

    @SerializedName("items")
    public List<Items> items;


    public class OffresAchetees implements Serializable{
        @SerializedName("type")
        public String type;
    }

    public static class HistoriqueStatuts implements Serializable{

        @SerializedName("statut")
        public String statut;
        @SerializedName("dateChangementStatut")
        public String dateChangementStatut;


    }

    /**
     * CommandeUtils.getItemStatu fills this; when no finishing status is found, date stays null
     * and isFinish stays false.
     */
    public static class ItemStatu{

        public String date;
        public boolean isFinish;
        public Items item;

        public Date getDate(){
            return DateUtils.stringToDate(date);
        }

    }

    /**
     * The field names come from the JSON keys given in SerializedName, so renaming a Java field
     * does not change the mapping.
     */
    public static class Items implements Serializable{
        @SerializedName("id")
        public String id;
        @SerializedName("historiqueStatuts")
        public List<HistoriqueStatuts> historiqueStatuts;
        @SerializedName("offresAchetees")
        public List<OffresAchetees> offresAchetees;
    }


}
