/*
 * Fetches an invoice's PDF download descriptor from the 360 API, then hands the download to the
 * Android DownloadManager once storage permissions are granted. Both fetch methods find a
 * descriptor link and query it through RequeteurApi360Utils. On success they store the action URL,
 * method, file name, loader view and context in static fields and call verifyStoragePermissions,
 * which either goes on to downloadFile, shows a rationale snackbar, or requests the permissions.
 * downloadFile reads those statics back and enqueues the request, leaving the DownloadManager and
 * the returned id in static fields for AbstractFacture's completion receiver.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.snackbar.Snackbar;

import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.a360dataloader.objetjson.FactureManuelle;
import fr.allano.a360dataloader.objetjson.FactureMedoc;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturePDFJson;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.newFactures.FactureFilterUtils;
import fr.allano.ecm.android.ecm.modules.newFactures.NewFactureDetailsActivity;
import fr.allano.ecm.android.ecm.modules.newFactures.NewFactureLocalActivity;

public class APIDwonloadFacture {

    /**
     * Holds the telecharger action from the last accepted descriptor; downloadFile passes it
     * through Url360.getAbsolutePath before building the request.
     */
    public static String mUrl;
    /**
     * A fixed prefix joined with the caller's dateForNameFile; downloadFile appends ".pdf" to form
     * the notification title.
     */
    public static String mFileName;
    public static String mMethod;
    /**
     * The caller's loader view; explain hides it before showing the snackbar, and downloadFile
     * hides it when a permission is missing.
     */
    public static ImageView mLooder;
    /**
     * Every permission and download step reads the context from here rather than from a parameter,
     * so setmContext must run before verifyStoragePermissions.
     */
    public static Context mContext;
    public static boolean mDemandePartage;
    public static String protocol = "https://";
    /**
     * Set by downloadFile and queried by AbstractFacture's receiver for the status and local URI
     * of the finished download.
     */
    public static DownloadManager downloadManager;
    /**
     * Id returned by the latest enqueue; the receiver ignores completion broadcasts with any other
     * id, so a newer download replaces the one being tracked.
     */
    public static long enqueue;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Screen identifier passed unchanged to every GetOne360Objet call in this class.
     */
    private static int idEcran = 5;




    /**
     * The mContext parameter hides the static field of the same name; it drives the request and is
     * cast to FragmentActivity for the error dialog, so callers must pass a FragmentActivity.
     */
    public static void getUrlFacturePdf(final Facture facture, final Context mContext,
                                        final String dateForNameFile,
                                        final boolean demandePartage,
                                        final ImageView loader)



    {


        // Returns before any request or listener setup when neither link has an href, e.g. _links
        // present with both facturePDF and facturePDFDF null.
        if (facture._links == null || ((facture._links.facturePDF == null || facture._links.facturePDF.href == null) && (facture._links.facturePDFDF == null || facture._links.facturePDFDF.href == null))){
            return;
        }

        RequeteurApi360Utils requeteurPDF = new RequeteurApi360Utils(mContext, false);
        requeteurPDF.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<FacturePDFJson>() {

            @Override
            public void EcmApi360Done(FacturePDFJson _res) {
                EcmLog.e(mContext.getClass(), "recuperationFacture:OK", _res);
                // The download starts only when the descriptor carries both an action and a
                // method; a partial descriptor is logged and otherwise ignored.
                if (_res != null && _res._actions != null  && _res._actions.telecharger!= null && _res._actions.telecharger.action != null && _res._actions.telecharger.method != null) {

                    // The statics are filled before verifyStoragePermissions because that call,
                    // and downloadFile after it, read them rather than these arguments.
                    setmUrl(_res._actions.telecharger.action);
                    setmFileName("AllaNo_Facture_".concat(dateForNameFile));
                    setmMethod(_res._actions.telecharger.method);
                    setmLooder(loader);
                    setmContext(mContext);
                    setmDemandePartage(demandePartage);
                    verifyStoragePermissions();
                    // Logged after verifyStoragePermissions returns, so it counts a valid
                    // descriptor whether the download was enqueued or a permission prompt was
                    // shown instead.
                    Answers.getInstance().logCustom(new CustomEvent("Factures Download")
                            .putCustomAttribute("Statut", "JSON OK"));
                }
            }

            @Override
            public void EcmApi360Error(Exception e) {
                EcmLog.e(mContext.getClass(), "recuperationFacture:KO", e);
                // Records a failure event with the current time in milliseconds as its duration
                // value.
                PrismManager.save(mContext, new Event.Builder()
                        .severite("INFO")
                        .duration(System.currentTimeMillis())
                        .nom("FACTURE_TELECHARGEMENT_FACTURE_KO")
                        .message("TELECHARGEMENT PDF, recuperationPdfFacture:KO")
                        .build());

               // This hides this call's loader argument.
               if (loader!=null){
                   loader.setVisibility(View.GONE);
               }
               // appel du popup d'erreur
                displayDownloadFactureKO((FragmentActivity) mContext);

            }
        });
        if(facture._links!=null && facture._links.facturePDF!=null&& facture._links.facturePDF.href!=null){
            requeteurPDF.GetOne360Objet(FacturePDFJson.class,
                    Url360.getAbsolutePath(facture._links.facturePDF.href),
                    false,
                    idEcran, false);
        }else if(facture._links!=null && facture._links.facturePDFDF!=null&& facture._links.facturePDFDF.href!=null){
            requeteurPDF.GetOne360Objet(FacturePDFJson.class,
                    Url360.getAbsolutePath(facture._links.facturePDFDF.href),
                    false,
                    idEcran, false);
        }

    }




    /**
     * The same fetch-and-download flow for NewFactures, where the link location depends on the
     * invoice type string. TypeFacture.valueOf throws IllegalArgumentException for a name not in
     * the enum, and each case casts to a subclass, so the object's class must match its type.
     */
    public static void getUrlNewFacturePdf(final NewFactures facture, final Context mContext,
                                        final String dateForNameFile,
                                        final boolean demandePartage,
                                        final ImageView loader)

    {
        String url = null;

        // With a null invoice or type, url stays null; the listener is still attached but no
        // request is sent.
        if (facture != null && facture.getTypeFacture() != null){
            switch (FactureFilterUtils.TypeFacture.valueOf(facture.getTypeFacture())){
                case MEDOC:
                    // MEDOC invoices carry their link in lienTelechargement instead of _links.
                    FactureMedoc factureMedoc = (FactureMedoc) facture;
                    if(factureMedoc!=null && factureMedoc.lienTelechargement !=null&& factureMedoc.lienTelechargement.href!=null){
                        url = Url360.getAbsolutePath(factureMedoc.lienTelechargement.href);
                    }
                    break;

                case MENSUELLE:
                    FactureMensuelle factureMens = (FactureMensuelle) facture;
                    // Prefers facturePDF and falls back to facturePDFDF, the same order as
                    // getUrlFacturePdf.
                    if(factureMens!=null && factureMens._links!=null && factureMens._links.facturePDF!=null&& factureMens._links.facturePDF.href!=null){
                        url =  Url360.getAbsolutePath(factureMens._links.facturePDF.href);
                    }else if(factureMens!=null && factureMens._links!=null && factureMens._links.facturePDFDF!=null&& factureMens._links.facturePDFDF.href!=null){
                        url =  Url360.getAbsolutePath(factureMens._links.facturePDFDF.href);
                    }
                    break;

                case MANUELLE:
                    // MANUELLE invoices must be FactureManuelle.FactureManuelleItem instances for
                    // this cast to succeed.
                    FactureManuelle.FactureManuelleItem factureMan = (FactureManuelle.FactureManuelleItem) facture;
                    if(factureMan!=null && factureMan._links!=null && factureMan._links.facturePDF!=null&& factureMan._links.facturePDF.href!=null){
                        url = Url360.getAbsolutePath(factureMan._links.facturePDF.href);
                    }else if(factureMan!=null && factureMan._links!=null && factureMan._links.facturePDFDF!=null&& factureMan._links.facturePDFDF.href!=null){
                        url = Url360.getAbsolutePath(factureMan._links.facturePDFDF.href);
                    }
                    break;
            }
        }

        RequeteurApi360Utils requeteurPDF = new RequeteurApi360Utils(mContext, false);
        requeteurPDF.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<FacturePDFJson>() {

            @Override
            public void EcmApi360Done(FacturePDFJson _res) {
                EcmLog.e(mContext.getClass(), "recuperationFacture:OK", _res);
                if (_res != null && _res._actions != null  && _res._actions.telecharger!= null && _res._actions.telecharger.action != null && _res._actions.telecharger.method != null) {

                    setmUrl(_res._actions.telecharger.action);
                    setmFileName("AllaNo_Facture_".concat(dateForNameFile));
                    setmMethod(_res._actions.telecharger.method);
                    setmLooder(loader);
                    setmContext(mContext);
                    setmDemandePartage(demandePartage);
                    verifyStoragePermissions();
                    Answers.getInstance().logCustom(new CustomEvent("Factures Download")
                            .putCustomAttribute("Statut", "JSON OK"));
                }
            }

            @Override
            public void EcmApi360Error(Exception e) {
                EcmLog.e(mContext.getClass(), "recuperationFacture:KO", e);
                PrismManager.save(mContext, new Event.Builder()
                        .severite("INFO")
                        .duration(System.currentTimeMillis())
                        .nom("FACTURE_TELECHARGEMENT_FACTURE_KO")
                        .message("TELECHARGEMENT PDF, recuperationPdfFacture:KO")
                        .build());

                if (loader!=null){
                    loader.setVisibility(View.GONE);
                }
                // appel du popup d'erreur
                displayDownloadFactureKO((FragmentActivity) mContext);

            }
        });
        // Without a URL nothing is requested, and the loader is left in whatever state the caller
        // set.
        if(url!=null){
            requeteurPDF.GetOne360Objet(FacturePDFJson.class,
                    url,
                    false,
                    idEcran, false);
        }

    }




    /**
     * Both permissions granted leads straight to the download. Otherwise, on API 23 and above, the
     * rationale check (for WRITE only) chooses between the snackbar and a direct request. Below
     * API 23 with a permission missing, nothing happens. The stored context must be an Activity
     * for the cast.
     */
    public static void verifyStoragePermissions() {
        // Check if we have read and write permission
        int writePermission = ActivityCompat.checkSelfPermission(getmContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(getmContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            call();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean showRationale = ((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (showRationale) {
                explain();
            } else {
                askForPermission();
            }
        }
    }

    /**
     * Explication de la principale utilité de la demande d'autorisation
     */
    private static void explain() {
        // The snackbar needs an anchor view, and each supported activity exposes a different one
        // (v, container, containerDetails). Any other context shows nothing and leaves the loader
        // visible.
        if (getmContext() instanceof FactureActivity) {
            getmLooder().setVisibility(View.GONE);
            Snackbar.make(((FactureActivity) getmContext()).v, WordingSearch.getInstance()
                    .getWordingValue("permission_download_facture_deny_jamais"), Snackbar.LENGTH_LONG)
                    .setAction("Activer", view -> askForPermission())
                    .show();
        } else if (getmContext() instanceof FactureDetailsActivity) {
            getmLooder().setVisibility(View.GONE);
            Snackbar.make(((FactureDetailsActivity) getmContext()).v, WordingSearch.getInstance()
                    .getWordingValue("permission_download_facture_deny_jamais"), Snackbar.LENGTH_LONG)
                    .setAction("Activer", view -> askForPermission())
                    .show();
        } else if (getmContext() instanceof NewFactureLocalActivity){
            getmLooder().setVisibility(View.GONE);
            Snackbar.make(((NewFactureLocalActivity) getmContext()).container, WordingSearch.getInstance()
                    .getWordingValue("permission_download_facture_deny_jamais"), Snackbar.LENGTH_LONG)
                    .setAction("Activer", view -> askForPermission())
                    .show();
        } else if (getmContext() instanceof NewFactureDetailsActivity){
            getmLooder().setVisibility(View.GONE);
            Snackbar.make(((NewFactureDetailsActivity) getmContext()).containerDetails, WordingSearch.getInstance()
                    .getWordingValue("permission_download_facture_deny_jamais"), Snackbar.LENGTH_LONG)
                    .setAction("Activer", view -> askForPermission())
                    .show();
        }
    }

    /**
     * Demande de permission d'écriture et de lecture sur le terminal
     */

    private static void askForPermission(){
        // The result is delivered to that activity's onRequestPermissionsResult with request code
        // 2; nothing here restarts the download afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) getmContext()).requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        }
    }

    /**
     * ouverture du téléchargement sur l'appareil android
     */

    public static void call() {

        // Forwards to downloadFile, which checks the permissions again.
        downloadFile();

    }

    /**
     * Builds and enqueues the PDF request from the stored statics. A null context makes it a
     * no-op. When a permission is missing, it hides the loader and returns to
     * verifyStoragePermissions.
     */
    public static void downloadFile()
    {
        // Computed before the null check, from the action URL stored by the fetch callback.
        String url=Url360.getAbsolutePath(getmUrl());
        if (getmContext()!=null){

            // Check if we have read and write permission
            int writePermission = ActivityCompat.checkSelfPermission(getmContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ActivityCompat.checkSelfPermission(getmContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            // Rechecked here because downloadFile is public and can be reached without going
            // through verifyStoragePermissions.
            if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {

                getmMethod().compareTo("GET");
                downloadManager = (DownloadManager) getmContext().getSystemService(Context.DOWNLOAD_SERVICE);
                // The request declares a PDF MIME type and keeps its notification visible during
                // the download and after it completes.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType("application/pdf");

                request.setTitle(getmFileName()+".pdf");
                request.setDescription(WordingSearch.getInstance().getWordingValue("download_facture_notification_description"));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


                // The returned id is stored so that AbstractFacture's receiver can recognise this
                // download's completion broadcast.
                enqueue = downloadManager.enqueue(request);

            } else{
                // loading screen
                mLooder.setVisibility(View.GONE);
                // refresh action
                verifyStoragePermissions();
            }
        }
    }

    /**
     * Shows the download-failure dialog. Button 2 dismisses it and button 1 does nothing.
     */
    public static void displayDownloadFactureKO(FragmentActivity wFragmentActivity){

        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setCancellable(true);
        dialog.setImageErr(R.drawable.img_oops);
        dialog.setTextBtn2(WordingSearch.getInstance().getWordingValue("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setTextContent(WordingSearch.getInstance().getWordingValue("popup_Facture_Download_KO"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }

            @Override
            public void onClickBtn1() {

            }

        });
        // Skipped on a finishing activity. Any exception from show is logged with its message
        // rather than propagated, so a failed display never breaks the caller.
        if (!wFragmentActivity.isFinishing()){
            try {
                dialog.show(wFragmentActivity.getSupportFragmentManager(), "fragment_dialog_facture_ko");
            }catch (Exception e){
                EcmLog.e(wFragmentActivity.getClass(), e.getMessage());
            }
        }
    }


    /**
     * Plain static accessors; the fetch callbacks write through the setters and the permission and
     * download steps read through the getters.
     */
    public static ImageView getmLooder() {
        return mLooder;
    }

    public static void setmLooder(ImageView mLooder) {
        APIDwonloadFacture.mLooder = mLooder;
    }

    public static String getmMethod() {
        return mMethod;
    }

    public static void setmMethod(String mMethod) {
        APIDwonloadFacture.mMethod = mMethod;
    }

    public static String getmFileName() {
        return mFileName;
    }

    public static void setmFileName(String mFileName) {
        APIDwonloadFacture.mFileName = mFileName;
    }

    public static String getmUrl() {
        return mUrl;
    }

    public static void setmUrl(String mUrl) {
        APIDwonloadFacture.mUrl = mUrl;
    }

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        APIDwonloadFacture.mContext = mContext;
    }

    public static void setmDemandePartage(boolean mDemandePartage) {
        APIDwonloadFacture.mDemandePartage = mDemandePartage;
    }
}
