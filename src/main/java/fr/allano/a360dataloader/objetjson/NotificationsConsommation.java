/*
 * Models consumption notifications read with Gson, where each parameter value is kept as Object.
 * Gson fills an Object field according to the JSON type: a string becomes String, a number Double,
 * a boolean Boolean, an array ArrayList and an object LinkedTreeMap. Each Item accessor finds a
 * parameter by its code and checks that runtime type before casting. It falls back to null, an
 * empty value, 0 or false when parametres is null, when no code matches, or when the type differs.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class NotificationsConsommation {

    public Links _links;
    public List<Item> items = null;
    public Integer resultsCount;

    public class Contrat {

        public String href;

    }

    public class Item {

        public String code;
        public String libelle;
        public String type;
        public Boolean statut;
        public List<Parametre> parametres = null;
        public List<Message> messages = null;

        /**
         * Copies the elements of the first matching parameter with a non-null value into a new
         * list. It never returns null: when nothing matches, or the value is not an array, the
         * result is an empty list.
         */
        public List<String> getZoneGeographique(){
            ArrayList<String> zoneList = new ArrayList<String>();
            if (this.parametres != null) {
                for (Parametre param : this.parametres) {
                    if(param!=null){
                        if(param.code!= null && param.code.equals("zones-geo-compteur-principal")) {
                            if(param.valeur != null) {
                                if(param.valeur instanceof ArrayList) {

                                    // The cast is unchecked, so the loop's implicit cast to String
                                    // throws ClassCastException if the array holds a number or an
                                    // object.
                                    for (String val:(ArrayList<String>) param.valeur) {
                                        zoneList.add(val);
                                    }
                                }
                                // Returns at the first matching code with a non-null value, even
                                // when that value was not a list, so later duplicates are never
                                // read.
                                return zoneList;
                            }
                        }
                    }
                }
            }
            return zoneList;
        }

        /**
         * Takes the first entry with this code and a non-null value and skips entries that have
         * the code but a null value. If that first value is not a String, the break ends the
         * search and the method returns null.
         */
        public String getComportementFinEnveloppe() {
            if (this.parametres != null) {
                for (Parametre param : this.parametres) {
                    if(param!=null){

                        if(param.code!= null && param.code.equals("comportement-fin-enveloppe")) {
                            if(param.valeur != null) {
                                if(param.valeur instanceof String) {
                                    return (String) param.valeur;
                                }
                                break;
                            }
                        }

                    }
                }
            }

            return null;
        }

        /**
         * Only a String equal to "true" gives true. A JSON boolean arrives as Boolean, reaches the
         * break and gives false, so for Boolean.TRUE this returns false while
         * isSeuilCompteurPrincipaleAtteint returns true.
         */
        public boolean getIsSeuilCompteurPrincipalAtteint() {
            if (this.parametres != null) {
                for (Parametre param : this.parametres) {
                    if(param!=null){

                        if(param.code!= null && param.code.equals("seuil-compteur-principal-atteint")) {
                            if(param.valeur != null) {
                                if(param.valeur instanceof String) {
                                    return param.valeur.equals("true");
                                }
                                break;
                            }
                        }

                    }
                }
            }

            return false;
        }

        /**
         * Reads a threshold sent as a JSON object with a volume and a unit and formats it as
         * volume, space, unit. For example, {"volume": 5, "uniteVolume": "GB"} gives Double 5.0,
         * then float 5.0, then "5.0 GB". A missing code, or a value that is not an object, gives
         * "".
         */
        public String getSeuilCaping(String param) {
            String caping = "";
            if (this.parametres != null) {
                for (Parametre par : this.parametres) {
                    if(par!=null){
                        if(par.code!= null && par.code.equals(param)) {
                            if(par.valeur != null) {
                                if(par.valeur instanceof LinkedTreeMap) {
                                    LinkedTreeMap body = (LinkedTreeMap)par.valeur;
                                    // A map with one key or with three keys yields "". With two
                                    // keys but no volume, the result starts with "0.0"; with no
                                    // unit, it ends in a trailing space.
                                    if(body.size()==2) {
                                        // Gson stores JSON numbers as Double, hence this cast; a
                                        // volume sent as a string throws ClassCastException here.
                                        float seuil = (body.get("volume") != null) ? ((Double) body.get("volume")).floatValue() : 0;
                                        String unit = (body.get("uniteVolume") != null) ?  (String) body.get("uniteVolume") : "";
                                        caping = seuil + " " + unit;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            return caping;
        }

        public String getSeuilPremierCapingFr() {
            return getSeuilCaping("seuil-premier-caping-fr");
        }

        public String getSeuilProchainCapingFr() {
            return getSeuilCaping("seuil-prochain-caping-fr");
        }

        public String getSeuilPremierCapingRdm() {
            return getSeuilCaping("seuil-premier-caping-rdm");
        }

        public String getSeuilProchainCapingRdm() {
            return getSeuilCaping("seuil-prochain-caping-rdm");
        }

        /**
         * Reads a count from the first matching non-null parameter. intValue truncates the Double,
         * so 3.0 gives 3 and 2.9 gives 2. Any other type, such as the string "3", leaves the
         * result at 0.
         */
        public int getNbrDecaping(String param) {

            int nbrDecaping = 0;

            if (this.parametres != null) {
                for (Parametre par : this.parametres) {
                    if(par!=null){
                        if(par.code!= null && par.code.equals(param)) {
                            if(par.valeur != null) {
                                if(par.valeur instanceof Double) {
                                    nbrDecaping= ((Double) par.valeur).intValue();
                                }
                                break;
                            }
                        }
                    }
                }
            }

            return nbrDecaping;
        }

        public int getNbrDecapingFrEurEffectues() {
            return getNbrDecaping("nombre-decaping-fr-eur-effectues");
        }

        public int getNbrDecapingFrEurAutorises() {
            return getNbrDecaping("nombre-decaping-fr-eur-autorises");
        }

        public int getNbrDecapingRdmEffectues() {
            return getNbrDecaping("nombre-decaping-rdm-effectues");
        }

        public int getNbrDecapingRdmAutorises() {
            return getNbrDecaping("nombre-decaping-rdm-autorises");
        }

        /**
         * Uses the same lookup as getComportementFinEnveloppe with another code: the first
         * non-null match is returned only if it is a String, otherwise the result is null.
         */
        public String getTypeFinEnveloppeCompteurPrincipal() {

            if (this.parametres != null) {
                for (Parametre par : this.parametres) {
                    if(par!=null){
                        if(par.code!= null && par.code.equals("type-fin-enveloppe-compteur-principal")) {
                            if(par.valeur != null) {
                                if(par.valeur instanceof String) {
                                    return (String)par.valeur;
                                }
                                break;
                            }
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Has no break, so the last matching ArrayList wins. It returns that stored list, not a
         * copy, so a caller's changes alter the item's parameter. The result is null when nothing
         * matches.
         */
        public ArrayList<String> getListOfZonesGeoCompteurPrincipal(){

            ArrayList<String> zoneList = null;

            if (this.parametres != null) {
                for (Parametre par : this.parametres) {
                    if(par!=null){
                        if(par.code!= null && par.code.equals("zones-geo-compteur-principal")) {
                            if(par.valeur != null) {
                                if(par.valeur instanceof ArrayList) {

                                    zoneList = (ArrayList<String>) par.valeur;

                                }
                            }
                        }
                    }
                }
            }

            return zoneList;
        }

        /**
         * Returns the first matching non-null value if it is an ArrayList, as the stored instance
         * and not a copy. A first match that is not a list, or no match at all, gives null.
         */
        public ArrayList<String> getListOfZonesGeoGompteurLieAuCompteurPrincipal(){

            if (this.parametres != null) {
                for (Parametre par : this.parametres) {
                    if(par!=null){
                        if(par.code!= null && par.code.equals("zones-geo-compteur-lie-au-compteur-principal")) {
                            if(par.valeur != null) {
                                if(par.valeur instanceof ArrayList) {

                                    return (ArrayList<String>) par.valeur;

                                }
                                break;
                            }
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Converts the value through its text with Boolean.valueOf, so Boolean true, "true" and
         * "TRUE" all give true and anything else gives false. Unlike
         * getIsSeuilCompteurPrincipalAtteint, it accepts a JSON boolean.
         */
        public boolean isSeuilCompteurPrincipaleAtteint() {

            if (this.parametres != null) {
                for (Parametre par : this.parametres) {
                    if(par!=null){
                        if(par.code!= null && par.code.equals("seuil-compteur-principal-atteint")) {
                            if(par.valeur != null) {
                                return Boolean.valueOf(par.valeur.toString());
                            }
                        }
                    }
                }
            }

            return false;
        }

        /**
         * Derived from getComportementFinEnveloppe. isHfBridee tests that same single value
         * against a different string, so at most one of the two can be true.
         */
        public boolean isHfBloquee() {

            String valFinEnvelope = getComportementFinEnveloppe();

            if(valFinEnvelope != null && valFinEnvelope.equals("data-hf-fr-eur-bloquee")) {
                return true;
            }

            return false;
        }

        public boolean isHfBridee() {

            String valFinEnvelope = getComportementFinEnveloppe();
            if(valFinEnvelope != null && valFinEnvelope.equals("data-hf-fr-eur-bridee")) {
                return true;
            }

            return false;
        }
    }

    public class Links {

        public Contrat contrat;
        public Self self;

    }

    public class Message {
            public String code;
            public String valeur;
    }

    public class Parametre {

        public String code;
        public Object valeur;
    }

    public class Self {

        public String href;

    }

}
