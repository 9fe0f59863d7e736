/*
 * Holds the login candidates for an account, each a login string with a flag saying whether it
 * already exists, plus a result count and a password-management action with its target, method,
 * type and status.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

/**
 * Class qui contient les informations valide pour le compte
 *
 */
public class LoginsPossibles {
    public List<Item> items;
    public _Action_Login_possible _actions;
    public int resultsCount;

    public static class Item {
        public String login;
        public boolean loginExistant;
    }

    public static class _Action_Login_possible {
        public _Item_Gerer_Mot_Passe gererMotDePasse;
    }

    public static class _Item_Gerer_Mot_Passe {
        public String action;
        public boolean status;
        public String method;
        public String type;
    }

    public static class Message {
        public String code;
        public String valeur;
    }
}
