/*
 * Gson model of purchased data top-ups: a count and one item per purchase, with its label, a float
 * price and a purchase date kept as a raw string.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargesDataAchetees implements Serializable {
    public int resultsCount;
    public ArrayList<ItemRechargesDataAchetees> items;

    public class ItemRechargesDataAchetees implements Serializable {
        public String libelle;
        public float prixAchat;
        public String dateAchat;

    }
}
