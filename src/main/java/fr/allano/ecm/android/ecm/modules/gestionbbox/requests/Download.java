/*
 * Measures download throughput by streaming a large file for eight seconds and reporting the speed
 * in Mbit/s. A background read loop adds to a byte counter, a timer thread clears the running flag
 * after 8000 ms, and a Handler task recomputes the speed from the counter and elapsed time every
 * 50 ms. Progress and the final speed go to an OnFileTransfertListener; onStart is called from the
 * background thread, while onProgress and onComplete arrive on the main thread through AsyncTask.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import fr.allano.a360dataloader.utils.ExceptionLogger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Download extends AsyncTask<Void, Float, Boolean> {

    /**
     * Bound to the looper of the thread that creates the task, which is where progressTask runs.
     */
    private final Handler handler = new Handler();
    private final OnFileTransfertListener mListener;
    /**
     * Shared by the read loop, the timer thread and progressTask; clearing it ends both the loop
     * and the rescheduling.
     */
    private volatile Boolean running = false;
    private long startTime;
    private int downloadedSize;
    private long duration;
    /**
     * Last computed speed in Mbit/s; onPostExecute reports this stored value rather than computing
     * a new one.
     */
    private float speed;
    private HttpURLConnection conn;
    private InputStream inputStream;
    private BufferedInputStream bis;

    public Download(final Context context, final OnFileTransfertListener listener) {
        mListener = listener;
    }

    /**
     * Tears down the connection and the buffered stream when the task is cancelled; errors while
     * closing are ignored.
     */
    @Override
    protected void onCancelled() {
        if (conn != null) {
            try {
                conn.disconnect();
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception ignored) {
            }
        }
        super.onCancelled();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // The speed-test host; the setting "ecm.speedtest" (a stand-in on this machine, stubs/bbox) takes its place.
            final URL url = new URL(System.getProperty("ecm.speedtest", "http://bwifi.testdebit.info") + "/fichiers/1000Mo.dat");
            startTime = System.currentTimeMillis();
            running = true;
            downloadedSize = 0;
            duration = 0;

            // At most 8 bytes are read per call, so the counter grows in small steps.
            final byte[] buffer = new byte[8];
            // Publishes the current speed in Mbit/s every 50 ms while the download is running
            final Runnable progressTask = new Runnable() {
                @Override
                public void run() {
                    // Example: 5,000,000 bytes after 2000 ms give 5 MB, 40 Mbit, and 40 / 2000 *
                    // 1000 = 20 Mbit/s. If the first tick comes in the starting millisecond with
                    // no bytes yet, 0 / 0 gives NaN, which Math.round turns into 0.
                    final float current = downloadedSize / 1000000f;
                    duration = System.currentTimeMillis() - startTime;
                    speed = (current * 8) / duration * 1000;

                    // Rounds to two decimals: 20.456 becomes 2045.6, rounds to 2046, then 20.46.
                    speed = (float) Math.round(speed * 100) / 100;

                    publishProgress(speed);
                    // After running is cleared the task publishes once more and then stops
                    // rescheduling.
                    if (running) {
                        handler.postDelayed(this, 50);
                    }
                }
            };
            handler.post(progressTask);

            // Stops the measurement after 8 seconds
            (new Thread() {
                @Override
                public void run() {
                    try {
                        // An interrupt still clears the flag below, ending the measurement early.
                        Thread.sleep(8000L);
                    } catch (InterruptedException e) {
                        ExceptionLogger.log(e);
                        Thread.currentThread().interrupt();
                    }
                    running = false;
                }
            }).start();

            // Announces the planned duration in milliseconds before connecting, then publishes 0
            // so the display starts from zero.
            mListener.onStart(8000);
            publishProgress(0f);

            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("GET");
            // Both timeouts are 10 s, so a stalled connect or read raises an IOException that
            // makes the task return false.
            conn.setRequestProperty("connection", "close");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setAllowUserInteraction(false);

            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                bis = new BufferedInputStream(inputStream);
                // Ends on the timer or at end of stream, whichever comes first; both cases return
                // true.
                while (running) {
                    final int count = bis.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    downloadedSize += count;
                }
            } else {
                // A non-200 answer ends without reading; onComplete still fires with whatever
                // speed was last computed.
                return false;
            }

            return true;
        } catch (IOException e) {
            ExceptionLogger.log(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        mListener.onComplete(speed);

        (new Thread() {
            @Override
            public void run() {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        }).start();
    }

    @Override
    protected void onProgressUpdate(final Float... values) {
        // Forwards only the first value, since each publishProgress call passes a single speed.
        mListener.onProgress(values[0]);

    }
}
