/*
 * Measures download throughput by streaming a large file from the speed-test host for about eight
 * seconds and reporting megabits per second to an OnFileTransfertListener. Three threads share
 * state. The AsyncTask worker counts bytes read into downloadedSize, a Runnable on the Handler's
 * thread turns that count into a speed every 50 ms, and a timer thread clears running after eight
 * seconds, which stops both the read loop and the reporting. onPostExecute then hands the last
 * computed speed to onComplete and closes the connection on a separate thread.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.test;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.test.OnFileTransfertListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the download speed from the TestDebit server.
 */
public class Download extends AsyncTask<Void, Float, Boolean> {

    /**
     * new Handler() binds to the Looper of the thread that constructs the task, so the task must
     * be built on a thread with a Looper; the speed Runnable runs there.
     */
    private final Handler handler = new Handler();
    private final OnFileTransfertListener mListener;

    private float speed;
    private long duration;
    private long startTime;
    private int downloadedSize;
    private HttpURLConnection connection;
    private InputStream is;
    private BufferedInputStream bis;
    /**
     * It is volatile so that the timer thread's write of false is seen by the read loop and the
     * Runnable.
     */
    private volatile Boolean running = false;

    public Download(Context context, OnFileTransfertListener listener) {
        this.mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Only about eight seconds of this file are read, not the whole file.
            // The speed-test host; the setting "ecm.speedtest" (a stand-in on this machine, stubs/bbox) takes its place.
            URL url = new URL(System.getProperty("ecm.speedtest", "http://bwifi.testdebit.info") + "/fichiers/1000Mo.dat");
            startTime = System.currentTimeMillis();
            running = true;
            downloadedSize = 0;
            duration = 0;

            // Each read takes at most 8 bytes, so the loop checks running again after every few
            // bytes.
            byte[] buffer = new byte[8];

            final Runnable r = new Runnable() {
                public void run() {
                    // Bytes become decimal megabytes, times 8 for megabits, divided by elapsed
                    // milliseconds and times 1000 for per second, then rounded to two decimals.
                    // For example, 5,000,000 bytes after 2000 ms gives 40 / 2000 * 1000 = 20.0
                    // Mbit/s, and 1,234,567 bytes after 1000 ms gives 9.876536, stored as 9.88.
                    float megaBytes = downloadedSize;
                    megaBytes = megaBytes / 1000000;

                    duration = System.currentTimeMillis() - startTime;
                    speed = megaBytes * 8 / duration;
                    speed = speed * 1000;
                    speed = Math.round(speed * 100) / 100f;
                    publishProgress(speed);
                    // Rescheduling stops once running is false, so speed keeps the last value for
                    // onPostExecute.
                    if (running) {
                        handler.postDelayed(this, 50);
                    }
                }
            };
            handler.post(r);

            new Thread() {
                public void run() {
                    try {
                        // The limit is kept on its own thread. An interrupt ends the wait early
                        // and still clears running.
                        Thread.sleep(8 * 1000);
                    } catch (InterruptedException e) {
                        CommunUtils.handleException(e);
                        Thread.currentThread().interrupt();
                    }
                    running = false;
                }
            }.start();

            // 8000 is the timer's eight seconds, given in milliseconds.
            mListener.onStart(8000);
            publishProgress(0f);

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Asks the server to close after the reply. Connect and read each time out after 10 s
            // with an IOException that is caught below.
            connection.setRequestProperty("connection", "close");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setAllowUserInteraction(false);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                bis = new BufferedInputStream(is);

                int tmp;
                // The loop stops at end of stream or once running is false. The bytes are only
                // counted, never kept.
                while (running && (tmp = bis.read(buffer)) != -1) {
                    downloadedSize += tmp;
                }
                // Returns true for any 200 reply, whether the loop ended by time or at end of
                // file. Other status codes fall through to false.
                return true;
            }

        } catch (IOException e) {
            CommunUtils.handleException(e);
        }

        return false;
    }

    @Override
    protected void onProgressUpdate(Float... value) {
        mListener.onProgress(value[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // speed is reported whatever result is, so a failed attempt reports whatever the Runnable
        // last computed.
        mListener.onComplete(speed);
        // Closing the streams and disconnecting can touch the network, so they run off the UI
        // thread that onPostExecute is called on.
        new Thread() {
            public void run() {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    CommunUtils.handleException(e);
                }
            }
        }.start();
    }

    @Override
    protected void onCancelled() {
        // Nothing is closed when the connection was never opened, and errors while closing are
        // ignored.
        if (connection != null) {
            try {
                connection.disconnect();
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                // If we can't close the connection that's ok.
            }
        }
        super.onCancelled();
    }
}
