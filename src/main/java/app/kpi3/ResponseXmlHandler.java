/*
 * SAX handler that reads the outcome of a response element into a ResponseStatus. startElement
 * marks entry into the element, and every element opened from then on until endElement closes it
 * is inspected. A status of OK sets the ok flag; otherwise the code attribute is stored. getResult
 * returns the status gathered once parsing is done.
 */
package app.kpi3;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ResponseXmlHandler extends DefaultHandler {

    /**
     * Starts as not OK with code -1 and is updated in place while parsing.
     */
    private ResponseStatus result;

    /**
     * True from the opening of a response element until its end, so nested elements are inspected
     * too.
     */
    private boolean inResponse;

    /**
     * A missing attribute or a non-numeric one (NumberFormatException is an
     * IllegalArgumentException) gives the default; for example code="abc" yields -1.
     */
    private int parseIntAttribute(Attributes attributes, String name, int defaultValue) {
        if (attributes.getValue(name) == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(attributes.getValue(name));
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    ResponseXmlHandler() {

        result = new ResponseStatus(); //default value

        inResponse = false;

    }

    public ResponseStatus getResult() {
        return result;
    }

    /**
     * Matching on localName relies on a namespace-aware parser, since localName can be empty
     * otherwise.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        if (localName.equals("response")) {
            inResponse = false;

        }

    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (localName.equals("response")) {
            inResponse = true;
        }

        // Each element inside a response is checked, so for a response with status="OK" and a
        // child without status, ok ends true and code is reset to -1 by the child; ok is never set
        // back to false.
        if (inResponse) {
            if ("OK".equals(atts.getValue("status"))) {
                result.setOk(true);
            } else {
                result.setCode(parseIntAttribute(atts, "code", -1));
            }
        }
    }

    /**
     * Holds the two parsed values: the OK flag and an error code that stays at -1 when none was
     * read.
     */
    public static class ResponseStatus {
        /**
         * Flag indicating the status of the obtained response: OK (true) or error(false)
         */
        private boolean ok = false;
        /**
         * Error code, if there is one
         */
        private int code = -1;

        ResponseStatus() {

        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }

        public boolean isOk() {
            return ok;
        }
    }

}
