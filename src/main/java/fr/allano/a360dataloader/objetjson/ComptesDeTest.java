/*
 * Holds test environment settings. Each account carries API, OAuth2 and picasso base URLs, a
 * label, a list of env_eco environments and a collection of JDD login and password entries.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ComptesDeTest implements Serializable {


    /**
     * The capitalised field name is also the JSON key it reads, so renaming the field changes
     * which key is loaded.
     */
    public List<CompteTest> EnvironnementAuth;

    public class EnvEcco implements Serializable {
        public String base_url;
        public String libelle;

    }

    public class JDD implements Serializable {
        public String libelle;
        public String login;
        public String password;
    }


    public class CompteTest implements Serializable {

        public String api_base;
        public String oauth2_base;
        public String picasso_base;
        public String libelle;

        public ArrayList<EnvEcco> env_eco;
        public Collection<JDD> jdd;

    }
}
