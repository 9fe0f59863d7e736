/*
 * Lets the user enter a new IBAN for the chosen contracts, validates it live and submits it to the
 * back end, then drives the SEPA mandate signature flow. Each edit arrives through `ibanObject`,
 * which checks the country code, length and regex, sets `ibanFinal` and enables the button only
 * for a complete match. A click runs the mod-97 check and posts the change-IBAN action. Each
 * returned mandate is posted for a token, and once the shared countdown `nbMandatASigner` reaches
 * zero a web view opens with all the signature URLs. The IBAN can also come from OCR, via a camera
 * activity or a picked PDF or image, and is written into the field. The static `loadingImageView`
 * and `uiHandler` are assigned in `onCreate`, so the loader methods depend on it having run.
 */
package fr.allano.ecm.android.ecm.modules.ccb;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.pdf.PdfRenderer;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.gson.Gson;

import fr.allano.a360dataloader.RequeteurApi360;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ChangementIban;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Mandat;
import fr.allano.a360dataloader.objetjson.NewMandatsASigner;
import fr.allano.a360dataloader.objetjson.NouvelleIBAN;
import fr.allano.a360dataloader.objetjson.SignatureMandat;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.entities.IBANSepa;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.ccb.maskedEditText.IbanListner;
import fr.allano.ecm.android.ecm.modules.ccb.maskedEditText.MaskedEditText;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.login.ECMDialog;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.VolleyUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe permettant de  saisir l'Iban du client.
 */
public class SaisiIBANActivity extends EcmActionBarActivity implements View.OnClickListener, IbanListner, View.OnFocusChangeListener {


    /**
     * Log tag used by the OCR part of the flow.
     */
    private static final String TAG = SaisiIBANActivity.class.getSimpleName();

    /**
     * Txt view pour s'affichage lors de saisi d'un IBAN non conforme
     */
    private TextView alertInvalide;
    /**
     * Step number printed before the section labels; `onCreate` prints it and then pre-increments
     * it, so the labels read "1." and "2.", before the extras reassign it.
     */
    private int etape = 1;

    /**
     * Shows the validation message chosen by `errorDispalay`; `ibanObject` clears it on every
     * edit.
     */
    private TextInputLayout tilIban;
    /**
     * Masked input whose listener is this activity, so each edit calls `ibanObject`.
     */
    private MaskedEditText etIban;
    /**
     * Normalised IBAN (upper case, no spaces). It is set only when the text has the exact country
     * length and matches the country regex, and is reset to null on every edit.
     */
    private String ibanFinal;

    /**
     * Enabled and coloured only through `isValide`.
     */
    private Button btnValider;
    /*liste de tous les contrats        */
    private ArrayList<ContratsList.Item> allContrat;
    /**
     * Payer account ids, taken from `getComptePayeur` in `onCreate`. The list fills
     * asynchronously, so its content at click time depends on which responses have already
     * returned.
     */
    private ArrayList<String> idComptePayeurs;

    /**
     * Always this activity; passed to the utility methods that need a `Context`.
     */
    private Context mContext;
    /*Procedure de ajout du nouveau iban  */
    private ChangementIban changementIban;
    /*Création d'un nouveau mandat pour créer le nouvel Iban  */
    private Mandat mandatSepa;
    /*la réponse de la signature image    */
    private SignatureMandat retourSignatureMandat;
    /**
     * Shared by the static start/stop loader methods and assigned in `onCreate`; before that it is
     * null.
     */
    public static ImageView loadingImageView;
    /**
     * Countdown of signature responses still awaited. `postNouvelleIban` sets it to the number of
     * mandates, and each token received decrements it.
     */
    public static int nbMandatASigner = 0;
    /**
     * Set to the number of collected URLs just before the web view is opened.
     */
    public static int nbUrltoLoad = 0;
    /**
     * Signature URLs (welcome base plus token), appended in the order the responses arrive and
     * cleared at the start of each batch.
     */
    private List<String> urlToloads = new ArrayList<>();
    /**
     * Billing accounts gathered by `getComptePayeur`, without repeats; `getNouvelleIban` reads it
     * to decide the debit type.
     */
    private List<ComptesFacturation> tabCompteFacturation;
    /**
     * Main-looper handler, so `stopLoadingAnimation` can be called from Volley callbacks and from
     * the PDF scanning thread.
     */
    private static Handler uiHandler;
    /**
     * Wording key for the close label used by every dialog in this screen.
     */
    public String wordingDialogSortieVersBouyguesFermer = "bt_dialog_sortie_vers_bouygues_fermer";
    /**
     * Last recognised two-letter country code. The unknown-code error is dropped only when a
     * recognised code differs from this one.
     */
    private String lastCode = "";
    /**
     * Active input errors, keyed by type. With one entry its own message is shown; with more, the
     * generic invalid message is shown.
     */
    private HashMap<ErrorIban, String> errorMap = new HashMap<>();

