/*
 * Holds the answer to a contact-details change: a self link, whether the person's identity is
 * targeted, and a changerCoordonneesContact action with status, target, method, type and coded
 * messages. choixPossibles lists the emails and phone numbers on offer, each flagged as editable
 * or not.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class ChangementCoordonneesContact {

    public _Links _links;
    public Personne personne;
    public _Action _actions;
    public ChoixPossibles choixPossibles;

    public static class _Links {

        public Self self;
    }

    public static class _Action {
        public ChangerCoordonneesContact changerCoordonneesContact;

         public static class ChangerCoordonneesContact {
            public boolean statut;
            public String action;
            public String method;
            public String type;
            public List<Messages> messages;

            public static class Messages {
                public String code;
                public String valeur;
            }
        }
    }
    /**
     * Not static, unlike its siblings, so Gson or callers need an enclosing
     * ChangementCoordonneesContact to create it.
     */
    public class Personne {
        public Identite identite;

        public class Identite {
            public boolean cible;
        }
    }

    /**
     * Each entry pairs a value with estModifiable, so the editable choices can be told apart from
     * the fixed ones.
     */
    public static class ChoixPossibles
    {
        public List<Emails> emails;
        public List<Telephones> telephones;

        public static class Telephones {
            public String numero;
            public boolean estModifiable;
        }
        public static class Emails {
            public String email;
            public boolean estModifiable;
        }
    }
}
