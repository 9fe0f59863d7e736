/*
 * Holds a direct-debit change request: the bank account's IBAN and debit type, and the list of
 * payer accounts it applies to, each mapped under its Gson-declared name.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gestion du prélèvement bancaire
 *
 */
public class NouvelleIBAN implements Serializable {

    @SerializedName("compteBancaire")
    public CompteBancaire compteBancaire = new CompteBancaire();

    @SerializedName("comptesPayeur")
    public List<String> comptesPayeur = new ArrayList<>();

    public class CompteBancaire implements Serializable {
        @SerializedName("iban")
        public String iban;

        @SerializedName("typePrelevement")
        public String typePrelevement;
    }
}
