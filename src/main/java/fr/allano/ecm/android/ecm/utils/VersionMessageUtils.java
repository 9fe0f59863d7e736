/*
 * Checks the installed app version against a version file fetched over the network.
 * getVersionAppFromS3 picks a debug or production URL from Wording and requests it. It reads
 * minVersion and currentVersion from the "version" object into fields, then calls
 * getVersionApplication. That method compares them with the installed versionName. Below the
 * minimum, a dialog without a close button is shown. Below the current version, a dialog with a
 * close button is shown. In both dialogs, the action button opens the store and finishes the
 * activity.
 */
package fr.allano.ecm.android.ecm.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import fr.allano.a360dataloader.amazon.utils.ECMVersion;
import fr.allano.a360dataloader.network.VolleyRequest;
import fr.allano.a360dataloader.network.VolleyService;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newlogin.fragments.ErrorVersionObseleteDialog;
import fr.allano.ecm.android.ecm.modules.utils.ApplicationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionMessageUtils {

    public static VersionMessageUtils   INSTANCE;

    String  currentVersion;
    String  minVersion;
    /**
     * Holds the installed versionName; minVersion and currentVersion come from the fetched JSON.
     */
    String  maVersion;
    
    private VersionMessageUtils() {    }

    
    public static VersionMessageUtils getInstance() {
        // Each call replaces INSTANCE with a fresh object, so fields from an earlier check are not
        // reused.
        INSTANCE = new VersionMessageUtils();
        return INSTANCE;
    }

    /**
     * Needs minVersion and currentVersion to be set already; it is called only from the response
     * callback after both are assigned.
     */
    private void getVersionApplication(final AppCompatActivity context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.maVersion = packageInfo.versionName;
                        
            ECMVersion maVersion = new ECMVersion(this.maVersion);
            ECMVersion minVersion = new ECMVersion(this.minVersion);
            ECMVersion currentVersion = new ECMVersion(this.currentVersion);

            // The minimum check comes first, so an app below both thresholds gets only the
            // obsolete dialog. An app at or above currentVersion gets no dialog.
            if (maVersion.compareTo(minVersion) < 0) {
                popupVersionObselete(context);
            } else if (maVersion.compareTo(currentVersion) < 0) {
                popupMajNewVersion(context);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.e(e);
        }
    }

    private void popupMajNewVersion(AppCompatActivity context) {
        ErrorVersionObseleteDialog errorVersionObseleteDialog = new ErrorVersionObseleteDialog();
        // The close button is visible here, so the update is optional; the obsolete dialog hides
        // it.
        errorVersionObseleteDialog.setBtnCloseVisibility(View.VISIBLE);
        errorVersionObseleteDialog.setCancellable(false);
        errorVersionObseleteDialog.setImagePopup(R.drawable.img_maj_app);
        errorVersionObseleteDialog.setDialogTitre(Wording.getString("titre_popup_maj_disponible"));
        errorVersionObseleteDialog.setDialogDescription(Wording.getString("content_popup_maj_disponible"));
        errorVersionObseleteDialog.setOnDialogBtnClicked(() -> {
            // This dialog opens the store with a fixed package name, while the obsolete dialog
            // reads it from Wording.
            ApplicationUtils.openStore(context, "fr.allano.ecm.android");
            context.finish();
        });
        errorVersionObseleteDialog.show(context);
        // setShown is set only after show has been called.
        errorVersionObseleteDialog.setShown(true);
    }

    private void popupVersionObselete(AppCompatActivity context) {
        ErrorVersionObseleteDialog errorVersionObseleteDialog = new ErrorVersionObseleteDialog();
        errorVersionObseleteDialog.setBtnCloseVisibility(View.GONE);
        errorVersionObseleteDialog.setCancellable(false);
        errorVersionObseleteDialog.setImagePopup(R.drawable.img_maj_app);
        errorVersionObseleteDialog.setDialogTitre(Wording.getString("titre_popup_maj_obselete"));
        errorVersionObseleteDialog.setDialogDescription(Wording.getString("content_popup_maj_obselete"));
        errorVersionObseleteDialog.setOnDialogBtnClicked(() -> {
            ApplicationUtils.openStore(context, Wording.getString("package_application"));
            context.finish();
        });
        errorVersionObseleteDialog.show(context);
        errorVersionObseleteDialog.setShown(true);
    }

    
    public void getVersionAppFromS3(final AppCompatActivity context) {
        String url = "";
        // The debug flag selects which Wording key supplies the URL. If the key has no value, url
        // stays empty and no request is made.
        if (ExceptionLogger.isDebug()) {
            if (Wording.getUrl("url_versionning_debug") != null) {
                url = Wording.getUrl("url_versionning_debug");
            }
        } else {
            if (Wording.getUrl("url_versionning_prod") != null) {
                url = Wording.getUrl("url_versionning_prod");
            }
        }
        if (!url.isEmpty()) {
            VolleyRequest.Builder builder = VolleyService.getInstance(context).get(url, String.class);
            builder.source("ECM");
            builder.callback(new VolleyRequest.Callback<String>() {
                @Override
                public void onResponse(VolleyRequest<String> request, NetworkResponse response, String jsonVersion) {
                    // A null body is ignored. A malformed body is logged and shows no dialog
                    // because getVersionApplication is never reached.
                    if (jsonVersion != null) {
                        try {
                            JSONObject jsonObjectVersion = new JSONObject(jsonVersion).getJSONObject("version");
                            minVersion = jsonObjectVersion.getString("minVersion");
                            currentVersion = jsonObjectVersion.getString("currentVersion");
                            getVersionApplication(context);
                        } catch (JSONException e) {
                            ExceptionLogger.e(e);
                        }
                    }
                }

                // Network errors are dropped, so a failed fetch shows nothing to the user.
                @Override
                public void onError(VolleyRequest<String> request, NetworkResponse response, VolleyError error) {
                }
            });
            builder.execute();
        }
    }
}
