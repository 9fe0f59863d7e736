/*
 * Gson model of a content block with hostname, html and string dimensions; idRevive is an Integer,
 * so an absent id stays null.
 */
package fr.allano.a360dataloader.objetjson;

public class Revive {

    public Integer idRevive;
    public String hostname;
    public String html;
    public String width;
    public String height;
    public boolean iframeFriendly;

}
