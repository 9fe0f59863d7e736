/*
 * Holds the parsed result of an email check as plain values that Gson fills field by field: six
 * booleans about the address, a nested Domaine with two booleans and a list of domain name
 * strings, and a `_links` object. The getters and setters only copy values in and out, and nothing
 * is checked or derived here. Booleans missing from the JSON stay false, and object or list fields
 * missing from it stay null.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValidationEmail {
    private Domaine domaine;
    private boolean emailContact;
    private boolean emailGratuit;
    private boolean emailTemporaire;
    private boolean emailValide;
    /**
     * Maps the JSON key `_links` onto this field. Because Links declares no fields, Gson builds an
     * empty object and drops whatever that key contained. The field is null when the key is
     * absent.
     */
    @SerializedName("_links")
    private Links links;
    private boolean syntaxeEmailCorrecte;
    private boolean utilisateurGenerique;

    public Domaine getDomaine() {
        return domaine;
    }


    public Links getLinks() {
        return links;
    }

    public boolean isEmailContact() {
        return emailContact;
    }

    public boolean isEmailGratuit() {
        return emailGratuit;
    }

    public boolean isEmailTemporaire() {
        return emailTemporaire;
    }

    public boolean isEmailValide() {
        return emailValide;
    }

    public boolean isSyntaxeEmailCorrecte() {
        return syntaxeEmailCorrecte;
    }

    public boolean isUtilisateurGenerique() {
        return utilisateurGenerique;
    }


    public void setDomaine(Domaine domaine) {
        this.domaine = domaine;
    }

    public void setEmailContact(boolean emailContact) {
        this.emailContact = emailContact;
    }

    public void setEmailGratuit(boolean emailGratuit) {
        this.emailGratuit = emailGratuit;
    }

    public void setEmailTemporaire(boolean emailTemporaire) {
        this.emailTemporaire = emailTemporaire;
    }

    public void setEmailValide(boolean emailValide) {
        this.emailValide = emailValide;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public void setSyntaxeEmailCorrecte(boolean syntaxeEmailCorrecte) {
        this.syntaxeEmailCorrecte = syntaxeEmailCorrecte;
    }

    public void setUtilisateurGenerique(boolean utilisateurGenerique) {
        this.utilisateurGenerique = utilisateurGenerique;
    }

    /**
     * Private and empty, so code outside ValidationEmail cannot name this type, and the object
     * carries no data from the response.
     */
    private static class Links {
    }

    /**
     * Static nested, so an instance can exist without an enclosing ValidationEmail.
     */
    public static class Domaine {
        private boolean domaineBbox;
        private boolean domaineExistant;
        /**
         * Null when the JSON omits the key. The getter returns this stored list itself, so edits
         * made through it change this Domaine.
         */
        private List<String> nomDeDomaineApprochant;

        public List<String> getNomDeDomaineApprochant() {
            return nomDeDomaineApprochant;
        }

        public boolean isDomaineBbox() {
            return domaineBbox;
        }

        public boolean isDomaineExistant() {
            return domaineExistant;
        }

        public void setDomaineBbox(boolean domaineBbox) {
            this.domaineBbox = domaineBbox;
        }

        public void setDomaineExistant(boolean domaineExistant) {
            this.domaineExistant = domaineExistant;
        }

        public void setNomDeDomaineApprochant(List<String> nomDeDomaineApprochant) {
            this.nomDeDomaineApprochant = nomDeDomaineApprochant;
        }


    }
}
