/*
 * One step with HTML content. numero has no getter and appears only in toString.
 */
package fr.allano.ecm.android.assistance.pojo;

/**
 * Class Step.
 */
public class Step {

    private String numero;

    private String html;

    public String getHtml() {
        return html;
    }

    @Override
    public String toString() {
        return "Step -> " + "numero : " + numero + " html : " + html;
    }
}
