/*
 * Base result for successful calls: carries a session cookie, empty until set, and prints a fixed
 * success message.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model;

public class Response {

    public String cookieSession;

    /**
     * CONSTRUCTOR
     */
    public Response() {
        this.cookieSession = "";
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "[(Response) message : 'Result OK']";
    }

}
