/*
 * Click listener for a dialog that lists PDF-capable apps. A row index inside appList opens the
 * file in that app, and any index past the end opens a store search for PDF readers.
 */
package fr.allano.ecm.android.ecm.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.List;

public class OnClickSelectPdfApp implements DialogInterface.OnClickListener {

    private final Uri filePath;
    private final Activity activity;
    private final List<ResolveInfo> appList;

    public OnClickSelectPdfApp(final Activity activity, final Uri filePath, final List<ResolveInfo> appList) {
        this.filePath = filePath;
        this.activity = activity;
        this.appList = appList;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.cancel();
        // For example, with three apps, rows 0 to 2 open an app and a which of 3 or more goes to
        // the store search. An empty list sends every click to the store.
        if (which > appList.size() - 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pdf"));
            activity.startActivity(intent);
        } else {
            // activityInfo supplies both the package and the exact activity class, so the intent
            // goes straight to that activity with no system chooser.
            final String packageName = appList.get(which).activityInfo.packageName;
            final Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setClassName(packageName, appList.get(which).activityInfo.name);
            // The intent targets the chosen activity of the package. The file is passed as the
            // intent's data with the PDF MIME type.
            launchIntent.setDataAndType(filePath, "application/pdf");
            // The read grant lets the chosen app open the file's content URI even though it does
            // not own it.
            launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the viewer runs as a new document in a new task and leaves
                // no history. CLEAR_TOP drops any activities above an existing instance of it.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
            activity.startActivity(launchIntent);
        }
    }
}
