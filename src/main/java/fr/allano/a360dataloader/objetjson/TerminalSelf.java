/*
 * Serializable model of a device offer: name, page and image URLs, code, store and price texts;
 * prixNu is a string and must be parsed before any calculation.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;

public class TerminalSelf implements Serializable
{
    public String name;
    public String url;
    public String urlImage;
    public String prixNu;
    public String gencod;
    public String store;
    public String mentionPrixNu;
    public String mentionEco;
}
