/*
 * A plain holder for an id, a title, an image resource id and a type string, held in public fields
 * that the single constructor fills.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.model;

public class BonusOptionsObject {

    public String id;
    public String title;
    public int imgRes;
    public String typeOption;

    public BonusOptionsObject(String id, String title, int imgRes, String typeOption) {
        this.id = id;
        this.title = title;
        this.imgRes = imgRes;
        this.typeOption = typeOption;
    }

}
