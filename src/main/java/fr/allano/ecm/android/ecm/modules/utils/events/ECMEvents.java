/*
 * Groups event payload classes. Each one either wraps the single value a receiver needs (a
 * contract line, a tab, a detected box, a slide direction, a message or diagnostic values) or,
 * when empty, signals by its type alone. All payload fields are final except those of
 * OnUpnpReceive.
 */
package fr.allano.ecm.android.ecm.modules.utils.events;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.assistance.modules.detect.Bbox;
import fr.allano.ecm.android.assistance.pojo.Question;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ivr.entities.Mi;

import java.util.HashMap;
import java.util.Map;

public final class ECMEvents {

    /**
     * It carries no data, so receivers react to the event's type alone.
     */
    public static class OnClickOutBouyguesEvent {

    }

    public static class OnLineSelected {

        /**
         * It is set from the constructor's line argument and never reassigned.
         */
        public final ContratsList.Item contrat;

        public OnLineSelected(ContratsList.Item line) {
            this.contrat = line;
        }

    }

    public static class OnMiReceived {

        public final Mi mMi;

        public OnMiReceived(Mi mi) {
            mMi = mi;
        }
    }

    public static class OnReviveCharged {

    }

    public static class OnChangeTabBar {

        public final ECMEnums.TabsEnum mTab;

        public OnChangeTabBar(ECMEnums.TabsEnum tab) {
            mTab = tab;
        }
    }

    public static class OnBoxFound {

        public final Bbox mBbox;

        public OnBoxFound(Bbox bbox) {
            mBbox = bbox;
        }
    }

    public static class OnStepShouldSlide {

        /**
         * True means the step should slide right, and false means the other direction.
         */
        public final boolean mShouldSlideRight;

        public OnStepShouldSlide(boolean shouldSlideRight) {
            mShouldSlideRight = shouldSlideRight;
        }
    }

    public static class OnSendMessage {

        public final String mMessage;

        public OnSendMessage(String message) {
            mMessage = message;
        }
    }
    /**
     * There is no constructor, so both fields stay null unless the sender assigns them after
     * creating the event.
     */
    public static class OnUpnpReceive {
        public String value;
        public Question question;
    }

    public static class OnValuesMiami {

        /**
         * The map passed in is stored as given, without a copy, and may be null. The constructor
         * logs it either way.
         */
        public final Map<String, String> values;

        /**
         * @param values the values in the response of upnp
         */
        public OnValuesMiami(HashMap<String, String> values) {
            this.values = values;
            if(this.values != null)
                EcmLog.v(getClass(), "[AUTODIAG][UPNP] values : " + values.toString());
            else
                EcmLog.v(getClass(), "[AUTODIAG][UPNP] values : null");
        }
    }
}
