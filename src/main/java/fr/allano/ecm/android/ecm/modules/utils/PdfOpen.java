/*
 * Opens a local PDF file in three tiers. It first tries an intent restricted to one named reader
 * package. When no such activity exists, it offers a system chooser among the apps that handle the
 * PDF MIME type, and when none does, a dialog whose single entry offers a store search. openZePdf
 * stores the context in a field that the later steps read, so it must run before them.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.dialog.OnClickSelectPdfApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfOpen extends Handler {

    /**
     * Set by each openZePdf call and read by the fallback steps; it stays referenced after the
     * call returns.
     */
    private Context ctx;

    private void loadDocInReader(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Restricting the intent to one package makes startActivity throw
        // ActivityNotFoundException when that app is absent, which openZePdf catches to fall back.
        intent.setPackage("com.adobe.reader");
        intent.setDataAndType(uri, Wording.getString("pdf_mime_type"));
        this.ctx.startActivity(intent);
    }

    private void noAdobeApplication(Uri uri) {
        final List<String> userChoise = new ArrayList<String>();
        Intent intentPdf = new Intent(Intent.ACTION_VIEW);
        intentPdf.setType(Wording.getString("pdf_mime_type"));

        // The query intent carries only the MIME type and no data, so it lists every activity that
        // declares it can view that type.
        final List<ResolveInfo> lPackage = ctx.getPackageManager().queryIntentActivities(
                intentPdf,
                PackageManager.MATCH_DEFAULT_ONLY);

        if ((lPackage.size()) != 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, Wording.getString("pdf_mime_type"));
            Intent intentChooser = Intent.createChooser(intent, Wording.getString("pdf_ouvrir_avec"));
            intentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intentChooser);
        } else {
            this.noPdfApp(userChoise, lPackage, ctx, uri);
        }
    }

    private void noPdfApp(final List<String> userChoise, final List<ResolveInfo> lPackage, final Context ctx, final Uri uri) {
        // Shows nothing unless the context is a live AppCompatActivity, since the dialog needs a
        // window. The list passed in is empty here, because this runs only when the query found no
        // app.
        if (ctx != null && ctx instanceof AppCompatActivity && !((AppCompatActivity) ctx).isFinishing()) {
            userChoise.add(Wording.getString("pdf_chercher_googlePlay"));
            CharSequence[] choice = userChoise.toArray(new CharSequence[userChoise.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(R.string.pdf_pas_app);
            DialogInterface.OnClickListener onClickListener = new OnClickSelectPdfApp((Activity) ctx, uri, lPackage);
            builder.setItems(choice, onClickListener);
            builder.show();
        }
    }

    public void openZePdf(Context ctx, String urlPdf) {
        this.ctx = ctx;
        File pathOfFile = new File(urlPdf);
        Uri uri = Uri.fromFile(pathOfFile);
        try {
            loadDocInReader(uri);
        } catch (ActivityNotFoundException anfex) {
            ExceptionLogger.e(anfex);
            noAdobeApplication(uri);
        } catch (Exception e) {
            // Any failure other than a missing reader goes to ExceptionManager, and no viewer
            // opens.
            ExceptionLogger.e(e);
            ExceptionManager.manage(e, "openZePdf", "no application to read the pdf available");
        }
    }
}
