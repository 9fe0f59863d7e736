/*
 * Base activity that listens for system download-complete broadcasts and handles only the download
 * whose id is stored in APIDwonloadFacture.enqueue. When that download succeeds, it opens the
 * local file with a PDF view intent; when it fails, it logs the error and shows the failure
 * message. In both cases it hides mLoaderImageView if a subclass has set it. onCreate registers
 * the receiver and onDestroy unregisters it, so subclasses must call super in both.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.model;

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

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.APIDwonloadFacture;
import fr.allano.ecm.android.ecm.modules.utils.ApplicationUtils;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public abstract class AbstractFacture extends EcmActionBarActivity {
	protected ImageView mLoaderImageView;
	BroadcastReceiver receiver;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calling finish after super makes sure the activity closes even if the default back
		// handling does not close it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
					// -1 is only the fallback used when the broadcast carries no download id.
					final long enqueues = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					// Downloads enqueued elsewhere are ignored, so other apps' or screens'
					// completions never open a viewer here.
					if (enqueues == APIDwonloadFacture.enqueue) {
						DownloadManager.Query query = new DownloadManager.Query();
						query.setFilterById(enqueues);
						Cursor c = APIDwonloadFacture.downloadManager.query(query);
						if (c.moveToFirst()) {
							int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
							if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

								String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
								Intent target = new Intent(Intent.ACTION_VIEW);
								target.setDataAndType(Uri.parse(uriString), "application/pdf");
								// Lets the external viewer read the downloaded file's URI.
								target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

								if(mLoaderImageView!=null) {
									mLoaderImageView.setVisibility(View.INVISIBLE);
								}
								
								try {
									startActivity(target);
								} catch (Exception e) {
									ExceptionLogger.e(e);
									// If no app can show the PDF, startActivity throws, and the
									// user is sent to the store page of the package named here.
									ApplicationUtils.openStore(context, "com.adobe.reader");
								} 

							} else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
								EcmLog.e(WebviewActivity.class , "Download failed");
								if(mLoaderImageView!=null) {
									mLoaderImageView.setVisibility(View.INVISIBLE);
								}
								APIDwonloadFacture.displayDownloadFactureKO((FragmentActivity) context);
							}
						}
						// The cursor is closed whether or not the query returned a row.
						c.close();
					}
				}

			}
		};
		// Registration here must stay paired with the unregisterReceiver call in onDestroy.
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

}
