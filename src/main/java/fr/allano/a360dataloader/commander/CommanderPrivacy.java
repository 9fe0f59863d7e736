/*
 * Holds a map of consent entries keyed by string; the two-argument constructor keeps the map but
 * not the date.
 */
package fr.allano.a360dataloader.commander;

import java.util.Date;
import java.util.Map;

public class CommanderPrivacy {
    private Map<String, String> consentements;

    public CommanderPrivacy(){
    }

    public CommanderPrivacy(Date date, Map<String, String> consentements){
        this.consentements = consentements;
    }

    /**
     * Null when the no-argument constructor was used.
     */
    public Map<String, String> getConsentements() {
        return consentements;
    }
}
