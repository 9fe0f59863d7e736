/*
 * Volley callback for the incident request: it turns the JSON response into a Mi holding whether
 * unit and global incidents apply plus the list of global bulletins, then posts it as a sticky
 * OnMiReceived event that MiActivity and AssTechActivity consume. Parsing failures are logged and
 * reported to ExceptionManager, but the event is still posted with whatever the Mi held when the
 * failure happened. A network error is only logged and posts nothing.
 */
package fr.allano.ecm.android.ivr.modules.mi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ivr.entities.Mi;
import fr.allano.ecm.android.ivr.entities.Mig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiJSONListener implements Response.ErrorListener, Response.Listener<JSONObject> {


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // No event is posted on failure, so subscribers keep the last sticky Mi, or receive
        // nothing if none was ever posted.
        EcmLog.e(getClass(), volleyError.toString());
    }

    @Override
    public void onResponse(final JSONObject object) {
        EcmLog.v(MiJSONListener.class, "[IVR][MI] onResponse ");
        Mi mi = new Mi();
        try {
            EcmLog.v(getClass(), "[IVR][MI] Traitement du json : %s", object.toString());
            // getJSONObject throws JSONException when the key is missing instead of returning
            // null, so a response without this object goes to the catch block.
            if ((object.getJSONObject("RecupererListeEtDetailsIncidentsSAVBusinessDataBean")) != null) {
                JSONObject incident = object.getJSONObject("RecupererListeEtDetailsIncidentsSAVBusinessDataBean");
                EcmLog.v(MiJSONListener.class, "[IVR][MI] " + "ticketUnitaire" + !incident.isNull("ticketUnitaire"));
                // When ticketUnitaire is null or absent, hasMIU is not set and keeps whatever
                // value a new Mi holds.
                if (!incident.isNull("ticketUnitaire")) {
                    //recupere le json "ticketUnitaire"
                    JSONArray unitaire = incident.getJSONArray("ticketUnitaire");
                    // Counts open tickets: an entry counts when its statut is present and is not
                    // exactly "FERME"; for statuses FERME, EN_COURS and a null statut the count is
                    // 1.
                    int encours = 0;
                    for (int i=0; i<unitaire.length(); i++) {
                        JSONObject obj = unitaire.getJSONObject(i);
                        if (!obj.isNull("statut")) {
                            String statut = obj.getString("statut");
                            EcmLog.v(MiJSONListener.class, "[JSON][MIU] statut : " + statut);
                            if (!"FERME".equals(statut)) {
                                encours ++;
                            }
                        }
                    }
                    boolean available = incident.getBoolean("ticketUnitaireDisponible");
                    EcmLog.v(MiJSONListener.class, "[IVR][MI][onReponse] " + "ticketUnitaireDisponible" + available);
                    // Both conditions are needed: with ticketUnitaireDisponible true but every
                    // ticket FERME, the count is 0 and hasMIU stays false.
                    mi.setHasMIU(incident.getBoolean("ticketUnitaireDisponible") && encours != 0);
                }
                boolean ticketGlobalDisponible = incident.getBoolean("ticketGlobalDisponible");
                EcmLog.v(MiJSONListener.class, "[IVR][MI][onReponse] " + "ticketGlobalDisponible : " + ticketGlobalDisponible);
                EcmLog.v(MiJSONListener.class, "[IVR][MI] " + "ticketGlobal : " + !incident.isNull("ticketGlobal"));
                // Global incidents count only when the server flags them available and the
                // ticketGlobal array is present and non-null.
                mi.setHasMIG(incident.getBoolean("ticketGlobalDisponible") && !incident.isNull("ticketGlobal"));
                if (mi.isHasMIG()) {
                    //recupere le json "ticketGlobal"
                    List<Mig> migs = new ArrayList<>();
                    JSONArray global = incident.getJSONArray("ticketGlobal");
                    for (int i=0; i<global.length(); i++) {
                        // Each bulletin must carry all five fields; one missing or mistyped field
                        // throws and stops the parsing of the remaining bulletins.
                        JSONObject obj = global.getJSONObject(i);
                        Mig mig = new Mig();
                        mig.setBulletinId(obj.getInt("bulletinId"));
                        mig.setService(obj.getString("service"));
                        mig.setSymptome(obj.getString("symptome"));
                        mig.setTitreEa(obj.getString("titreEa"));
                        mig.setContenuEa(obj.getString("contenuEa"));
                        migs.add(mig);
                    }
                    mi.setListMig(migs);
                }

            }
        } catch (JSONException e) {
            EcmLog.v(getClass(), "[IVR][MI] Traitement du json : FAILED : %s", e.getMessage());
            ExceptionManager em = new ExceptionManager();
            // The raw response is passed along for reporting, with the text "null" when there is
            // no object.
            em.manage(e, "mi error", "tryed to parsePages this object : %s", object!=null?object.toString():"null");
        }
        EcmLog.v(getClass(), "[IVR][MI] Post de l'event");
        // Reached on success and after a JSONException alike, so each parsed response yields
        // exactly one sticky event, which replaces the previous one.
        EventBus.getDefault().postSticky(new ECMEvents.OnMiReceived(mi));
    }
}
