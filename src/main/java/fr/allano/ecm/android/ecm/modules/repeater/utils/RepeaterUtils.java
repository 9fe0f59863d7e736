package fr.allano.ecm.android.ecm.modules.repeater.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.repeater.model.Button;
import fr.allano.ecm.android.ecm.modules.repeater.model.Device;
import fr.allano.ecm.android.ecm.modules.repeater.model.Page;
import fr.allano.a360dataloader.utils.CollectionUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RepeaterUtils {

    /**
     * Pretty printing only changes serialised output; parsing is unaffected.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    private static final Timer timer = new Timer(true);

    // Pages

    public static final List<String> POPUP_PAGES = Arrays.asList(

            "AideRepeteur",
            "ProblemeRepeteur",
            "EchecDetection",
            "OptimiserEmplacement",
            "RepeteurNonDetecte",
            "BoxIncompatible",
            "WifiPerdu");

    /**
     * Order matters: getCodePage and getPrevious work on positions in this list.
     */
    public static final List<String> SCREEN_PAGES = Arrays.asList(

            "LandingPage",
            "BranchementRepeteur",
            "RepeteurAllume",
            "VerificationRepeteur",
            "AppairageRepeteur",
            "AttenteDetection",
            "RepeteurDetecte",
            "DebrancherRepeteur",
            "ConseilsPlacement",
            "RebranchementValidation",
            "Felicitations");

    /**
     * Subset of SCREEN_PAGES without LandingPage, AppairageRepeteur and AttenteDetection.
     */
    public static final List<String> PROGRESS_PAGES = Arrays.asList(

            "BranchementRepeteur",
            "RepeteurAllume",
            "VerificationRepeteur",
            "RepeteurDetecte",
            "DebrancherRepeteur",
            "ConseilsPlacement",
            "RebranchementValidation",
            "Felicitations");

    /**
     * @param code Page code
     * @return Return true if this page is an screen else return false
     */
    public static boolean isScreen(String code) {
        return !StringUtils.isEmpty(code) && SCREEN_PAGES.contains(code);
    }

    /**
     * @param code Page code
     * @return Return true if this page is an popup else return false
     */
    public static boolean isPopup(String code) {
        return !StringUtils.isEmpty(code) && POPUP_PAGES.contains(code);
    }

    /**
     * @param code Page code
     * @return Return true if this page is an screen or an popup else return false
     */
    public static boolean isPage(String code) {
        return isScreen(code) || isPopup(code);
    }

    /**
     * Parse device json to Device object
     *
     * @param json Device json
     * @return Return corresponding Device object
     */
    public static Device parseDevice(String json) {
        // The JSON is an array and only the first element's device is kept. Empty input or an
        // empty array gives null.
        Device.Response[] response = StringUtils.isNotEmpty(json) ? gson.fromJson(json, Device.Response[].class) : null;
        return CollectionUtils.isNotEmpty(response) ? Arrays.asList(response).get(0).getDevice() : null;
    }

    /**
     * Parse pages json to Pages array
     *
     * @param json Pages json
     * @return Return corresponding Page array
     */
    public static List<Page> parsePages(String json) {
        // Returns null, never an empty list, for empty input or an empty array.
        Page[] pages = StringUtils.isNotEmpty(json) ? gson.fromJson(json, Page[].class) : null;
        return CollectionUtils.isNotEmpty(pages) ? Arrays.asList(pages) : null;
    }


    /**
     * Return the screen code with the specified index
     *
     * @param index Specified index
     * @return Return the screen code with the specified index else null
     */

    public static String getCodePage(int index) {
        // 0 gives "LandingPage", 10 gives "Felicitations", and 11 or any negative index gives
        // null.
        return index < CollectionUtils.size(SCREEN_PAGES) && index > -1 ? SCREEN_PAGES.get(index) : null;
    }

    /**
     * Return the previous screen code compare to the current screen
     *
     * @param screen Current screen
     * @return Return the previous screen code compare to the current screen
     */
    public static String getPrevious(LiveData<String> screen) {
        // "RepeteurAllume" at position 2 gives "BranchementRepeteur". The landing page and unknown
        // codes fall below 0 and give null.
        return getCodePage(screen == null || screen.getValue() == null ? -1 : RepeaterUtils.SCREEN_PAGES.indexOf(screen.getValue()) - 1);
    }

    /**
     * @param pages Pages to parse
     * @param code  Code page
     * @return Return the index of page with the specified code in the pages array else -1
     */

    public static int getPageIndex(List<Page> pages, String code) {
        if (CollectionUtils.isNotEmpty(pages) && StringUtils.isNotEmpty(code))
            for (int i = 0; i < pages.size(); i++) {
                // The first matching page wins.
                if (StringUtils.equals(code, pages.get(i).getCode()))
                    return i;
            }
        return -1;
    }

    /**
     * @param pages Pages to parse
     * @param code  Code page
     * @return Return the page with the corresponding code else returns null
     */
    public static Page getPageByCode(final List<Page> pages, String code) {
        if (pages == null)
            return null;

        int index = getPageIndex(pages, code);
        return index > -1 && index < CollectionUtils.size(pages) ? pages.get(index) : null;
    }

    public static Page getPageByCode(LiveData<List<Page>> pages, String code) {
        return pages != null ? getPageByCode(pages.getValue(), code) : null;
    }

    public static Button getButton(LiveData<Page> page, int indexButton) {
        return page == null || page.getValue() == null ? null : page.getValue().getButton(indexButton);
    }

    public static boolean isPage(LiveData<Page> page, String code) {
        return page != null && page.getValue() != null && page.getValue().is(code);
    }

    public static void schedule(long delay, final TimerTask task) {
        if (task == null) {
            return;
        }
        // The delay here is in seconds, while runAfterDelay takes milliseconds. All calls share a
        // single Timer thread.
        timer.schedule(task, delay * 1000);
    }

    public static void runAfterDelay(long delay, final TimerTask task) {
        if (task == null) {
            return;
        }
        timer.schedule(task, delay);
    }

    public static boolean hasInternetConnection(Context context) {
        // The ping runs only when a network is connected.
        return isNetworkAvailable(context) && isInternetAvailable();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = context != null && context.getSystemService(Context.CONNECTIVITY_SERVICE) != null ?
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    public static boolean isInternetAvailable() {
        // Ping google server
        Runtime runtime = Runtime.getRuntime();
        Process ping = null;
        try {
            // Blocks the calling thread until the process exits; exit code 0 means a reply came
            // back.
            ping = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            return ping.waitFor() == 0;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (ping != null) {
                ping.destroy();
            }
        }
        // Failing to start the process or being interrupted while waiting counts as no connection.
        return false;
    }

    public static void TagCo(Context context, String code) {
        // A null code throws NullPointerException from the switch; unknown codes send nothing.
        switch (code) {
            case "LandingPage":
                sendCommanderTag(context, "tag_landing_page_optimisation_wifi");
                break;
            case "AideRepeteur":
                sendCommanderTag(context, "tag_pourquoi_un_repeteur");
                break;
            case "BranchementRepeteur":
                sendCommanderTag(context, "tag_etape1_branchement");
                break;
            case "RepeteurAllume":
                sendCommanderTag(context, "tag_etape2_bien_allume");
                break;
            case "VerificationRepeteur":
                sendCommanderTag(context, "tag_etape2bis_allume_pas");
                break;
            case "ProblemeRepeteur":
                sendCommanderTag(context, "tag_erreur_majeure_besoin_assistance7");
                break;
            case "AppairageRepeteur":
                sendCommanderTag(context, "tag_etape3_appairage_repeteur&Bbox");
                break;
            case "EchecDetection":
                sendCommanderTag(context, "tag_echec_detection_repeteur");
                break;
            case "RepeteurDetecte":
                sendCommanderTag(context, "tag_etape4_repeteur_detecte");
                break;
            case "DebrancherRepeteur":
                sendCommanderTag(context, "tag_etape5_debrancher_repeteur");
                break;
            case "ConseilsPlacement":
                sendCommanderTag(context, "tag_etape6_bien_placer_repeteur");
                break;
            case "RebranchementValidation":
                sendCommanderTag(context, "tag_etape7_rebrancher_repeteur");
                break;
            case "RepeteurNonDetecte":
                sendCommanderTag(context, "tag_non_detection_Bbox14");
                break;
            case "OptimiserEmplacement":
                sendCommanderTag(context, "tag_optimisation_wifi15");
                break;
            case "Felicitations":
                sendCommanderTag(context, "tag_etape_finale_felicitations");
                break;
            case "\u00caTRE APPEL\u00c9(E)":
                sendCommanderTag(context, "tag_clic_etre_appele");
                break;
            case "ConfirmationFermeture":
                sendCommanderTag(context, "tag_pop_up_sortie_parcours");
                break;
        }
    }

    public static void sendCommanderTag(Context context, String pageName) {
        // The page name is used as both tag arguments.
        CommanderUtils.getInstance().sendCommanderTag(context, pageName, pageName, false, false);
    }

}
