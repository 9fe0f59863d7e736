/*
 * Gson model of an appointment response: a content range, a result code and message, the
 * appointments found, and one summary per provider. Each RendezVous carries slot bounds,
 * identifiers, status, access and contact fields, plus lists of order events and modification
 * history. Each Prestataire wraps a RendezVousPrestataire whose Client holds an Adresse. Every
 * nested type is a non-static inner class of this one, and every date and slot time is kept as a
 * raw string.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class RendezVousRDV {

    public String contentRange;
    /**
     * Links uses the nested Self declared below, which shadows the package's top-level Self inside
     * this class. Its href and type therefore start as null rather than "".
     */
    public Links _links;
    public List<Prestataire> prestataires;
    public List<RendezVous> rendezVous;
    public Result result;

    public class RendezVous {
        public String commentaireClient;
        public String commentaireTechnique;
        public String dateCreation;
        public String datePositionFlag;
        public String debutCreneau;
        public String digicode;
        /**
         * Primitive boolean, so an absent key reads as false, the same as an explicit false.
         */
        public boolean eligibiliteCreneauxSpecifiques;
        public String etapePositionFlag;
        public String finCreneau;
        public String idCreneau;
        public String idExterne;
        public String idPrestataire;
        public String idRdv;
        public String idCommande;
        public String idTicket;
        public String interphone;
        public String messageErreurAnnulation;
        public String origine;
        public String plageDisponibiliteClient;
        public String statutRDV;
        public String telContactClient;
        public String typeCalendrier;
        public String motif;
        public String techno;
        public String typeOperation;
        public String typeRdv;
        public List<EvenementsCommandeRdv> evenementsCommandeRdv;
        public List<HistoriqueModification> historiqueModifications;
    }

    public class Client {
        public String civilite;
        public String nom;
        public String prenom;
        public String raisonSociale;
        public Adresse adresse;
    }

    public class EvenementsCommandeRdv {
        public String code;
        public String commentaire;
        public String date;
        public String dateRdv;
        public String creneauRdv;
        public String type;
        public String valeur;
    }

    public class HistoriqueModification {
        public String acteur;
        public String date;
        public String motif;
    }

    public class Adresse {
        public String numero;
        public String porte;
        public String extension;
        public String typeVoie;
        public String nomVoie;
        public String residence;
        public String pays;
        public String codeInsee;
        public String codeRivoli;
        public String ville;
        public String batiment;
        public String escalier;
        public String etage;
        public String codePostal;
        public String logoFT;
    }

    public class Links {
        public Self self;
    }

    /**
     * nbreCreneau is an int, so an absent key reads as 0; warning gathers motifKO strings for this
     * provider.
     */
    public class Prestataire {
        public RendezVousPrestataire rendezVousPrestataire;
        public List<Warning> warning;
        public String idPrestataire;
        public int nbreCreneau;
    }

    /**
     * returnCode is a string, so callers compare it as text rather than as a number.
     */
    public class Result {
        public String returnCode;
        public String returnMessage;
    }

    public class Self {
        public String href;
        public String type;
    }

    public class Warning {
        public String motifKO;
    }

    /**
     * A reduced view of an appointment, with its slot, ids, status and contact phone, plus the
     * Client with name, company name and address.
     */
    public class RendezVousPrestataire {
        public String commentaireClient;
        public String debutCreneau;
        public String finCreneau;
        public String idRdv;
        public String idTicket;
        public String statutRDV;
        public String telContactClient;
        public String typeOperation;
        public Client client;
    }

}
