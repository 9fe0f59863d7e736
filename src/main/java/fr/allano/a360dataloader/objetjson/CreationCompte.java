/*
 * Response of an account-creation step: a status flag, code/value messages, the email and phone to
 * validate, the OTP delivery support type, and two action descriptors, regenererOtp and
 * validerOtp, each giving an action, HTTP method and type.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class CreationCompte implements Serializable {
    public _Links _links;
    public _Action _actions;
    public List<CoordonneesValidation> coordonneesValidation;
    public List<Message> messages;
    /**
     * Primitive boolean, so it reads false whenever no value was assigned.
     */
    public boolean statut;
    public String typeSupportEnvoiOTP;
    public String typeAction;

    public class CoordonneesValidation implements Serializable {
        public String email;
        public String noTel;
    }

    public class Message implements Serializable {
        public String code;
        public String valeur;
    }

    public static class _Links implements Serializable {
        public Self self;
    }

    public static class _Action implements Serializable {
        public Otp regenererOtp;
        public Otp validerOtp;
    }

    public static class Otp implements Serializable {
        public String action;
        public String method;
        public String type;
    }
}
