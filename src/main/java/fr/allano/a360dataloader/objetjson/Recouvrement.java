/*
 * Gson model of a collection step: the amount due as a float, the step start date, a mobile flag,
 * and links to itself and to billing accounts. It also holds a payer action made of an action, a
 * method and inputs with a type and a line.
 */
package fr.allano.a360dataloader.objetjson;

public class Recouvrement {

    public _Links_Recouvrement _links;
    public _Action _actions;
    public float montantAPayer;
    public String dateMiseEnPlaceEtape;
    public boolean isMobile;

    public static class _Links_Recouvrement
    {
        public Self self;
        public HRef comptesFacturation;
    }

    public static class _Action
    {
        public Payer payer;
    }

    public static class Payer
    {
        public String action;
        public String method;
        public Inputs inputs;
    }

    public static class Inputs
    {
        public String type;
        public String ligne;
    }

}
