/*
 * Holds one grid tile: an option id or an ADD_OPTIONS/ADD_BONUS marker, its label, a drawable
 * resource id, and the type the adapter uses to choose the page it opens.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.bonusoptions;

public class BonusOptionsObject {

    public String id;

    public int imgRes;

    public String title;

    public String typeOption;

    public BonusOptionsObject( String id , String title, int imgRes , String type)
    {
        this.id = id;
        this.title = title;
        this.imgRes = imgRes;
        this.typeOption = type;
    }


}
