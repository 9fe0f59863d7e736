/*
 * Base activity for invoice screens that opens a downloaded invoice PDF once DownloadManager
 * reports it finished. onCreate registers a receiver for ACTION_DOWNLOAD_COMPLETE and onDestroy
 * unregisters it, so each instance listens only during its lifetime. Completions are matched
 * against the id and manager left in APIDwonloadFacture's statics. A successful download hides the
 * loader and opens a PDF viewer, while a failed one logs an event and shows the error dialog.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.utils.ApplicationUtils;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public abstract class AbstractFacture extends EcmActionBarActivity {

    /**
     * Subclasses are expected to assign this; the success branch hides it without a null check,
     * while the failure branch checks first.
     */
    protected ImageView mLoaderImageView;

    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // Only the latest enqueued id is matched; other downloads, and a broadcast
                    // without the extra (read as -1), return early.
                    long downloadId = APIDwonloadFacture.enqueue;
                    long receivedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (downloadId != receivedDownloadId) {
                        return;
                    }
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    // The static manager is set by the same downloadFile call that produced the
                    // matching id.
                    Cursor cursor = APIDwonloadFacture.downloadManager.query(query);
                    // An empty cursor, such as when the download entry no longer exists, skips
                    // both branches and falls through to close.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
                            pdfOpenIntent.setDataAndType(Uri.parse(uriString), "application/pdf");
                            // Grants the viewer read access to the downloaded file's URI.
                            pdfOpenIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            mLoaderImageView.setVisibility(View.INVISIBLE);
                            try {
                                startActivity(pdfOpenIntent);
                            } catch (Exception e) {
                                // If startActivity throws, for example because no installed app
                                // handles PDFs, the store page for that reader package is opened
                                // instead.
                                ApplicationUtils.openStore(context, "com.adobe.reader");
                            }

                        } else if (status == DownloadManager.STATUS_FAILED) {
                            EcmLog.e(WebviewActivity.class, "Download failed");
                            Answers.getInstance().logCustom(new CustomEvent("Factures Download")
                                    .putCustomAttribute("Statut", "Pdf KO"));
                            if (mLoaderImageView != null) {
                                mLoaderImageView.setVisibility(View.INVISIBLE);
                            }
                            APIDwonloadFacture.displayDownloadFactureKO((FragmentActivity) context);

                        }
                    }
                    // Closed on every path that reaches the query, including an empty result.
                    cursor.close();
                }
            }
        };
        // Registered after super.onCreate and paired with the unregisterReceiver call in
        // onDestroy.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
