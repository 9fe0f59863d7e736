/*
 * Holds a session payload of tokens, identifiers, a cookie set and nested user info, exposed both
 * as public fields and as read-only getters. The four person getters read through CAS_USER_INFO
 * and return null when it is absent, so a payload without user info never throws from them.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import java.io.Serializable;

public class PayLoad implements Serializable {

    public String ACCESS_TOKEN;

    public String COGNITO_TOKEN;

    public String ID_TOKEN;

    public String RME_ID;

    public String TGT_ID;

    public UserInfo CAS_USER_INFO;

    public Cookies COOKIES;


    /**
     * The no-argument constructor leaves every field null, so each getter returns null until its
     * field is assigned.
     */
    public PayLoad() {
    }

    public String getAccessToken() {
        return ACCESS_TOKEN;
    }

    public String getCognitoToken() {
        return COGNITO_TOKEN;
    }

    public Cookies getCookies() {
        return COOKIES;
    }

    public String getIdPerson() {
        return (CAS_USER_INFO != null) ? CAS_USER_INFO.id_personne : null;
    }

    public String getIdToken() {
        return ID_TOKEN;
    }

    public String getLogin() {
        return (CAS_USER_INFO != null) ? CAS_USER_INFO.login : null;
    }

    public String getLoginType() {
        return (CAS_USER_INFO != null) ? CAS_USER_INFO.login_type : null;
    }

    public String getRmeId() {
        return RME_ID;
    }

    public String getTgtId() {
        return TGT_ID;
    }

    public UserInfo getUserInfo() {
        return CAS_USER_INFO;
    }

    public String getUserType() {
        return (CAS_USER_INFO != null) ? CAS_USER_INFO.user_type : null;
    }



    /**
     * UserInfo is a non-static inner class, so constructing one in code requires an enclosing
     * PayLoad instance. Its fields start null, and the outer getters pass that null through
     * unchanged.
     */
    public class UserInfo implements Serializable {
        public String sub;
        public String login_type;
        public String login;
        public String id_personne;
        public String user_type;

    }
}
