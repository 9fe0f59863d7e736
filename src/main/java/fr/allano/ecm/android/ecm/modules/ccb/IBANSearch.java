/*
 * Builds a map from code to IBANSepa entry out of the items held by the Wording singleton, filled
 * by the constructor. getInstance creates one shared instance lazily, and getIbanOject answers
 * lookups from that map.
 */
package fr.allano.ecm.android.ecm.modules.ccb;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.entities.IBANSepa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class IBANSearch {

    public static IBANSearch instance;

    private HashMap<String, IBANSepa> ibanCitie = new HashMap<>();
    private List<IBANSepa> ibanList = new ArrayList<>();

    public IBANSearch() {
        intIbanCitie();
    }

    public static IBANSearch getInstance(){
        if (instance == null) {
            instance = new IBANSearch();
        }
        return instance;
    }

    public IBANSepa getIbanOject(String cle) {
        if (cle != null && ibanCitie.containsKey(cle)) {
            return ibanCitie.get(cle);
        } else {
            return null;
        }
    }

    /**
     * If Wording has no items, the list stays empty and so does the map. An entry whose code
     * repeats an earlier one replaces it.
     */
    public void intIbanCitie() {
        if(Wording.getInstance().getIbanItems() != null) {
            ibanList = Arrays.asList(Wording.getInstance().getIbanItems());
        }

        if(ibanList != null){
            for (IBANSepa ibanSepa : ibanList) {
                ibanCitie.put(ibanSepa.code, ibanSepa);
            }
        }
    }

}
