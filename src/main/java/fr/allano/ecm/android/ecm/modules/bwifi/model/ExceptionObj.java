/*
 * Describes a failed request with a domain, a numeric code and a list of ErrorObj entries mapped
 * by Gson, plus response headers. The three-argument constructor fills domain, code and headers;
 * the empty one leaves every field at its default or to Gson. UNAUTHORIZED gives the 401 status
 * for comparison with code, and toString lists the errors only when that list is non-empty.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ExceptionObj {

    // REQUEST
    public static int UNAUTHORIZED = 401;

    // OBJ
    @SerializedName("domain")
    public String domain;

    @SerializedName("code")
    public int code;

    @SerializedName("errors")
    public List<ErrorObj> errors;

    // LOCAL
    public Map<String, List<String>> headers;

    /*
     * Constructor
     */
    public ExceptionObj(String domain, int code, Map<String, List<String>> _headers) {
        this.domain = domain;
        this.code = code;
        this.headers = _headers;
    }

    public ExceptionObj() {
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        if (this.errors == null || this.errors.size() <= 0) {

            return "[(ExceptionObj) domain : " + this.domain + ", code : " + this.code + "]";
        } else {
            String listError = "List error : [";
            // Each entry adds "{name : …, reason : …}, ", so one error gives "List error : [{name
            // : a, reason : b}, ]".
            for (int i = 0; i < this.errors.size(); i++) {

                ErrorObj error = this.errors.get(i);
                listError += "{name : " + error.name + ", reason : " + error.reason + "}, ";
            }
            listError += "]";
            return "[(ExceptionObj) domain : " + this.domain + ", code : " + this.code + ", errors : " + listError + "]";
        }
    }

}
