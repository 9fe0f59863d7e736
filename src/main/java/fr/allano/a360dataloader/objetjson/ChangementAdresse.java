/*
 * Holds the answer about changing a billing address: links to itself and to the billing accounts,
 * plus one changerAdresse action. The action gives a status flag, the action target, the HTTP
 * method, a type and a list of code/value messages. Serializable throughout, so the answer can be
 * passed on as a whole.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChangementAdresse implements Serializable {
    public  _Links_ChangementAdresse _links;
    public _Action_ChangementAdresse _actions;

    public class _Links_ChangementAdresse implements Serializable {
        public Self self;
        @SerializedName("comptesFacturation")
        public HRef comptesFacturation;
    }

    public class _Action_ChangementAdresse implements Serializable {
        public Item changerAdresse;

    }

    public class Item implements Serializable {
        public boolean statut;
        public String action;
        public String method;
        public String type;
        @SerializedName("messages")
        public List<Message> messages;
    }

    public class Message implements Serializable {
        @SerializedName("code")
        public String code;
        /**
         * The JSON key "valeur" is read into a field named value.
         */
        @SerializedName("valeur")
        public String value;
    }
}
