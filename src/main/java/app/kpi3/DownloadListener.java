/*
 * Reports a download: its URL and duration in milliseconds, or a failure code and message.
 */
package app.kpi3;

import java.net.URL;

public interface DownloadListener {
    void onDownloaded(URL url, long millis);

    void onFailed(int responseCode, String message);
}
