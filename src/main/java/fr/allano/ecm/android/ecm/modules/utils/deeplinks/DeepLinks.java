/*
 * Reads a deep link from the launching Activity's intent, sends the user to the landing screen
 * when the link contains the configured customer-service URL, and sends a splash-screen analytics
 * tag that carries the link's utm values when a link exists. It also holds string helpers that
 * rewrite the btecm scheme to https and pull a contract or invoice identifier out of a link. The
 * parsed link is kept in a public static field, so it outlives the call and is visible to any
 * class that reads it.
 */
package fr.allano.ecm.android.ecm.modules.utils.deeplinks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ivr.modules.landing.LandingActivity;

public class DeepLinks {

    /**
     * Only reassigned when the activity has an intent, so without one it keeps the value from an
     * earlier call.
     */
    public static Uri deepurl;
    public static String PAGE = "";
    public static String protocol = "https://";

    /**
     * @param activity la current Activity
     */
    public static void getIntentData(Activity activity) {
        EcmLog.v(EcmSplashActivity.class, "[DeepLink Utils][Url getted debut ] :getIntentData  ");
        Intent intent = activity.getIntent();
        if (intent != null) {
            // A "page" extra takes precedence over the intent's data URI, so a link passed as an
            // extra wins even when the intent also carries data.
            if(intent.hasExtra("page"))
                deepurl = Uri.parse(intent.getStringExtra("page"));
            else
                deepurl = intent.getData(); // deep links
            if (null != deepurl) {
                EcmLog.v(EcmSplashActivity.class, "[DeepLink utils ][Url getted] : %s", deepurl.toString());
                // This is a substring test against a wording value, so the configured URL may
                // appear anywhere in the link, with any prefix or query around it.
                if(deepurl.toString().contains(WordingSearch.getInstance().getWordingValue("url_contactServiceClient"))){
                    EcmLog.v(LandingActivity.class,"[DeepLink utlis] startLandingActivity");
                    // The landing activity is started and this one finished, but execution
                    // continues below, so the splash tag is still sent.
                    startLandingActivity(activity);
                }
            }
        }
        // Each of the five TAB_KEY slots is paired with what CommanderUtils.getVaribleGA returns
        // for the matching utm_ prefix, in the order source, campaign, medium, content, term.
        if(activity!=null && deepurl!=null && !deepurl.toString().isEmpty()) {

            CommanderUtils.getInstance().sendCommanderTag(activity,
                    "tag_splashscreen", "SplashScreen", false, false,true,
                    new CommanderUtils.Data[]{
                            CommanderUtils.Data.create(CommanderUtils.TAB_KEY[0], CommanderUtils.getVaribleGA(deepurl.toString(),"utm_source=")),
                            CommanderUtils.Data.create(CommanderUtils.TAB_KEY[1],CommanderUtils.getVaribleGA(DeepLinks.deepurl.toString(),"utm_campaign=")),
                            CommanderUtils.Data.create(CommanderUtils.TAB_KEY[2], CommanderUtils.getVaribleGA(DeepLinks.deepurl.toString(),"utm_medium=")),
                            CommanderUtils.Data.create(CommanderUtils.TAB_KEY[3], CommanderUtils.getVaribleGA(DeepLinks.deepurl.toString(),"utm_content=")),
                            CommanderUtils.Data.create(CommanderUtils.TAB_KEY[4],CommanderUtils.getVaribleGA(DeepLinks.deepurl.toString(),"utm_term="))
                    });
        }else if(activity!=null){
            // With no link, or an empty one, the same tag is sent without any utm data.
            CommanderUtils.getInstance().sendCommanderTag(activity,
                    "tag_splashscreen", "SplashScreen", false, false);
        }
    }

    /**
     * lance la page Landing
     * @param activity current Activity
     */
    private static void startLandingActivity(Activity activity){
        Intent landingIntent = new Intent(activity, LandingActivity.class);
        // CLEAR_TOP removes any activities stacked above an existing LandingActivity in the task,
        // so the landing screen is not pushed twice.
        landingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(landingIntent);
        // Finishing the caller keeps the back button from returning to the splash screen.
        activity.finish();
    }


    /**
     * From btecm to https
     * @param url l'URL au schéma btecm
     */
    public static String btecmToHttpsUrl(String url) {
        return url.replace("btecm", "https");
    }

    /**
     *
     * @param url l'URL du deep link
     * @param cible le segment de chemin qui précède l'id du contrat
     * @return recupere l'id du contrat à partir de l'URL en fonction de son format (https ou btecm)
     */
    public static String getIDContrat(String url, String cible) {
        String r = null;
        // Account links in the https or btecm form are parsed by path: for a link whose path holds
        // contrats/123/factures?x=1 and cible "contrats", the result is "123".
        if ((url != null) && (url.startsWith("https://www.operator.example/mon-compte") ||url.startsWith("btecm://www.operator.example/mon-compte"))) {
            if (cible != null) {
                if (!cible.isEmpty()) {
                    // split takes a regular expression, so cible is read as a pattern, and
                    // elems[1] is only the text between the first and second matches.
                    String[] elems = url.split(cible + "/");
                    if (elems.length > 1 && elems[1] != null && !elems[1].isEmpty()) {
                        r = elems[1];
                        if (elems[1].indexOf("/") != -1) {
                            // Cutting at the next "/" turns "123/factures?x=1" into "123".
                            r = elems[1].substring(0, elems[1].indexOf("/"));
                        }
                        if (r != null) {
                            if (!r.isEmpty()) {
                                // A query directly after the id is dropped, so "123?x=1" becomes
                                // "123".
                                if (r.indexOf("?") != -1) {
                                    r = r.substring(0, r.indexOf("?"));
                                }
                            }
                        }
                    } else if (elems.length > 1) {
                        r = elems[1];
                    }
                }
            }
        } else {
            if ((url != null) && (url.startsWith("btecm://") || url.startsWith("btecmwv://") || url.startsWith("btecmwvs://"))) {
                if (url.contains("idcontrat=")) {
                    String[] elems = url.split("idcontrat=");
                    if (elems.length > 1 && elems[1] != null) {
                        if (!elems[1].isEmpty()) {
                            r = elems[1];
                        }
                    }
                }
            }
        }
        // Null is returned for a null url, an unrecognised scheme, a null or empty cible, or a
        // missing marker.
        return r;
    }

    public static String getIDFacture(String url) {
        String r = null;
        if (url != null) {
            // This returns the last path segment, so ".../factures/987" gives "987". A url with no
            // "/" is returned whole because lastIndexOf gives -1, and a trailing "/" gives an
            // empty string.
            r = url.substring(url.lastIndexOf("/") + 1);
        }
        return r;
    }
}
