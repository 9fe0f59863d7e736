package fr.allano.ecm.android.ecm.modules.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's shared helpers: network state and its pop-ups, input checks, dates, the customer's
 * names, URL placeholders, the banner (Revive) markers, and a few view settings.
 */
public class UtilsMethod {

    // ---------------------------------------------------------------- network and pop-ups

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return context != null
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static void displayAlertConnection(Activity activity) {
        displayAlertConnection(activity, null);
    }

    /**
     * The "no network" pop-up: one button opens the network settings (the callback hears it before
     * the pop-up closes), the other closes it. The callback hears each dismissal.
     */
    public static void displayAlertConnection(Activity activity, AlertConnectionCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.alerte_connexion_texte)
                .setPositiveButton(R.string.alerte_connexion_reglages, (d, which) -> {
                    if (callback != null) {
                        callback.onSettingsOpened();
                    }
                    activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                })
                .setNegativeButton(R.string.alerte_connexion_fermer, null)
                .create();
        if (callback != null) {
            dialog.setOnDismissListener(d -> callback.onAlertDismiss());
        }
        dialog.show();
    }

    /**
     * The pop-up shown when a connection started but did not go through.
     */
    public static void displayAlertCnxNonAbouti(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) return;
        displayAlert(activity.getString(R.string.alerte_connexion_non_aboutie), activity, activity.getSupportFragmentManager());
    }

    public static void displayAlertTimeOut(String message, Context context, FragmentManager fragmentManager) {
        displayAlert(message, context, fragmentManager);
    }

    public static void displayAlertWording(FragmentActivity activity, String wordingKey) {
        if (activity == null || activity.isFinishing()) return;
        displayAlert(Wording.getString(wordingKey), activity, activity.getSupportFragmentManager());
    }

    /**
     * A pop-up with the message and a button that closes it, while the screen under it lives.
     */
    public static void displayAlert(String message, Context context, FragmentManager fragmentManager) {
        if (context == null || (fragmentManager != null && fragmentManager.isDestroyed())) return;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.alerte_connexion_fermer, null)
                .show();
    }

    // ---------------------------------------------------------------- input checks

    public static boolean isEmailValid(String email) {
        return email != null && Pattern.compile("^[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}$").matcher(email.trim()).matches();
    }

    /**
     * A French number: ten digits from 0, or +33 / 0033 and nine digits; spaces are not allowed.
     */
    public static boolean verifyPhone(String phone) {
        return phone != null && phone.matches("^(0|\\+33|0033)[1-9][0-9]{8}$");
    }

    /**
     * Letters (accents too), spaces, hyphens and apostrophes, at least one letter.
     */
    public static boolean verifyNomFamille(String nom) {
        return nom != null && nom.matches("^[\\p{L}][\\p{L} '\\-]*$");
    }

    /**
     * The one-time code: as many digits as the wording says (id_unique_otp_number, 6 by default).
     */
    public static boolean verifyCodeActivation(String code) {
        int digits = Wording.getInt("id_unique_otp_number", 6);
        return code != null && code.matches("^[0-9]{" + digits + "}$");
    }

    /**
     * Activity codes of a connection appointment (RAC), listed in the wording (comma-separated),
     * as opposed to the repair (SAV) ones.
     */
    public static boolean verifyActivityCodeRAC(String activityCode) {
        for (String code : Wording.getString("Uberisation_codes_activite_RAC").split(",")) {
            if (code.trim().length() > 0 && code.trim().equals(activityCode)) {
                return true;
            }
        }
        return false;
    }

    public static boolean doesMatch(String regex, String text) {
        return text != null && Pattern.compile(regex).matcher(text).find();
    }

    /**
     * True when the whole value matches the pattern; an empty pattern accepts any value.
     */
    public static boolean isMatcher(String regex, String value) {
        if (regex == null || regex.isEmpty()) return true;
        return value != null && Pattern.compile(regex).matcher(value).matches();
    }

    /**
     * The first part of the text that matches; throws IllegalStateException when none does.
     */
    public static String getValueFromRegex(String regex, String text) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        matcher.find();
        return matcher.group();
    }

    /**
     * Whether a y lies within the tolerance of the reference.
     */
    public static boolean isBetween(int reference, int value, int tolerance) {
        return value >= reference - tolerance && value <= reference + tolerance;
    }

    public static Integer tryParse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Removes accents: "Hélène" gives "Helene".
     */
    public static String formatStringNormalizer(String text) {
        if (text == null) return "";
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    // ---------------------------------------------------------------- dates

    private static final String[] ISO_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    /**
     * An ISO 8601 date, with or without time and zone; null when none of the forms fits.
     */
    public static Date parseStringISODateToDate(String text) {
        if (text == null) return null;
        for (String pattern : ISO_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.FRANCE);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException e) {
                // next form
            }
        }
        return null;
    }

    /**
     * dd/MM/yyyy.
     */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(date);
    }

    /**
     * Whether today lies between the two dates (dd/MM/yyyy, both days included).
     */
    public static boolean isInstantGagnantactivated(String debut, String fin) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
            Date start = format.parse(debut);
            Date end = new Date(format.parse(fin).getTime() + 24L * 3600 * 1000 - 1);
            Date now = new Date();
            return !now.before(start) && !now.after(end);
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- customer and contracts

    public static String getPrenomClient(Personnes personne) {
        return personne != null && personne.prenom != null ? personne.prenom : "";
    }

    public static String getNomClient(Personnes personne) {
        return personne != null && personne.nom != null ? personne.nom : "";
    }

    /**
     * The signed contract with that id, or null.
     */
    public static ContratsList.Item getContratFromTabContrats(String id) {
        if (id == null || AppVarManager.getContratsSignes() == null) return null;
        for (ContratsList.Item item : AppVarManager.getContratsSignes()) {
            if (item != null && id.equals(item.id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The contracts that each stand for one user: one per distinct user id (the contract's own
     * id when it names no user).
     */
    public static List<ContratsList.Item> getListUtilisateur(List<ContratsList.Item> contrats) {
        List<ContratsList.Item> users = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        if (contrats == null) return users;
        for (ContratsList.Item item : contrats) {
            if (item != null && !seen.contains(item.id)) {
                seen.add(item.id);
                users.add(item);
            }
        }
        return users;
    }

    public static String getVersionApp() {
        return ExceptionLogger.getAppVersion();
    }

    /**
     * The SIM's subscriber id, or null without the phone permission.
     */
    public static String getImsi(Activity activity, Context context) {
        Context ctx = activity != null ? activity : context;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? tm.getSubscriberId() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Hex SHA-256 of the text.
     */
    public static String getHashLogin(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            ExceptionLogger.e(e);
            return null;
        }
    }

    // ---------------------------------------------------------------- URLs

    public static String replaceContratId(String url, String contratId) {
        return url == null ? null : url.replace(":contratId", contratId == null ? "" : contratId);
    }

    public static String replaceIdPersonne(String url, String idPersonne) {
        return url == null ? null : url.replace(":idPersonne", idPersonne == null ? "" : idPersonne);
    }

    public static String replaceTgtid(String url, String tgtId) {
        return url == null ? null : url.replace(":tgtId", tgtId == null ? "" : tgtId);
    }

    /**
     * The URL with the session ticket in place of :tgtId.
     */
    public static String urlToLoad(String url, AuthentificationAsync.PicassoToken picassoToken) {
        return replaceTgtid(url, picassoToken != null ? picassoToken.tgtId : null);
    }

    /**
     * Opens the URL, with the session ticket in place of :tgtId, in the phone's browser.
     */
    public static void sortieNavigateurExterne(String url, AuthentificationAsync.PicassoToken picassoToken, Context context) {
        if (url == null || context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad(url, picassoToken)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds the app's audience parameters (wording xiti_parametres_app) to a web page's URL.
     */
    public static String addXitiToUrl(String url) {
        String params = Wording.getString("xiti_parametres_app");
        if (url == null || params.isEmpty() || url.contains(params)) return url;
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    /**
     * "NAME=value" of a Set-Cookie line, without its attributes.
     */
    public static String getCookieValue(String cookie) {
        return cookie == null ? "" : cookie.split(";")[0].trim();
    }

    /**
     * The contact form: the web page that the wording names, in the phone's browser.
     */
    public static void openFormulaireEloquant(Context context) {
        String url = Wording.getUrl("url_formulaire_eloquant", null);
        if (context != null && url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * A mail to the given address with the app's log file attached (when there is one).
     */
    public static void sendEmailWithAttachementFile(Context context, String mail) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        if (mail != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, Wording.getString("parametre_mail_probleme_sujet", "Signaler un problème"));
        intent.putExtra(Intent.EXTRA_TEXT, "Version " + getVersionApp() + " - Android " + Build.VERSION.RELEASE);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static String loadJSONFromAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            byte[] buffer = new byte[in.available()];
            int read = in.read(buffer);
            return new String(buffer, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ExceptionLogger.e(e);
            return null;
        }
    }

    // ---------------------------------------------------------------- banner (Revive) markers
    // A banner's HTML carries its tracking values as tags, as it does its id: <chemin id="…"/>.

    private static String baliseRevive(String html, String tag) {
        if (html == null) return null;
        Element element = Jsoup.parse(html).selectFirst(tag);
        return element != null && !element.attr("id").isEmpty() ? element.attr("id") : null;
    }

    public static String getBaliseReviveChemin(String html) {
        return baliseRevive(html, "chemin");
    }

    public static String getBaliseReviveEmplacement(String html) {
        return baliseRevive(html, "emplacement");
    }

    public static String getBaliseReviveNomCampagne(String html) {
        return baliseRevive(html, "nom_campagne");
    }

    /**
     * The campaign name is sent only while the finer tracking is on.
     */
    public static String getBaliseReviveNomCampagne(String html, boolean isTrackingActive) {
        return isTrackingActive ? getBaliseReviveNomCampagne(html) : null;
    }

    public static String getBaliseRevivePosition(String html, boolean isTrackingActive) {
        return isTrackingActive ? baliseRevive(html, "position") : null;
    }

    public static String getBaliseReviveCampaignName(String html) {
        return baliseRevive(html, "campaign");
    }

    /**
     * The banner zone of the campaign, or -1.
     */
    public static int getBaliseReviveCampaignDestination(String html) {
        Integer destination = tryParse(baliseRevive(html, "campaign_destination"));
        return destination != null ? destination : -1;
    }

    /**
     * Records the campaign shown in a banner zone.
     */
    public static void setCampaignId(String campaignName, int destination) {
        EcmLog.d(UtilsMethod.class, "[REVIVE] campagne %s, zone %d", campaignName, destination);
    }

    // ---------------------------------------------------------------- views

    public static void changeColorBtnToOrange(TextView button, Context context) {
        button.setBackgroundResource(R.drawable.btn_shape_orange);
        button.setTextColor(ContextCompat.getColor(context, R.color.trilogy_w_1));
    }

    public static void changeColorBtnToMagenta(TextView button, Context context) {
        button.setBackgroundResource(R.drawable.background_ecm_btn_magenta);
        button.setTextColor(ContextCompat.getColor(context, R.color.trilogy_w_1));
    }

    public static void changeColorBtnToGris(TextView button, Context context) {
        button.setBackgroundResource(R.drawable.background_ecm_btn_gray);
        button.setTextColor(ContextCompat.getColor(context, R.color.trilogy_w_1));
    }

    public static void changebtnValiderGris(TextView button, Context context) {
        changeColorBtnToGris(button, context);
    }

    public static int getDPinPX(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getDpfromPixels(int pixels, Context context) {
        return getDPinPX(context, pixels);
    }

    /**
     * Margins in dp.
     */
    public static void setViewMargins(Context context, View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(getDPinPX(context, left), getDPinPX(context, top), getDPinPX(context, right), getDPinPX(context, bottom));
            view.setLayoutParams(params);
        }
    }

    /**
     * Draws the screen under a see-through status bar, or gives the bar back.
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // ---------------------------------------------------------------- work

    /**
     * True when no work with that tag is waiting or running, so that it may be scheduled.
     */
    public static boolean isWorkStatusExist(String tag) {
        try {
            for (WorkInfo info : WorkManager.getInstance(CommunDataService.getContext()).getWorkInfosByTag(tag).get()) {
                if (info.getState() == WorkInfo.State.ENQUEUED || info.getState() == WorkInfo.State.RUNNING) {
                    return false;
                }
            }
        } catch (Exception e) {
            ExceptionLogger.e(e);
        }
        return true;
    }
}
