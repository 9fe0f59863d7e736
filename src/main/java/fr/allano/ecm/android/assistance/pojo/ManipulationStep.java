/*
 * Pairs a schema path with an HTML string, both set only by the constructor. toString returns just
 * the HTML, so anything that turns a step into a string gets the markup, not the path.
 */
package fr.allano.ecm.android.assistance.pojo;

/**
 * ManipulationStep class.
 */
public class ManipulationStep {

    private String mSchemaPath;
    private String mHTML;

    /**
     * Constructor.
     * @param path String
     * @param html String
     */
    public ManipulationStep(String path, String html) {
        mSchemaPath = path;
        mHTML = html;
    }

    @Override
    public String toString() {
        return mHTML;
    }

    public String getSchemaPath() {
        return mSchemaPath;
    }

    public String getHTML() {
        return mHTML;
    }
}
