/*
 * Serializable row model for the qualification lists, holding title, subtitle, drawable id and a
 * type code (1 deletable, 0 fixed).
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import java.io.Serializable;

public class QualificationSimpleObject implements Serializable{
    public String title;
    public String subTitle;
    public int imgRes;
    public int type;

    public QualificationSimpleObject() {
    }

    public QualificationSimpleObject(String title, String subTitle, int imgRes, int type) {
        this.title = title;
        this.subTitle = subTitle;
        this.imgRes = imgRes;
        this.type = type;
    }
}
