/*
 * Downloads a file through the system DownloadManager and opens it in a PDF viewer once the latest
 * download succeeds. downloadFile first requires both external storage permissions. Without them
 * it hands off to verifyStoragePermissions, which asks an Activity for them on API 23 and above.
 * The object keeps the DownloadManager and the id of the most recent enqueue as shared state for
 * the completion receiver. The receiver is registered before each enqueue and unregisters itself
 * after handling the matching completion.
 */
package fr.allano.ecm.android.ecm.modules.utils

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording

object DownloadHelper {

    /**
     * Assigned in downloadFile before any enqueue, and the receiver reads it only after a matching
     * completion, so it is set by then.
     */
    private lateinit var downloadManager: DownloadManager
    /**
     * Id returned by the latest enqueue. It stays 0 until the first enqueue and is overwritten by
     * each later one.
     */
    private var downloadReference: Long = 0

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {

                val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

                // The receiver is unregistered only when the latest download completes; other
                // completions are ignored.
                if (referenceId == downloadReference) {
                    // The download is looked up by id to read its final status. A cursor with no
                    // row is only closed.
                    val query = DownloadManager.Query()
                    query.setFilterById(downloadReference)
                    val cursor = downloadManager.query(query)
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                            // Only the successful and failed statuses act. Any other status just
                            // closes the cursor and unregisters.
                            if (cursor.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                                val viewIntent = Intent(Intent.ACTION_VIEW)
                                // The type is always PDF here, whatever mimeType was passed to
                                // downloadFile. The file goes as the download's content URI, which
                                // the viewer may read.
                                viewIntent.setDataAndType(downloadManager.getUriForDownloadedFile(downloadReference), "application/pdf")
                                // The assignment replaces any flags on the intent, so read
                                // permission on the URI is the only one left.
                                viewIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                try {
                                    context.startActivity(viewIntent)
                                } catch (e: Exception)
                                {
                                    // Any failure to start the viewer, such as no app handling the
                                    // PDF type, is logged, and the store page for the named reader
                                    // package opens instead.
                                    ExceptionLogger.logException(e)
                                    ApplicationUtils.openStore(context, "com.adobe.reader")
                                }

                            } else if (cursor.getInt(columnIndex) == DownloadManager.STATUS_FAILED) {
                                Toast.makeText(
                                    context, Wording.getString("pdf_erreur_chargement"),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        cursor.close()
                    }
                    // Runs for every matching completion whatever its status, so each registration
                    // handles one download.
                    context.unregisterReceiver(this)

                }
            }
        }
    }

    fun downloadFile(
        url: String, mimeType: String?, context: Context, progressBar: ImageView?,
        keepVisible: Boolean
    ) {
        val permissionCheck = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val permissionCheckRead = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheckRead == PackageManager.PERMISSION_GRANTED) {
            // The progress view shows only while the request is built and enqueued. It is hidden
            // once enqueue returns, not when the download ends.
            progressBar?.visibility = View.VISIBLE

            // The name comes from the URL and the mime type. For example, a URL ending in
            // /files/report.pdf gives report.pdf, which is used as both title and description.
            val filename = URLUtil.guessFileName(url, null, mimeType)
            downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(url)

            try {
                val request = DownloadManager.Request(uri)
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                request.setTitle(filename)
                request.setDescription(filename)
                request.setVisibleInDownloadsUi(true)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                // When keepVisible is false, the hidden setting overrides the completion
                // notification set just above.
                if(!keepVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                }

                // Registering before enqueue means that a completion arriving right after enqueue
                // still reaches the receiver.
                context.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                downloadReference = downloadManager.enqueue(request)
                progressBar?.visibility = View.GONE
            }
            catch (e:Exception) {
                // A failure here, such as a URL scheme the request rejects, is logged, the
                // progress view is hidden and the user is told.
                EcmLog.i("DownloadManager", "${e.message}")
                progressBar?.visibility = View.GONE
                Toast.makeText(
                    context, Wording.getString("pdf_erreur_chargement"),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            // verifyStoragePermissions rechecks and, still lacking the permissions, requests them.
            // The two methods call each other only on opposite check results, so they do not loop.
            verifyStoragePermissions(url, mimeType, context, progressBar, keepVisible)
        }
    }

    fun verifyStoragePermissions(
        url: String, mimeType: String?, context: Context, progressBar: ImageView?, keepVisible: Boolean
    ) {
        val permissionCheck = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val permissionCheckRead = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheckRead == PackageManager.PERMISSION_GRANTED) {
            downloadFile(url, mimeType, context, progressBar, keepVisible)
        } else {
            // We don't have permission so prompt the user

            // If SDK >= 23
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // And context is an Activity
                if (context is Activity) {
                    // Request the permission
                    val permissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    // The grant result goes to the Activity's onRequestPermissionsResult under
                    // request code 2. The download starts only when downloadFile or this method
                    // runs again. Below API 23, or with a non-Activity context, nothing is
                    // requested.
                    context.requestPermissions(permissions, 2)
                }
            }

        }
    }
}
