package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.ArrayList;
import java.util.Iterator;

public class NetworkStateChecker {
    // Vérifie si la liste d'événements voix contient un appel VOLTE
    public boolean hasVolte(ArrayList arrayList) {
        Iterator<VoiceCallEventWrapper> it = arrayList.iterator();
        while (it.hasNext()) {
            if (it.next().getVoiceOverDataType().equals(BearerType.VOLTE)) {
                return true;
            }
        }
        return false;
    }

    // Vérifie si un événement possède un réglage utilisateur désactivé
    public boolean hasDisabledDevice(ArrayList arrayList) {
        // Stops at the first DISABLED status. An empty list gives false.
        Iterator<VoiceCallEventWrapper> it = arrayList.iterator();
        while (it.hasNext()) {
            if (it.next().getVoiceUserSettings().getFallbackProvider() == CallSettings.ProviderStatus.DISABLED) {
                return true;
            }
        }
        return false;
    }

    // Vérifie si la liste contient un appel VoWiFi
    public boolean hasVowifi(ArrayList arrayList) {
        Iterator<VoiceCallEventWrapper> it = arrayList.iterator();
        while (it.hasNext()) {
            if (it.next().getVoiceOverDataType().equals(BearerType.VOWIFI)) {
                return true;
            }
        }
        return false;
    }

    // Vérifie si un appel VoWiFi est suivi immédiatement par un appel CIRCUIT_CALL
    public boolean hasVowifiToCircuitSwitch(ArrayList arrayList) {
        // Only adjacent events count. For example, VOWIFI, VOLTE, CIRCUIT_CALL gives false, while
        // VOWIFI, CIRCUIT_CALL gives true.
        BearerType bearerType = null;
        Iterator<VoiceCallEventWrapper> it = arrayList.iterator();
        while (it.hasNext()) {
            VoiceCallEventWrapper next = it.next();
            // On vérifie si le bearer précédent est VoWiFi et que le bearer actuel est CIRCUIT_CALL
            if (bearerType != null && bearerType.equals(BearerType.VOWIFI) && next.getVoiceOverDataType().equals(BearerType.CIRCUIT_CALL)) {
                return true;
            }
            bearerType = next.getVoiceOverDataType();
        }
        return false;
    }

    // Détecte un changement de SSID dans la liste des événements
    public boolean hasSsidChange(ArrayList events) {
        // The reference is the first non-null SSID seen. Events without a Wi-Fi part are skipped.
        // Later parts are compared only when getProtoSsid is non-null.
        String referenceSsid = null;
        Iterator<VoiceCallEventWrapper> it = events.iterator();
        while (it.hasNext()) {
            EQWiFiKpiPart wiFiKpiPart = it.next().getWiFiKpiPart();
            if (wiFiKpiPart != null) {
                if (referenceSsid == null) {
                    referenceSsid = wiFiKpiPart.getSsid();
                } else if (wiFiKpiPart.getProtoSsid() != null && !referenceSsid.equals(wiFiKpiPart.getSsid())) {
                    return true;
                }
            }
        }
        return false;
    }
}
