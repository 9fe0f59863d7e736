/*
 * Shared helpers for the repeater flow. They hold fixed lists of page codes split into screens and
 * popups, and lookups that turn a code into a page, an index or the previous screen. They also
 * schedule delayed tasks on one shared Timer and map page codes to Commander tags. The order of
 * SCREEN_PAGES is the screen sequence: getCodePage reads it by position, and getPrevious steps
 * back one place in it. Connectivity checks delegate to BboxRepository.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import android.content.Context;

import androidx.lifecycle.LiveData;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Button;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RepeaterUtils {

    public static final String PAGE_LANDING = "LandingPage";
    /**
     * Codes shown as popups; isPopup and isPage test against this list.
     */
    public static final List<String> POPUP_PAGES = Arrays.asList(
            "AideRepeteur", "ProblemeRepeteur", "EchecDetection", "OptimiserEmplacement", "RepeteurNonDetecte", "BoxIncompatible", "WifiPerdu");
    /**
     * Position in this list is the screen's step, so moving an entry changes what getCodePage and
     * getPrevious return.
     */
    public static final List<String> SCREEN_PAGES = Arrays.asList(
            PAGE_LANDING, "BranchementRepeteur", "RepeteurAllume", "VerificationRepeteur",
            "AppairageRepeteur", "AttenteDetection", "RepeteurDetecte", "DebrancherRepeteur",
            "ConseilsPlacement", "RebranchementValidation", "Felicitations");
    /**
     * The screen steps minus LandingPage, AppairageRepeteur and AttenteDetection.
     */
    public static final List<String> PROGRESS_PAGES = Arrays.asList(
            "BranchementRepeteur", "RepeteurAllume", "VerificationRepeteur", "RepeteurDetecte",
            "DebrancherRepeteur", "ConseilsPlacement", "RebranchementValidation", "Felicitations");

    /**
     * The Timer is a daemon, so its thread does not keep the process alive. It runs one task at a
     * time, so a slow task delays the ones queued after it.
     */
    private static final Timer timer = new Timer(true);

    public static void TagCo(Context context, String page) {
        // Switching on a null String throws NullPointerException, so page must not be null. Codes
        // with no case, such as AttenteDetection or WifiPerdu, send no tag.
        switch (page) {
            case RepeaterUtils.PAGE_LANDING:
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
                sendCommanderTag(context, "tag_erreur_majeure_besoin_assistance");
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
                sendCommanderTag(context, "tag_non_detection_Bbox");
                break;
            case "OptimiserEmplacement":
                sendCommanderTag(context, "tag_optimisation_wifi");
                break;
            case "Felicitations":
                sendCommanderTag(context, "tag_etape_finale_felicitations");
                break;
            case "ConfirmationFermeture":
                sendCommanderTag(context, "tag_pop_up_sortie_parcours");
                break;
            case "BoxIncompatible":
                sendCommanderTag(context, "tag_Bbox_incompatible");
                break;
            // Unlike the other cases, this label is not one of the page codes listed above.
            case "ÊTRE APPELÉ(E)":
                sendCommanderTag(context, "tag_clic_etre_appele");
                break;

            default:
                break;
        }

    }

    public static Button getButton(LiveData<Page> page, int index) {
        // Returns null when the LiveData or its current value is null.
        return page != null && page.getValue() != null ? page.getValue().getButton(index) : null;
    }

    public static String getCodePage(int index) {
        // Valid indexes run from 0 to 10 for the eleven screens; anything else, including -1,
        // gives null.
        if (index < CollectionUtils.size(SCREEN_PAGES) && index > -1)
            return SCREEN_PAGES.get(index);
        else
            return null;
    }

    public static Page getPageByCode(LiveData<List<Page>> data, String code) {
        // Reads the LiveData's current value once; a null value gives null through the list
        // overload.
        return data != null ? getPageByCode(data.getValue(), code) : null;
    }

    public static Page getPageByCode(List<Page> pages, String code) {
        if (pages == null) return null;
        int index = getPageIndex(pages, code);
        // The index is -1 when no page has the code, which yields null.
        return (index > -1 && index < CollectionUtils.size(pages)) ? pages.get(index) : null;
    }

    public static int getPageIndex(List<Page> pages, String code) {
        // Returns the position of the first page whose code equals the argument. An empty list or
        // empty code gives -1.
        if (CollectionUtils.isNotEmpty(pages) && StringUtils2.isNotEmpty(code))
            for (int i = 0; i < pages.size(); i++)
                if (StringUtils2.areEqual(code, pages.get(i).getCode()))
                    return i;
        return -1;
    }

    public static String getPrevious(LiveData<String> data) {
        // Steps back one place in SCREEN_PAGES. "RepeteurAllume" at 2 gives 1, which is
        // "BranchementRepeteur". LandingPage at 0, and unknown codes (indexOf -1, minus 1, gives
        // -2), both give null through getCodePage.
        int previousIndex = (data != null && data.getValue() != null) ? SCREEN_PAGES.indexOf(data.getValue()) - 1 : -1;
        return getCodePage(previousIndex);
    }

    public static boolean hasInternet(Context context) {
        return BboxRepository.getInstance(context).hasInternet();
    }

    public static boolean isConnected(Context context) {
        return BboxRepository.getInstance(context).isConnected();
    }

    public static boolean isPage(LiveData<Page> page, String code) {
        return page != null && page.getValue() != null && page.getValue().is(code);
    }

    public static boolean isPage(String code) {
        return isScreen(code) || isPopup(code);
    }

    public static boolean isPopup(String code) {
        // Null or empty codes are never popups, and isScreen applies the same rule.
        return !StringUtils2.isEmpty(code) && POPUP_PAGES.contains(code);
    }

    public static boolean isScreen(String code) {
        return !StringUtils2.isEmpty(code) && SCREEN_PAGES.contains(code);
    }

    /**
     * timeOut is in milliseconds. All calls share a single Timer, and the task runs on that
     * Timer's thread.
     */
    public static void runAfterDelay(long timeOut, TimerTask task) {
        if (task != null) {
            // Timer.schedule throws IllegalArgumentException for a negative delay, and
            // IllegalStateException if the TimerTask was already scheduled or cancelled.
            timer.schedule(task, timeOut);
        }
    }

    /**
     * timeOut is in seconds, so 3 gives a 3000 ms delay. All calls share a single Timer.
     */
    public static void schedule(long timeOut, TimerTask task) {
        if (task != null) {
            long delay = timeOut * 1000;
            timer.schedule(task, delay);
        }
    }

    public static void sendCommanderTag(Context context, String tag) {
        // The same tag is passed for both tag arguments, with both flags false.
        CommanderUtils.getInstance().sendCommanderTag(context, tag, tag, false, false);
    }
}
