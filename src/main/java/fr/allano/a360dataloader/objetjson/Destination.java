/*
 * Plain code and value pair with public fields and no behaviour.
 */
package fr.allano.a360dataloader.objetjson;

public class Destination {
    public String code;
    public String valeur;
}
