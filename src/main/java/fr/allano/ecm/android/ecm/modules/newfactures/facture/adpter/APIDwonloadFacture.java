/*
 * Downloads an invoice PDF through Android's DownloadManager, in two stages. getUrlNewFacturePdf
 * picks a link from the invoice according to its type and requests a FacturePDFJson from it. When
 * that response succeeds, the download URL, file name, method, loader and context are stored in
 * static fields, and then verifyStoragePermissions runs. verifyStoragePermissions either starts
 * downloadFile through call, shows a rationale snackbar, or asks the system for storage
 * permissions. Because all state sits in static fields, the setters must run before
 * verifyStoragePermissions or downloadFile, and each new request overwrites the values of the
 * previous one.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.FactureManuelle;
import fr.allano.a360dataloader.objetjson.FactureMedoc;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturePDFJson;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.FactureFilterUtils;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureDetailsActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureLocalActivity;

public class APIDwonloadFacture {

    /**
     * Shared static state is written by the success callback of getUrlNewFacturePdf and read by
     * downloadFile, explain and askForPermission, so every caller shares one set of values.
     */
    public static  ImageView mLooder;
    public static Context mContext;
    public static DownloadManager downloadManager;
    /**
     * Holds the id that DownloadManager.enqueue returned for the most recently queued download.
     */
    public static long enqueue;
    public static String mUrl;
    public static String mFileName;
    public static String mMethod;
    /**
     * Screen id passed to GetOne360Objet with each PDF link request.
     */
    private static int idEcran = 5;

    /**
     * Asks for both storage permissions with request code 2. The stored context is cast to
     * Activity, so it must be one. Below API 23 nothing happens, because runtime permission
     * requests don't exist there.
     */
    private static void askForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //Method was added in API level 23
            ((Activity) getmContext()).requestPermissions( //here mContext is activity context
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
    }

    public static void call() {
        downloadFile();
    }

    /**
     * Shows a cancellable error dialog on the given activity. Its second button only dismisses it,
     * and its first button does nothing.
     */
    public static void displayDownloadFactureKO(FragmentActivity mFactureDetailsActivity) {
        ErrorAuthentDialog dialog = new ErrorAuthentDialog();

        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setCancellable(true);
        dialog.setImageErr(R.drawable.img_oops);
        dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setTextContent(Wording.getString("popup_Facture_Download_KO"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {
            }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }
        });
        dialog.show(mFactureDetailsActivity);
    }

    /**
     * Resolves the stored relative URL to an absolute one and queues it as a PDF, titled with the
     * stored file name plus ".pdf", with a notification that stays after completion. It does
     * nothing when no context is stored. If either permission is missing, it hides the stored
     * loader and goes back to verifyStoragePermissions, which cannot loop back here because it
     * only calls call when both are granted.
     */
    public static void downloadFile() {
        String URLFile = Url360.INSTANCE.absulotPath(getmUrl());

        if (getmContext() != null) {
            int writePermission = ContextCompat.checkSelfPermission(getmContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(getmContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

            if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {

                getmMethod().compareTo("GET");
                downloadManager = (DownloadManager) getmContext().getSystemService(Context.DOWNLOAD_SERVICE);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URLFile));

                // Checking pdf file type
                request.setMimeType("application/pdf");

                // Title for downloading
                request.setTitle(getmFileName() + ".pdf");

                // Description for notification
                request.setDescription(Wording.getString("download_facture_notification_description"));

                // Visibility in Notification bar
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // Starting download
                enqueue = downloadManager.enqueue(request);
            } else {
                getmLooder().setVisibility(View.GONE);
                verifyStoragePermissions();
            }
        }
    }

    /**
     * Hides the loader and shows a long snackbar whose "Activer" action asks for the permissions
     * again. The snackbar is anchored on the container of whichever invoice activity the stored
     * context is. For any other context nothing is shown and the loader stays visible.
     */
    private static void explain() {
        if (getmContext() instanceof NewFactureLocalActivity) {
            getmLooder().setVisibility(View.GONE);
            Snackbar.make(((NewFactureLocalActivity) getmContext()).container,
                    Wording.getString("permission_download_facture_deny_jamais"), Snackbar.LENGTH_LONG)
                    .setAction("Activer", view -> askForPermission())
                    .show();
        } else if (getmContext() instanceof NewFactureDetailsActivity) {
            getmLooder().setVisibility(View.GONE);
            Snackbar.make(((NewFactureDetailsActivity) getmContext()).containerDetails,
                    Wording.getString("permission_download_facture_deny_jamais"), Snackbar.LENGTH_LONG)
                    .setAction("Activer", view -> askForPermission())
                    .show();
        }
    }


    /**
     * Tracks the download event, then selects the PDF link by invoice type. MENSUELLE and MANUELLE
     * prefer facturePDF over facturePDFDF, and MEDOC uses lienTelechargement. Any other type, or a
     * missing href, leaves url null.
     */
    public static void getUrlNewFacturePdf(final Activity activity, final NewFactures factures, final Context context, final String dateFacture, final boolean demandePartage, ImageView looder) {

        AdjustManager.trackEvent("download_facture");
        String url = null;
        if (factures != null && factures.getTypeFacture() != null) {
            // valueOf throws IllegalArgumentException when the type string is not a TypeFacture
            // constant name.
            switch (FactureFilterUtils.TypeFacture.valueOf(factures.getTypeFacture())) {
                case MENSUELLE:
                    FactureMensuelle tmp = (FactureMensuelle) factures;
                    if (tmp._links != null && tmp._links.facturePDF != null && tmp._links.facturePDF.href != null) {
                        url = Url360.INSTANCE.absulotPath(tmp._links.facturePDF.href);
                    } else if (tmp._links != null && tmp._links.facturePDFDF != null && tmp._links.facturePDFDF.href != null) {
                        url = Url360.INSTANCE.absulotPath(tmp._links.facturePDFDF.href);
                    }
                    break;
                case MEDOC:
                    FactureMedoc medoc = (FactureMedoc) factures;
                    if (medoc != null && medoc.lienTelechargement != null && medoc.lienTelechargement.href != null) {
                        url = Url360.INSTANCE.absulotPath(medoc.lienTelechargement.href);
                    }
                    break;
                case MANUELLE:
                    FactureManuelle.FactureManuelleItem manuelle = (FactureManuelle.FactureManuelleItem) factures;
                    if (manuelle._links != null && manuelle._links.facturePDF != null && manuelle._links.facturePDF.href != null) {
                        url = Url360.INSTANCE.absulotPath(manuelle._links.facturePDF.href);
                    } else if (manuelle._links != null && manuelle._links.facturePDFDF != null && manuelle._links.facturePDFDF.href != null) {
                        url = Url360.INSTANCE.absulotPath(manuelle._links.facturePDFDF.href);
                    }
                    break;
                default:
                    break;
            }
        }

        // The listener is attached here, before the request is sent at the end of the method.
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<FacturePDFJson>() {
            @Override
            public void EcmApi360Done(FacturePDFJson data) {
                EcmLog.e(context.getClass(), "recuperationFacture:OK", data);

                // Nothing is stored or downloaded unless the response has a telecharger action
                // with both an action URL and a method; in that case the loader is not hidden.
                if (data != null && data._actions != null && data._actions.telecharger != null && data._actions.telecharger.action != null && data._actions.telecharger.method != null) {

                    // These values must be in place before verifyStoragePermissions, which reads
                    // the context, and before downloadFile, which reads the URL, name and loader.
                    // The file name is the fixed prefix plus the yyyyMMdd date passed in by the
                    // caller.
                    APIDwonloadFacture.setmUrl(data._actions.telecharger.action);
                    APIDwonloadFacture.setmFileName("AllaNo_Facture_".concat(dateFacture));
                    APIDwonloadFacture.setmMethod(data._actions.telecharger.method);
                    APIDwonloadFacture.setmLooder(looder);
                    APIDwonloadFacture.setmContext(context);
                    APIDwonloadFacture.setmDemandePartage(demandePartage);
                    // Downloads at once if both permissions are granted, otherwise explains or
                    // asks for them.
                    APIDwonloadFacture.verifyStoragePermissions();

                    if (context != null) {
                        // Logs a "test_event" analytics event with the method and content fields
                        // below, only when a context exists.
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString("method", "recuperationFacture:OK");
                        bundle.putString("content", "Factures Download");
                        bundle.putString("content_type", " Factures Download JSON OK");
                        mFirebaseAnalytics.logEvent("test_event", bundle);
                    }

                }

            }

            @Override
            public void EcmApi360Error(Exception error) {
                // The view and dialog changes run on the UI thread. This hides this call's loader,
                // and the context must be a FragmentActivity.
                activity.runOnUiThread(() -> {
                    ImageView currentLooder = looder;
                    if (currentLooder != null) {
                        currentLooder.setVisibility(View.GONE);
                    }
                    APIDwonloadFacture.displayDownloadFactureKO(((FragmentActivity) context));
                });
            }

        });

        // With a null url no request is sent, so neither listener method runs and the caller's
        // loader keeps animating.
        if (url != null)
            requeteur.GetOne360Objet(FacturePDFJson.class, url, false, idEcran, false);

    }


    public static Context getmContext() {
        return mContext;
    }

    public static void setmDemandePartage(boolean demandePartage) {

    }

    public static ImageView getmLooder() {
        return mLooder;
    }

    public static void setmLooder(ImageView mLooder) {
        APIDwonloadFacture.mLooder = mLooder;
    }

    public static String getmFileName() {
        return mFileName;
    }

    public static void setmFileName(String mFileName) {
        APIDwonloadFacture.mFileName = mFileName;
    }

    public static void setmContext(Context mContext) {
        APIDwonloadFacture.mContext = mContext;
    }

    public static String getmMethod() {
        return mMethod;
    }

    public static void setmMethod(String mMethod) {
        APIDwonloadFacture.mMethod = mMethod;
    }

    public static String getmUrl() {
        return mUrl;
    }

    public static void setmUrl(String mUrl) {
        APIDwonloadFacture.mUrl = mUrl;
    }


    /**
     * Reads the stored context, so setmContext must have run first. If both permissions are
     * granted it calls call. Otherwise, on API 23 and above, it shows the rationale snackbar when
     * the system says a rationale is due for the write permission, or asks directly. Below API 23
     * with a permission missing, it does nothing.
     */
    public static void verifyStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(getmContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getmContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!(writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    explain();
                } else {
                    askForPermission();
                }
            }
        } else {
            call();
        }
    }
}
