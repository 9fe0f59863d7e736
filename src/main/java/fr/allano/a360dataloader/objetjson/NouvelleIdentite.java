/*
 * Holds an access-identifier request with context, login, password, number and one-time code,
 * nested under identifiantAcces. The outer object starts with an empty identifier whose fields
 * stay null until set.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gestion de creation d'identité pour la procédure de mot de passe oublié
 *
 */
public class NouvelleIdentite implements Serializable {

    @SerializedName("identifiantAcces")
    public IdentifiantAcces identifiantAcces = new IdentifiantAcces();

    public class IdentifiantAcces implements Serializable {
        @SerializedName("context")
        public String context;

        @SerializedName("login")
        public String login;

        @SerializedName("motPasse")
        public String motPasse;

        @SerializedName("numero")
        public String numero;

        @SerializedName("otp")
        public String otp;
    }
}
