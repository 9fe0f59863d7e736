/*
 * Gson model of a financial situation: a self link and a list of billing accounts. Each account
 * has an id, a status, a demanderPaiement action and its payment objects, each giving a float
 * amount, type, sub-type, status, due date and client status.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class SituationFinanciere implements Serializable
{
    public _Link_Situation_Financiere _links;
    public List<ComptesFacturationPaiement> comptesFacturation;

    public class ComptesFacturationPaiement implements Serializable
    {
        public String id;
        public String statutCompte;
        public Actions _actions;
        public List<ObjetsPaiement> objetsPaiement;
    }

    public class Actions implements Serializable
    {
        public DemanderPaiement demanderPaiement;
    }

    /**
     * Only action, method and type are declared, so any input object sent with this action in the
     * JSON is dropped.
     */
    public class DemanderPaiement implements Serializable
    {
        public String action;
        public String method;
        public String type;
    }

    public class ObjetsPaiement implements Serializable
    {
        public float montant;
        public String id;
        public String type;
        public String statut;
        public String sousType;
        public String dateLimitePaiement;
        public String statutClient;
    }

    public class _Link_Situation_Financiere implements Serializable
    {
        public Self self;
    }
}
