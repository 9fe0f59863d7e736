/*
 * Gson model of user identity fields; every field has @Expose, so all are read and written even
 * when Gson excludes unannotated fields.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.Expose;

public class UserInfo
{
    @Expose public String sub;
    @Expose public String user_type;
    @Expose public String id_personne;
    @Expose public String login;
    @Expose public String login_type;
}
