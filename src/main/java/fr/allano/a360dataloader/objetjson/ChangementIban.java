/*
 * Holds the answer about an IBAN change: a changerIban action with status, target, method, type
 * and coded messages. Serializable throughout.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class ChangementIban implements Serializable {

    public  _Links_ChangementIban _links;
    public _Action_ChangementIban _actions;

    /**
     * Declares no fields, so any links present in the JSON are not kept.
     */
    public class _Links_ChangementIban implements Serializable {
    }

    public class _Action_ChangementIban implements Serializable {
        public _ChangerIban changerIban;

    }

    public class _ChangerIban implements Serializable {
        public boolean statut;
        public String action;
        public String method;
        public String type;
        public List<Message_Changer_Iban> messages;
    }

    public class Message_Changer_Iban implements Serializable {
        public String code;
        public String valeur;
    }



}
