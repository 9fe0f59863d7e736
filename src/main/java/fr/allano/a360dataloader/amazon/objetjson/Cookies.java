/*
 * Holds session cookie values and fills them from PICASSO_COOKIES, a list of raw cookie strings.
 * BuildFromCookies must be called after PICASSO_COOKIES is set; it splits each entry at '=' and
 * ';' and copies the value into the field whose name matches the cookie name.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import fr.allano.a360dataloader.utils.EcmLog;

import java.util.List;

public class Cookies {
    public String SSO_ACTIVE;
    public String CASTGC;
    public String CASTGR;
    public String SSOID;
    public String JSESSIONID;
    public String CASPRIVACY;
    public List<String> PICASSO_COOKIES;

    /**
     * With a null list it returns and leaves every field as it was; names matching no field are
     * skipped, and a later entry with the same name overwrites an earlier one.
     */
    public void BuildFromCookies() {

        List<String> listCookies = PICASSO_COOKIES;
        String cookieNom;
        String cookieValue;

        if (listCookies == null) {
            return;
        }

        for (String cookie : listCookies) {
            try {
                // The name is not trimmed, so " SSOID=x" with a leading space matches no case.
                cookieNom = cookie.split("=")[0];
                // Everything after the first '=' up to the first ';' is kept, so "X=a=b" yields "a=b".
                cookieValue = cookie.split("=", 2)[1].split(";")[0];
                // For "JSESSIONID=ab12; Path=/" the name is JSESSIONID and the value ab12;
                // matching is case-sensitive, so "jsessionid=ab12" sets nothing.
                switch (cookieNom) {
                    case "SSO_ACTIVE":
                        SSO_ACTIVE = cookieValue.trim();
                        break;
                    case "CASTGC":
                        CASTGC = cookieValue.trim();
                        break;
                    case "CASTGR":
                        CASTGR = cookieValue.trim();
                        break;
                    case "SSOID":
                        SSOID = cookieValue.trim();
                        break;
                    case "JSESSIONID":
                        JSESSIONID = cookieValue.trim();
                        break;
                    case "CASPRIVACY":
                        CASPRIVACY = cookieValue.trim();
                        break;
                }
            }
            catch(Exception e)
            {
                // A null entry, or one with no '=', throws here and is only logged;
                // parsing goes on with the next cookie.
                EcmLog.e("AwsCookies","Echec du parsing du cookie "+cookie);
            }
        }
    }
}
