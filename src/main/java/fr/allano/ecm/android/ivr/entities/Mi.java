package fr.allano.ecm.android.ivr.entities;

import android.content.Context;

import fr.allano.a360dataloader.wording.WordingSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's incidents ("MI"): the global incidents that touch the service (MIG) and whether the
 * user has open incidents of his own (MIU).
 */
public class Mi {

    private boolean hasMIG;
    private boolean hasMIU;
    private List<Mig> listMig = new ArrayList<>();

    public boolean isHasMIG() {
        return hasMIG;
    }

    public void setHasMIG(boolean hasMIG) {
        this.hasMIG = hasMIG;
    }

    public boolean isHasMIU() {
        return hasMIU;
    }

    public void setHasMIU(boolean hasMIU) {
        this.hasMIU = hasMIU;
    }

    public List<Mig> getListMig() {
        return listMig;
    }

    public void setListMig(List<Mig> listMig) {
        this.listMig = listMig;
    }

    /**
     * The warning the IVR screens show above their lists: the title of the first global incident,
     * else the open-incidents call to action; null when there is no incident, and nothing is shown.
     */
    public String getMainMessage(Context context) {
        if (hasMIG && listMig != null && !listMig.isEmpty()) {
            return listMig.get(0).getTitreEa();
        }
        if (hasMIU) {
            return WordingSearch.getInstance().getWordingValue("ivr_miu_callaction_title");
        }
        return null;
    }
}
