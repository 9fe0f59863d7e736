package fr.allano.ecm.android.ecm.modules.v3d;

import android.content.Context;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.objetjson.ConsentementDataV3D;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.List;

/**
 * The rules of the network-quality consent: the feature's flag, the consent item of this device's
 * SIM, and whether the consent dialog may be offered again (the user postponed it, or never saw it).
 */
public final class ConsentementHelper {

    private ConsentementHelper() {
    }

    /**
     * True only when the "flag_activer_v3d" wording is "true".
     */
    public static boolean isFeatureAvailable() {
        return "true".equals(Wording.getString("flag_activer_v3d", "false"));
    }

    /**
     * The item of the SIM in this device (same IMSI); null when none matches or there are none.
     */
    public static ConsentementDataV3D.Item findConsentItem(Context context, List<ConsentementDataV3D.Item> items) {
        if (items == null) {
            return null;
        }
        String imsi = UtilsMethod.getImsi(null, context);
        for (ConsentementDataV3D.Item item : items) {
            if (item != null && item.isImsi(imsi)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The dialog may be offered while the feature is on and the user has not answered it for good.
     */
    public static boolean canShowConsent(Context context) {
        Boolean askLater = SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.B_SHOW_POPUP_V3D);
        return isFeatureAvailable() && (askLater == null || askLater);
    }

    public static void setAskLater(Context context, boolean askLater) {
        SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.B_SHOW_POPUP_V3D, askLater);
    }
}
