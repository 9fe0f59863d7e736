/*
 * Holds a billing-address change request mapped with Gson names: the new address, the payer
 * accounts it applies to and an address-check flag. getAddress builds one string from part of the
 * address with StringUtils2.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Objet de gestion de l'adresse de facturation
 *
 */
public class NouvelleAdresse implements Serializable {

    @SerializedName("adresseFacturation")
    public AdresseFacturation adresseFacturation = new AdresseFacturation();

    @SerializedName("comptesPayeur")
    public List<String> comptesPayeur = new ArrayList<>();

    /**
     * Boxed, so it can be left null instead of being forced to true or false.
     */
    @SerializedName("controleAdresse")
    public Boolean controleAdresse;

    public class AdresseFacturation implements Serializable {
        @SerializedName("boitePostale")
        public String boitePostale;

        @SerializedName("codeInsee")
        public String codeInsee;

        @SerializedName("codePostal")
        public String codePostal;

        @SerializedName("codeRivoli")
        public String codeRivoli;

        @SerializedName("codeVoie")
        public String codeVoie;

        @SerializedName("complementAdresse1")
        public String complementAdresse1;

        @SerializedName("complementAdresse2")
        public String complementAdresse2;

        @SerializedName("extension")
        public String extension;

        @SerializedName("numero")
        public String numero;

        @SerializedName("pays")
        public String pays;

        @SerializedName("rue")
        public String rue;

        @SerializedName("ville")
        public String ville;

        /**
         * Passes number, extension, street, postcode and city to StringUtils2.join in that order.
         * Only extension is replaced by "" when null; rue goes through clean and ville through
         * formatCity first. The post box, complements, country and codes are left out.
         */
        public String getAddress() {
            return StringUtils2.join(
                    numero,
                    extension == null ? "" : extension,
                    StringUtils2.clean(rue),
                    codePostal,
                    StringUtils2.formatCity(ville)
            );
        }
    }
}