    /**
     * With `redirectAccount` true (server rejected the IBAN) closing returns to the account screen
     * with `CLEAR_TOP`; with false (local mod-97 failure) the user stays here to correct the
     * input.
     */
    private void displayIbanInvalide(final boolean redirectAccount) {
        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setImageErr(R.drawable.img_oops);
        dialog.setCancellable(true);
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setTextContent(Wording.getString("ccb_postage_iban_invalide_popup_erreur"));
        dialog.setTextBtn2(Wording.getString(wordingDialogSortieVersBouyguesFermer));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
                if (redirectAccount) {
                    Intent intent = new Intent(SaisiIBANActivity.this, AccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onClickBtn1() {

            }
        });
        // Adds the dialog only while the activity is alive and not being recreated;
        // `commitAllowingStateLoss` lets the commit go through even after the state has been
        // saved.
        if (!isFinishing() && !isChangingConfigurations()) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(dialog, "fragment_dialog_iban_invalide");
            fm.commitAllowingStateLoss();
        }

    }

    /**
     * Generic failure dialog for the signature steps; closing it always goes back to the account
     * screen.
     */
    private void displayRequeteNonAbouti() {
        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setImageErr(R.drawable.img_oops);
        dialog.setCancellable(true);
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setTextContent(Wording.getString("ccb_titre_dialog_requete_non_abouti"));
        dialog.setTextBtn2(Wording.getString(wordingDialogSortieVersBouyguesFermer));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
                Intent intent = new Intent(SaisiIBANActivity.this, AccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onClickBtn1() {
            }
        });
        if (!isFinishing() && !isChangingConfigurations()) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(dialog, "fragment_dialog_iban_invalide");
            fm.commitAllowingStateLoss();
        }
    }

    /**
     * Records the error, colours the text, disables the button and picks the message. For example,
     * a lone `ERROR_Code` for "XY" shows its wording followed by « XY », while `ERROR_SPECIAUX`
     * plus `ERROR_Code` together show the `ERROR_INVALID` wording. The wording keys are the enum
     * names.
     */
    private void errorDispalay(ErrorIban errorIban, String code) {
        EcmLog.i("IBAN", " errorIban " + errorIban.toString());
        errorMap.put(errorIban, errorIban.toString());
        etIban.setTextColor(ContextCompat.getColor(this, R.color.primary));
        isValide(false);
        if (errorMap.size() == 1) {

            EcmLog.i("IBAN", " ERROR " + errorMap.get(errorIban) + " " + Wording.getString(errorMap.get(errorIban)) + " code: " + code);
            if (errorIban.equals(ErrorIban.ERROR_Code)) {
                tilIban.setError(Wording.getString((ErrorIban.ERROR_Code.toString())) + " « " + code + " »");
            } else {
                tilIban.setError(Wording.getString(errorMap.get(errorIban)));
            }

        } else {
            tilIban.setError(Wording.getString((ErrorIban.ERROR_INVALID.toString())));
        }
        EcmLog.i("IBAN", " error  " + tilIban.getError());
    }

    /**
     * validate your iban
     */
    static boolean validateIBAN(String iban) {
        // Worked example: "GB82WEST12345698765432" is rearranged to "WEST12345698765432GB82". The
        // letters then become W=32, E=14, S=28, T=29, G=16, B=11, giving
        // "3214282912345698765432161182", whose remainder mod 97 is 1, so the IBAN is valid.
        iban = iban.replaceAll("\\s", "").toUpperCase(); // Quick filtered to remove all whitespace and ensure uppercase
        // Rearranging keeps the length, so this bound also fits `convertedIban`.
        int ibanLength = iban.length();

        // Move first four chars to end and convert alpha chars to numbers
        String convertedIban = iban.substring(4) + iban.substring(0, 4);

        StringBuilder ibanDigits = new StringBuilder();
        // `Character.digit` in radix 36 yields 0–9 for digits and 10–35 for letters, so each
        // letter adds two decimal digits.
        for (int i = 0; i < ibanLength; i++) {
            ibanDigits.append(Character.digit(convertedIban.charAt(i), 36)); // maps 'A - Z' to '10 - 35'
        }

        // Modulus 97 on the string of digits
        BigInteger ibanAsNumber = new BigInteger(ibanDigits.toString());
        // `BigInteger` is needed because an IBAN of up to 34 characters becomes a number of far
        // more digits than a `long` holds.
        BigInteger remainder = ibanAsNumber.mod(new BigInteger("97"));

        // Per the ISO 13616 check, a remainder of exactly 1 is the only accepted result.
        return remainder.intValue() == 1;
    }


    /**
     * Shown when the server error message contains COMMANDE_EN_COURS; closing it returns to the
     * account screen.
     */
    public void displayAlertCommandeEnCours() {
        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setImageErr(R.drawable.img_oops);
        dialog.setCancellable(true);
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setTextContent(Wording.getString("popup_demande_modif_iban_ko"));
        dialog.setTextBtn2(Wording.getString(wordingDialogSortieVersBouyguesFermer));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
                //go to mon compte
                Intent intent = new Intent(SaisiIBANActivity.this, AccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }

            @Override
            public void onClickBtn1() {
            }
        });
        if (!isFinishing() && !isChangingConfigurations()) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(dialog, "fragment_dialog_demande_en_cours");
            fm.commitAllowingStateLoss();
        }
    }


    /**
     * Called with the field's current text. The order is: reset the state, normalise, check the
     * global regex, then with two or more characters look up the country. An unknown code caps
     * input at 32 raw characters; a known code caps it at the country length. At exactly that
     * length the country regex decides validity, above it the input is invalid, and below it the
     * input is just incomplete.
     */
    @Override
    public void ibanObject(String iban) {
        // Resetting everything first means the button comes back only if this very call reaches
        // the full valid branch.
        tilIban.setError(null);
        etIban.setTextColor(ContextCompat.getColor(this, R.color.tertiary));
        ibanFinal = null;
        isValide(false);
        if (iban != null && !iban.isEmpty()) {
            // Removes the spaces the user or the mask typed, so lengths compare against raw IBAN
            // characters.
            iban = iban.trim().replace(" ", "");
            iban = iban.toUpperCase();
            EcmLog.i("IBAN", "ibanfinal  " + iban);
            // Checked again because a text of only spaces becomes empty after stripping.
            if (iban != null && !iban.isEmpty()) {

                if (!UtilsMethod.isMatcher(Wording.getString("iban_regex"), iban)) {

                    errorDispalay(ErrorIban.ERROR_SPECIAUX, null);

                } else {
                    // The country lookup needs the first two characters.
                    if (iban.length() > 1) {
                        errorMap.remove(ErrorIban.ERROR_SPECIAUX);
                        IBANSepa ibanOject = IBANSearch.getInstance().getIbanOject(iban.substring(0, 2));
                        EcmLog.i("IBAN", "code  " + iban.substring(0, 2));
                        if (ibanOject == null) {
                            errorDispalay(ErrorIban.ERROR_Code, iban.substring(0, 2));
                            etIban.setMaxRawLength(32);
                        } else {
                            // For example, typing "FR7630..." keeps `lastCode` at "FR", so later
                            // keystrokes leave the map untouched; switching to another known code
                            // removes a pending `ERROR_Code`.
                            if (!lastCode.equals(iban.substring(0, 2))) {
                                errorMap.remove(ErrorIban.ERROR_Code);
                                lastCode = iban.substring(0, 2);
                            }
                        }

                        if (ibanOject != null) {

                            // Caps raw input at the country's IBAN length from the lookup entry.
                            etIban.setMaxRawLength(ibanOject.longueur);
                            if (iban.length() == ibanOject.longueur) {

                                if (!UtilsMethod.isMatcher(ibanOject.regex, iban)) {

                                    // `ERROR_Code` is removed first so that the map holds only the
                                    // regex failure and its specific message is shown.
                                    errorMap.remove(ErrorIban.ERROR_Code);
                                    errorDispalay(ErrorIban.ERROR_INVALID, null);

                                } else {

                                    errorMap.remove(ErrorIban.ERROR_INVALID);
                                    ibanFinal = iban;
                                    isValide(true);

                                }

                            } else if (iban.length() > ibanOject.longueur){

                                // More characters than the country allows.
                                errorDispalay(ErrorIban.ERROR_INVALID, null);

                            } else {
                                // Still incomplete: the invalid flag is dropped so that deleting
                                // characters clears the message, while the button stays disabled.
                                errorMap.remove(ErrorIban.ERROR_INVALID);
                            }


                        }

                    }

                }


            }

        } else {

            // An empty field forgets all errors so the next input is judged from scratch.
            errorMap.clear();

        }
    }

    /**
     *  Lancer SEPA model
     */
    private void postNouvelleIban(NouvelleIBAN nouvelleIBAN) {
        // The endpoint path comes from `changementIban`, read from the intent extras in
        // `onCreate`, and is appended to the API base; the body is the `NouvelleIBAN` serialised
        // to JSON.
        final String URLC360 = Url360.INSTANCE.getSimplePlayApiBase() + changementIban._actions.changerIban.action;
        Gson gson = new Gson();
        final String requestString = gson.toJson(nouvelleIBAN);
        Request<String> postRequest = new StringRequest(Request.Method.POST, URLC360,
                response -> {
                    if (response != null) {
                        // A mandate with entries to sign starts one signature request per entry;
                        // otherwise the loader stops and the validation screen opens directly.
                        mandatSepa = RequeteurApi360.convertObject360FromJson(response, Mandat.class);
                        if (mandatSepa != null && mandatSepa._actions != null
                                && mandatSepa._actions.signerMandat != null
                                && CollectionUtils.isNotEmpty(mandatSepa._actions.signerMandat.mandatsASigner)) {
                            // The counter is set before any signature request is queued, so it can
                            // reach zero only after each token has come back.
                            nbMandatASigner = mandatSepa._actions.signerMandat.mandatsASigner.size();
                            if (urlToloads == null) {
                                urlToloads = new ArrayList<>();
                            }
                            // Clearing drops URLs left from a previous attempt so the web view
                            // receives only this batch.
                            urlToloads.clear();
                            for (Mandat._Actions_Mondat_SignerMandat_MandatASigner mandatASigner : mandatSepa._actions.signerMandat.mandatsASigner) {
                                if (mandatASigner != null) {
                                    postSignatureMandatSepa(mandatASigner);
                                } else {
                                    // A null entry shows the failure dialog, and the loop carries
                                    // on with the remaining entries.
                                    stopLoadingAnimation();
                                    displayRequeteNonAbouti();
                                    EcmLog.e("------>signiature ", " mandatASigner==null ");
                                }
                            }
                        } else {
                            stopLoadingAnimation();
                            goToValidationActivity();
                        }
                    }
                },
                error -> {
                    // Every failure is reported through `PrismManager` before the message is
                    // inspected.
                    PrismManager.error(context, URLC360, error);
                    if (error != null && error.getMessage() != null) {
                        String message = error.getMessage();
                        // The dialog is chosen by a substring of the error message: a pending
                        // order, an IBAN rejected by the server (which redirects to the account
                        // screen), or otherwise a generic alert.
                        if (message.contains("COMMANDE_EN_COURS")) {
                            stopLoadingAnimation();
                            displayAlertCommandeEnCours();
                        } else if (message.contains("IBAN_INVALID")) {
                            stopLoadingAnimation();
                            displayIbanInvalide(true);
                        } else {
                            stopLoadingAnimation();
                            UtilsMethod.displayAlert(Wording.getString("ccb_postage_iban_popup_erreur"), mContext, getSupportFragmentManager());

                        }
                    }
                }
        ) {
            // Sends the prepared JSON as UTF-8 instead of Volley's form-encoded parameters.
            @Override
            public byte[] getBody() {
                return requestString.getBytes(kotlin.text.Charsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                // Request headers come from the shared `VolleyUtils` generator.
                return VolleyUtils.INSTANCE.generateHeaders();
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Error conversion is delegated to `VolleyUtils` before the error listener
                // receives the error.
                return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
            }


        };
        // 60-second timeout with Volley's default retry count and backoff.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // A new request queue is created for this single request.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(postRequest);
    }

    /**
     * Envoyer requête pour de generer le token.
     */
    private void postSignatureMandatSepa(final Mandat._Actions_Mondat_SignerMandat_MandatASigner mandatASigner) {
        // The request URL is the API base plus this mandate's own action path. In debug builds, a
        // stored `url_env` of "AP1" selects the qualification welcome base; any other value, and
        // every release build, uses the stable one.
        final String URLC360 = Url360.INSTANCE.getSimplePlayApiBase() + mandatASigner.action;
        final String WELCOM_URL_STABLE = "https://ssl-sepa-mandats-web.aw.atos.net/welcome?token=";
        final String WELCOM_URL_QLF = "https://ssl-qlf-sepa-mandats-web.aw.atos.net/welcome?token=";
        String welcomUrl = "";
        if (ExceptionLogger.isDebug()) {
            SharedPreferences sharedPreferences = getSharedPreferences(Wording.getString("preference_file_name"), Context.MODE_PRIVATE);
            String xandrBase = sharedPreferences.getString("url_env", "PROD");
            welcomUrl = xandrBase.equals("AP1") ? WELCOM_URL_QLF : WELCOM_URL_STABLE;
        } else {
            welcomUrl = WELCOM_URL_STABLE;
        }
        final String welcomUlrfinal = welcomUrl;
        Gson gson = new Gson();
        // The body carries only the mandate's signature context.
        final String requestString = gson.toJson(getMandatASigner(mandatASigner.contexteSignature));
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLC360,
                response -> {
                    if (response != null) {
                        EcmLog.d("------>signature", " response received");
                        retourSignatureMandat = RequeteurApi360.convertObject360FromJson(response, SignatureMandat.class);
                        if (retourSignatureMandat != null
                                && retourSignatureMandat.idTokenAtos != null
                                && !retourSignatureMandat.idTokenAtos.isEmpty()) {

                            // The signature page URL is the welcome base with the returned token
                            // appended.
                            String urlToload = welcomUlrfinal + retourSignatureMandat.idTokenAtos; /// SEPA
                            urlToloads.add(urlToload);
                            // With, say, three mandates the counter goes 3→2→1→0, and only the
                            // third token opens the web view, with all three URLs, the IBAN and
                            // the contracts. Volley delivers responses on the main thread, so the
                            // decrements do not overlap.
                            nbMandatASigner = nbMandatASigner - 1;
                            if (nbMandatASigner == 0 && CollectionUtils.isNotEmpty(urlToloads)) {
                                nbUrltoLoad = urlToloads.size();
                                stopLoadingAnimation();
                                WebviewActivity.showWebViewActivity(SaisiIBANActivity.this, urlToloads, " ", ibanFinal, allContrat);
                            }
                        } else {
                            // A missing or empty token shows the failure dialog without
                            // decrementing, so this batch never opens the web view.
                            EcmLog.e("------>signature", " Token null  ");
                            stopLoadingAnimation();
                            displayRequeteNonAbouti();
                        }
                    }
                },
                error -> {
                    // Any network error for a signature request ends the flow with the generic
                    // failure dialog.
                    PrismManager.error(context, URLC360, error);
                    stopLoadingAnimation();
                    displayRequeteNonAbouti();
                }
        ) {
            @Override
            public byte[] getBody() {
                return requestString.getBytes(kotlin.text.Charsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                return VolleyUtils.INSTANCE.generateHeaders();
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
            }

        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(postRequest);
    }

    /***
     * creation d'une objet de generer token pour signature.
     */
    private NewMandatsASigner getMandatASigner(String contextSignature) {
        // Builds the token-request body from the signature context of one mandate.
        NewMandatsASigner newMandatsASinger = new NewMandatsASigner();
        newMandatsASinger.contexteSignature = contextSignature;
        return newMandatsASinger;
    }

    /**
     * Aller vers le résumé avec un objet et un status
     */
    private void goToValidationActivity() {
        // The IBAN and contracts are attached only when both exist. `CLEAR_TOP` plus `finish`
        // remove this screen from the back stack.
        Intent intent = new Intent(SaisiIBANActivity.this, ValidationCCBActivity.class);

        if (ibanFinal != null && !ibanFinal.isEmpty() && allContrat != null) {
            intent.putExtra("dataInExtra", ibanFinal);
            intent.putExtra("contratsExtra", allContrat);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the payer ids and the validated IBAN, and requests debit type "PA" when at least one
     * billing account is not already paid by "PRELEVEMENT".
     */
    private NouvelleIBAN getNouvelleIban() {
        NouvelleIBAN nouvelleIBAN = new NouvelleIBAN();
        nouvelleIBAN.comptesPayeur = idComptePayeurs;
        nouvelleIBAN.compteBancaire.iban = ibanFinal;
        if (CollectionUtils.isNotEmpty(tabCompteFacturation) && isHaveCompteFacturationNotInPrelevementAutomatique(tabCompteFacturation)) {
            nouvelleIBAN.compteBancaire.typePrelevement = "PA";
        }

        return nouvelleIBAN;
    }

    /**
     * Cette méthode permet de savoir si la liste des compte de facturation à un compte différent du PRELEVEMENT
     *
     * @return true si l'objet compteBancaire a une propriété type de paiemant différente du PRELEVEMENT sinon retour false
     */
    private boolean isHaveCompteFacturationNotInPrelevementAutomatique(List<ComptesFacturation> comptesFacturationList) {

        // A null list gives false. Null entries and null modes are skipped, so ["PRELEVEMENT",
        // null] gives false while ["PRELEVEMENT", "X"] gives true.
        if (comptesFacturationList != null) {
            for (int i = 0; i < comptesFacturationList.size(); i++) {
                if (comptesFacturationList.get(i) != null && comptesFacturationList.get(i).modePaiement != null && !comptesFacturationList.get(i).modePaiement.equals("PRELEVEMENT")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cette méthode permet de changer l'état d'affichage et le bouton à valider
     */
    private void isValide(boolean isOK) {
        // A false value only disables and greys the button; the alert's visibility is left as it
        // was.
        if (isOK) {
            alertInvalide.setVisibility(View.INVISIBLE);
            UtilsMethod.changeColorBtnToOrange(btnValider, mContext);
            btnValider.setEnabled(true);
        } else {

            UtilsMethod.changebtnValiderGris(btnValider, mContext);
            btnValider.setEnabled(false);
        }

    }

    /**
     * The title and body arguments are wording keys resolved here; the close label is shown in
     * upper case.
     */
    private void popUpInfoIban(String title, String body) {
        final IdUniqueDialog infoIdUnique = IdUniqueDialog.infoDialog(Wording.getString(wordingDialogSortieVersBouyguesFermer).toUpperCase()
                , Wording.getString(title),
                Wording.getString(body),
                R.drawable.ico_ccb_info,
                R.color.tertiary,
                false);
        // The dismiss listener is registered through a static setter on the dialog class.
        IdUniqueDialog.setClickListenerbtn2(v -> infoIdUnique.dismiss());

        infoIdUnique.setCancelable(true);
        infoIdUnique.show(SaisiIBANActivity.this);


    }


    /**
     * Lire toutes les CP du contrat pour s'avoir s'il doit ajouter à le prélévement SEPA
     */
    private ArrayList<String> getComptePayeur() {
        // Starts one asynchronous fetch per contract that links to a billing account and returns
        // the id list at once, so it is empty on return and fills as callbacks arrive. Billing
        // accounts already in the list are not added again, but an id is appended for every
        // response.
        tabCompteFacturation = new ArrayList<>();

        final ArrayList<String> idComptePAyeurs = new ArrayList<>();
        if (allContrat != null) {
            for (ContratsList.Item contratItem : allContrat) {
                RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation> listener = null;
                listener = new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {

                    @Override
                    public void EcmApi360Error(Exception e) {
                        if (e != null)
                            EcmLog.e("getComptePayeur", " " + e.toString());
                    }

                    @Override
                    public void EcmApi360Done(ComptesFacturation u) {
                        if (u != null) {
                            if (!tabCompteFacturation.contains(u))
                                tabCompteFacturation.add(u);
                            idComptePAyeurs.add(u.id);
                        }

                    }
                };
                // A separate requester per contract, each bound to its own listener.
                RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
                requeteurApi360Utils.setListenerEcm(listener);
                // Contracts without a billing-account link are skipped, and nothing is reported
                // for them.
                if (contratItem != null && contratItem._links != null && contratItem._links.compteFacturation != null
                        && contratItem._links.compteFacturation.href != null)
                    requeteurApi360Utils.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(contratItem._links.compteFacturation.href), true);
            }
        }
        return idComptePAyeurs;
    }

    /**
     * ---------------------------- START Fonction OCR --------------------------------------------------
     */

    public int getImageRotation(final Uri uri) {
        // Turns the EXIF orientation into degrees. On API 24 and up it reads a stream; below that
        // it needs a MediaStore file path and returns 0 when none is found. Orientations other
        // than 90, 180 and 270 give 0. An `IOException` is logged, shows the service-unavailable
        // dialog and returns 0.
        int rotation = 0;
        try {
            ExifInterface ei;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream input = getContentResolver().openInputStream(uri);
                ei = new ExifInterface(input);
            } else {
                if (getUriPath(uri) == null) {
                    return 0;
                }
                ei = new ExifInterface(getUriPath(uri));
            }

            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);


            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }

        } catch (IOException io) {
            ExceptionLogger.log(io);
            displayServiceIndisponible();
        }

        return rotation;
    }

    /**
     * Produces a new filtered bitmap; a 90° turn swaps the dimensions, so 4000×3000 becomes
     * 3000×4000.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The positive button reopens the file picker so the user can try another document.
     */
    public void displayIBANOCRErrorPopup(String message) {

        ECMDialog.ECMDialogBuilder dialogBuilder = new ECMDialog.ECMDialogBuilder(this);

        dialogBuilder.headerImage(R.drawable.img_oops);
        dialogBuilder.textContent(message);
        dialogBuilder.positiveText(Wording.getString("popup_id_unique_recommencer"));
        dialogBuilder.neutralText(Wording.getString("popup_id_unique_fermer"));
        dialogBuilder.positiveCallback(this::openScanFileDialog);
        dialogBuilder.show();
    }

    /**
     * Shows the maintenance dialog and sends the technical-error analytics tag.
     */
    public void displayServiceIndisponible() {
        ECMDialog.ECMDialogBuilder dialogBuilder = new ECMDialog.ECMDialogBuilder(this);

        dialogBuilder.headerImage(R.drawable.img_maintenance);
        dialogBuilder.textContent(Wording.getString("ccb_dialog_message_service_indisponible"));
        dialogBuilder.neutralText(Wording.getString("popup_id_unique_fermer"));
        dialogBuilder.show();

        CommanderUtils.Data errorCommanderData = new CommanderUtils.Data("%erreur%", "Ajout_iban_erreur_probleme_technique");
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_scan_iban_erreur", "Ajout_iban_erreur_probleme_technique", false, false, new CommanderUtils.Data[]{errorCommanderData});
    }

    /**
     * The loader is stopped before the error dialog appears.
     */
    private void showOCRErrorPopup(String message) {
        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
        displayIBANOCRErrorPopup(message);
    }

    private void showNoIBANErrorPopup() {
        showOCRErrorPopup(Wording.getString("ccb_dialog_message_no_iban_found"));

        CommanderUtils.Data errorCommanderData = new CommanderUtils.Data("%erreur%", "Ajout_iban_erreur_iban_non_reconnu");
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_scan_iban_erreur", "Ajout_iban_erreur_iban_non_reconnu", false, false, new CommanderUtils.Data[]{errorCommanderData});
    }

    private void showFileErrorPopup() {
        showOCRErrorPopup(Wording.getString("ccb_dialog_message_file_error"));

        CommanderUtils.Data errorCommanderData = new CommanderUtils.Data("%erreur%", "Ajout_iban_erreur_mauvais_format");
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_scan_iban_erreur", "Ajout_iban_erreur_mauvais_format", false, false, new CommanderUtils.Data[]{errorCommanderData});
    }

    /**
     * Request code 1 matches `RC_IMPORT_FILE_IBAN_OCR` in `onActivityResult`. From API 21 PDFs and
     * images are offered; below that only images.
     */
    public void openScanFileDialog() {

        final Intent openFileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        openFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            openFileIntent.setType("*/*");
            openFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "image/*"});
        } else {
            openFileIntent.setType("image/*");
        }

        startActivityForResult(openFileIntent, 1);
    }

    /**
     * The action calls `startIBANOCR` again, which asks for the camera permission once more.
     */
    private void showSnackBarDialog() {
        Snackbar snackbar = Snackbar.make(findViewById(2131363310), Wording.getString("ccb_camera_permission_denied"), Snackbar.LENGTH_LONG);
        snackbar.setAction(Wording.getString("ccb_snackbar_activate"), view -> startIBANOCR());
        snackbar.show();
    }

    /**
     * Scans the selected file (PDF or image) for an IBAN number, or displays an error popup
     */
    private void scanFile(final Uri fileUri) {
        // Get the MIME type of the file
        String scheme = getContentResolver().getType(fileUri);
        // A null MIME type shows the file error. PDFs (API 21+) and JPEG/PNG images are scanned;
        // other types take neither branch.
        if (scheme != null) {
            try {
                if (fileIsPdf(scheme)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        renderAndScanPdf(fileUri);
                    }
                } else if (fileIsImage(scheme)) {
                    scanImage(fileUri);
                }
            } catch (IOException e) {
                ExceptionLogger.log(e);
                showFileErrorPopup();
            }
        } else {
            showFileErrorPopup();
        }
    }

    /**
     * Runs on a worker thread because the PDF branch uses the blocking `detectInImage(bitmap)`
     * call. Pages are scanned in order and the loop stops at the first one where an IBAN is found.
     * The `finally` block closes the recognizer, the renderer and the descriptor in that order.
     */
    public void renderAndScanPdf(final Uri fileUri) {
        // In a new Thread to prevent blocking the UI Thread
        new Thread(() -> {
            ParcelFileDescriptor parcelFileDescriptor = null;
            PdfRenderer pdfRenderer = null;
            FirebaseVisionOCR textRecognizer = new FirebaseVisionOCR();

            try {
                parcelFileDescriptor = getContentResolver().openFileDescriptor(fileUri, "r");
                if (parcelFileDescriptor != null) {
                    pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                    final int pageCount = pdfRenderer.getPageCount();

                    boolean scanResult = false;

                    if (pageCount > 0) {
                        for (int i = 0; i < pageCount; i++) {
                            PdfRenderer.Page page = pdfRenderer.openPage(i);

                            //Resizing the bitmap to match the screen definition
                            int width = (getResources().getDisplayMetrics().densityDpi * page.getWidth()) / 72;
                            // PDF sizes are in points (72 per inch), so they are scaled to the
                            // screen density. For example, an A4 page of 595×842 pt at 440 dpi
                            // gives 595*440/72 = 3636 by 842*440/72 = 5145 pixels, with integer
                            // division truncating.
                            int height = (getResources().getDisplayMetrics().densityDpi * page.getHeight()) / 72;

                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

                            IBANProcessor ibanProcessor = new IBANProcessor();

                            // Processing the OCR. If the scan is successful, the IBAN will be displayed and the user will be able to verify the input.
                            // Else, an error dialog will be displayed.
                            FirebaseVisionText result = textRecognizer.detectInImage(bitmap);

                            if (ibanProcessor.find(result.getTextBlocks())) {
                                launchIBANCompletion(ibanProcessor.getIBANResult());
                                // Each page is closed on both paths, because `PdfRenderer` allows
                                // only one open page at a time.
                                page.close();
                                scanResult = true;
                                break;
                            }

                            page.close();
                        }
                    } else {
                        showFileErrorPopup();
                    }

                    // Also reached after the zero-page branch, since `scanResult` stays false.
                    if (!scanResult) {
                        showNoIBANErrorPopup();
                    }
                }
            } catch (IOException e) {
                ExceptionLogger.log(e);
                showFileErrorPopup();
            } catch (Exception e) {
                ExceptionLogger.log(e);
                displayServiceIndisponible();
            } finally {
                try {
                    textRecognizer.close();
                    if (pdfRenderer != null) {
                        pdfRenderer.close();
                    }
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                } catch (IOException e) {
                    ExceptionLogger.log(e);
                }
            }
        }

        ).start();
    }

    /**
     * @return extracts the path of the file from its Uri
     */
    public String getUriPath(final Uri uri) {
        // Reads the MediaStore DATA column from the first row; with a null cursor the result is
        // null.
        String imagePath = null;
        final String[] filePathColumn = {MediaStore.Images.Media.DATA};
        final Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imagePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return imagePath;
    }

    /**
     * Only these two subtypes count as images, so "image/webp" gives false.
     */
    public static boolean fileIsImage(final String scheme) {
        return scheme.equals("image/jpeg") || scheme.equals("image/png");
    }

    public static boolean fileIsPdf(final String scheme) {
        return scheme.equals("application/pdf");
    }

    /**
     * Receives the OCR blocks of an image; a found IBAN goes to the field, and otherwise the
     * not-found popup is shown.
     */
    public void processResults(final List<FirebaseVisionText.TextBlock> textBlocks) {
        IBANProcessor ibanProcessor = new IBANProcessor();

        if (ibanProcessor.find(textBlocks)) {
            launchIBANCompletion(ibanProcessor.getIBANResult());
        } else {
            EcmLog.d(TAG, "Aucun IBAN trouvé");
            showNoIBANErrorPopup();
        }
    }

    /**
     * Decodes the picked image, corrects it by its EXIF rotation and runs asynchronous
     * recognition. The recognizer is closed in the success callback; failure shows the
     * service-unavailable dialog.
     */
    public void scanImage(final Uri fileUri) throws IOException {

        FirebaseVisionOCR ocrInstance = new FirebaseVisionOCR();

        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri);

        final int imageRotation = getImageRotation(fileUri);
        if (imageRotation != 0) {
            bitmap = rotateBitmap(bitmap, imageRotation);
        }

        ocrInstance.detectInImage(bitmap,
                firebaseVisionText -> {
                    // Success !
                    processResults(firebaseVisionText.getTextBlocks());
                    try {
                        ocrInstance.close();
                    } catch (IOException e) {
                        ExceptionLogger.log(e);
                    }
                },
                e -> {
                    // Something went wrong
                    ExceptionLogger.log(e);
                    displayServiceIndisponible();
                });
    }

    public boolean isCameraPermissionGranted() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Request code that marks the camera-permission request in `onRequestPermissionsResult`.
     */
    private static final int RC_CAMERA_IBAN_OCR = 100;

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_CAMERA_IBAN_OCR);
    }

    /**
     * Granting restarts the camera OCR. On a denial, API 23+ shows the snackbar only when the
     * rationale should be shown; older versions always show it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == RC_CAMERA_IBAN_OCR) {
            boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (permissionGranted) {
                startIBANOCR();
            } else {
                boolean showRationale;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (showRationale) {
                        showSnackBarDialog();
                    }
                } else {
                    showSnackBarDialog();
                }
            }
        }
    }

    /**
     * Request codes for `onActivityResult`: 0 for the camera OCR activity, 1 for the file picker
     * started in `openScanFileDialog`.
     */
    private static final int RC_CAMERA_IBAN_OCR_ACTIVITY = 0;
    private static final int RC_IMPORT_FILE_IBAN_OCR = 1;
    /**
     * Static flag telling `onPostResume` that a picked file is waiting to be scanned.
     */
    private static boolean OPENFILEONRESUME = false;
    private Uri fileUri;

    /**
     * A camera result puts the recognised text into the field and sends the confirmation tag. A
     * picked file is only stored here, and its scan, with the loader and dialogs, runs in
     * `onPostResume` once the activity is resumed.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RC_CAMERA_IBAN_OCR_ACTIVITY) {
                String ocrResult = data.getStringExtra("ocrResult");

                etIban.setText(ocrResult);
                CommanderUtils.getInstance().sendCommanderTag(
                        this,
                        "tag_scan_iban_confirmation_scan",
                        "Confirmation_ajout_iban_scan",
                        false, false);
            } else if (requestCode == RC_IMPORT_FILE_IBAN_OCR) {
                this.fileUri = data.getData();
                OPENFILEONRESUME = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The flag is cleared after handling so a later resume does not scan the same file again.
        if (OPENFILEONRESUME) {
            if (fileUri != null) {
                startLoadingAnimation(); // The stop of the animation is executed in processResults()
                scanFile(fileUri);
            } else {
                EcmLog.d(TAG, "no file to scan");
                showFileErrorPopup();
            }
            OPENFILEONRESUME = false;
        }
    }

    /**
     * Shows the dialog to choose how to scan the IBAN
     */
    public void scanChoice(final View view) {
        // Shows the dialog for choosing the scan source; the view argument is not used.
        final ScanDialogFragment scanDialogFragment = new ScanDialogFragment();

        scanDialogFragment.show(this, false);
    }

    /**
     * Used to start the IBANOCRCameraActivity;
     */
    public void startIBANOCR() {
        // Without camera permission the request is made first, and `onRequestPermissionsResult`
        // calls this method again once it is granted.
        if (!isCameraPermissionGranted()) {
            requestCameraPermission();
        } else {
            Intent intent = new Intent(this, IBANOCRCameraActivity.class);
            startActivityForResult(intent, RC_CAMERA_IBAN_OCR_ACTIVITY);
        }
    }

    /**
     * Asks the user to verify the IBAN that was found.
     */
    public void launchIBANCompletion(final String ibanToConfirm) {
        // Can be called from the PDF worker thread, so the field update and the analytics tag are
        // posted to the UI thread.
        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);

        runOnUiThread(() -> {
            etIban.setText(ibanToConfirm);

            CommanderUtils.getInstance().sendCommanderTag(
                    SaisiIBANActivity.this,
                    "tag_scan_iban_confirmation_importation",
                    "Confirmation_ajout_iban_importation",
                    false,
                    false);
        });
    }

    /**
     * Must run on the main thread after `onCreate` has set `loadingImageView`; the view's
     * background is played as an `AnimationDrawable`.
     */
    public static void startLoadingAnimation() {
        loadingImageView.setVisibility(View.VISIBLE);
        loadingImageView.setBackgroundResource(R.drawable.loader_animation);
        loadingImageView.bringToFront();
        AnimationDrawable loaderAnimation = (AnimationDrawable) loadingImageView.getBackground();
        loaderAnimation.start();
    }

    public static void stopLoadingAnimation() {
        // Posts through `uiHandler`, so it can be called from worker threads; the null check
        // covers a view that was never set.
        uiHandler.post(() -> {
            if (loadingImageView != null) {
                loadingImageView.setVisibility(View.GONE);
            }
        });
    }

    /**************************END METHOD OCR*********************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saisi_iban);
        mContext = this;


        getSupportActionBar().setTitle(Wording.getString("ccb_titre_nouvel_iban")); // Set la bonne valeur du titre de header
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        Bundle extra = getIntent().getExtras();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_ccb_saisie", "ccb_saisie", false, false);
        // Defaults to the signed contracts; the extras below may replace the list.
        if (allContrat == null) {
            allContrat = AppVarManager.getContratsSignes();
        }
        loadingImageView = findViewById(R.id.loading);
        // Assigned before any request can call `stopLoadingAnimation`.
        uiHandler = new Handler(Looper.getMainLooper());

        btnValider = findViewById(R.id.btn_communiquer);
        View labelActifLayout = findViewById(R.id.layout_label_liste);
        View labelIbanLayout = findViewById(R.id.layout_label_iban);
        View labelCompteLayout = findViewById(R.id.layout_label_compte);

        ((TextView) findViewById(2131363663)).setText(Wording.getString("ccb_LabelNouvelIBAN"));
        ((TextView) findViewById(2131362572)).setText(Wording.getString("ccb_iban_ocr_label"));
        ((TextView) findViewById(2131362573)).setText(Wording.getString("ccb_iban_ocr_label_iban_francais"));

        TextView labelLigne = findViewById(R.id.tv_numero_label_ligne);
        TextView labelIban = findViewById(R.id.tv_numero_label_iban);
        alertInvalide = findViewById(R.id.tv_alerte_iban);
        final RelativeLayout layoutIbanHelp = findViewById(R.id.rl_layout);
        ImageView infoIban = findViewById(R.id.iv_info_iban);
        final RelativeLayout layoutOCR = findViewById(R.id.layout_ocr);
        // The OCR section is hidden when its wording flag is off or Google Play services are
        // unavailable.
        if (!Wording.is("flag_activer_ocr_iban") || !UtilsMethod.isGooglePlayServicesAvailable(context)) {
            layoutOCR.setVisibility(View.GONE);
        }
        labelLigne.setText(etape + ". " + Wording.getString("TabLigne"));
        labelIban.setText(++etape + ". " + Wording.getString("TabIBAN"));
        btnValider.setText(Wording.getString("ccb_valider"));
        labelActifLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.w_1));
        labelIbanLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tertiary));

        if (extra != null) {
            // The extras hold the selected contracts and the change-IBAN resource whose action
            // `postNouvelleIban` posts to. Tab position 2 sets `etape` to 0 and hides the account
            // label. The signed contracts are used when tab 2 arrives without contracts or when
            // the select-all flag is set.
            allContrat = (ArrayList<ContratsList.Item>) extra.getSerializable("NUMERO_SELECTED_CCP_CCB");
            changementIban = (ChangementIban) extra.getSerializable("CCB_CHANGEMENT_IBAN=");
            boolean selectedAllContract = extra.getBoolean("KEY_Contrat_Select_ALL_CCP_CCB");
            int positionSelectedTab = extra.getInt("KEY_TAB_CCP_CCB");
            etape = (positionSelectedTab == 2) ? 0 : 1;
            labelCompteLayout.setVisibility((positionSelectedTab == 2 || (etape == 0)) ? View.GONE : View.VISIBLE);
            if ((positionSelectedTab == 2 && allContrat == null) || selectedAllContract) {
                allContrat = AppVarManager.getContratsSignes();
            }
        }
        // Runs after `allContrat` is final, so one fetch starts per selected contract.
        idComptePayeurs = getComptePayeur();


        btnValider.setOnClickListener(this);
        layoutIbanHelp.setOnClickListener(this);
        infoIban.setOnClickListener(this);


        // The input is wired last; from now on every edit reaches `ibanObject` and every focus
        // change reaches `onFocusChange`.
        tilIban = findViewById(R.id.ti_iban);
        etIban = findViewById(R.id.et_iban);
        etIban.setOnFocusChangeListener(this);
        etIban.setListner(this);

    }


    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes back with the reverse transition; every item returns true.
        if (id == android.R.id.home) {

            onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
        return true;
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the action bar menu stays empty.
        return true;
    }

    /**
     * Gère les clics : validation et envoi de l'Iban, ou affichage de l'aide sur l'Iban
     */
    @Override
    public void onClick(View v) {
        // The validate button starts the loader and posts the IBAN only if it passes mod 97. The
        // info icon opens the help popup, and clicks on the help layout fall to `default` and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_communiquer:
                // il faut les vérifier
                startLoadingAnimation();
                if (validateIBAN(ibanFinal)) {
                    postNouvelleIban(getNouvelleIban());
                } else {
                    stopLoadingAnimation();
                    displayIbanInvalide(false);
                }
                break;
            case R.id.iv_info_iban:
                popUpInfoIban("popup_info_IBAN_title", "popup_info_IBAN_body");
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {

        // Applies the reverse slide transition after the normal back handling.
        super.onBackPressed();

        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The hint is reset in a small font on every focus gain or loss.
        etIban.setHint(Html.fromHtml(" <small> " + Wording.getString("ccb_postage_iban_hint") + "</small>"));

    }
}
