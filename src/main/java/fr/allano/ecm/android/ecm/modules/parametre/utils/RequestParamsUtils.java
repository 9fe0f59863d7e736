/*
 * Opens the mail composer with an attached file, addressed to the signed-in person's principal
 * email as read from the remote person API. When no person is signed in, nothing happens. When the
 * person has no links, an analytics event records the person as JSON and no mail is sent.
 * Otherwise a RequeteurApi360Utils request loads the contact details from the person's linked
 * href, and its listener picks the address or falls back to an empty one.
 */
package fr.allano.ecm.android.ecm.modules.parametre.utils;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.objetjson.Coordonnees;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsUtils {

    // je chope mon email et lance l'envoi
    public static void getAndSendMail(final Context context) {

        // With no signed-in person the method returns quietly, sending neither a mail nor an
        // event.
        if (Authentification.personnes != null) {
            if (Authentification.personnes._links == null) {
                Map<String, String> params =  new HashMap<>();
                params.put("location", "DashboardECMActivity");
                params.put("idPersonne",  Authentification.personnes.id);
                // The whole person is serialized with Gson, so the event shows exactly what
                // arrived without links.
                params.put("personne", (new Gson()).toJson(Authentification.personnes));
                FlurryAgent.logEvent("PERSONNE_LINK_NULL", params);
            } else {
                RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(context, false);

                requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Coordonnees>() {

                    @Override
                    public void EcmApi360Done(Coordonnees coordonnees) {
                        // A response with no principal email sends with an empty address.
                        String finalMail = "";
                        if (coordonnees.emails != null && coordonnees.emails.size() > 0) {
                            // If several entries are flagged principal, the last one in the list
                            // wins.
                            for (Coordonnees.Email mail : coordonnees.emails) {
                                if (mail.emailPrincipal) {
                                    finalMail = mail.email;
                                }
                            }
                        }
                        UtilsMethod.sendEmailWithAttachementFile(context, finalMail);
                    }

                    @Override
                    public void EcmApi360Error(Exception e) {
                        // The mail is still opened on error, with an empty address.
                        UtilsMethod.sendEmailWithAttachementFile(context, "");
                    }
                });

                // The listener is set before the request starts, so both outcomes are handled. The
                // linked href is turned into an absolute URL first.
                requeteurApi360Utils.GetOne360Objet(Coordonnees.class, Url360.getAbsolutePath(Authentification.personnes._links.coordonneesContact.href), true);
            }
        }
    }
}
