/*
 * Measures upload throughput by writing 8-byte blocks to the speed-test host in a chunked HTTP
 * request for about eight seconds, reporting megabits per second to an OnFileTransfertListener. It
 * follows the same pattern as the download: the worker counts written bytes, a Handler Runnable
 * converts the count to a speed every 50 ms after a 300 ms start delay, and a timer thread clears
 * running to end both loops. The server's reply is never read. onPostExecute reports the last
 * speed and closes the stream on another thread.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.test;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.test.OnFileTransfertListener;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Upload fake upload on TestDebit server.
 */
public class Upload extends AsyncTask<Void, Float, Boolean> {

    private final Handler handler = new Handler();
    private final OnFileTransfertListener mListener;

    private long written;
    private long duration;
    private long startTime;
    private float speed = 0;
    private HttpURLConnection httpUrlConnection;
    private DataOutputStream dos;
    /**
     * It is volatile so that the timer thread's change reaches the write loop and the Runnable.
     */
    private volatile Boolean running = false;

    public Upload(Context context, OnFileTransfertListener listener) {
        this.mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // The speed-test host; the setting "ecm.speedtest" (a stand-in on this machine, stubs/bbox) takes its place.
            URL url = new URL(System.getProperty("ecm.speedtest", "http://bwifi.testdebit.info"));
            byte[] buffer = new byte[8];
            running = true;

            mListener.onStart(8000);
            publishProgress(0f);

            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setUseCaches(false);
            // Enabling output makes HttpURLConnection send a POST by default.
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setReadTimeout(10000);
            httpUrlConnection.setRequestProperty("Transfer-Encoding", "chunked");
            httpUrlConnection.setRequestProperty("connection", "close");
            httpUrlConnection.setRequestProperty("Cache-Control", "no-cache");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");

            // Chunked streaming in 1024-byte chunks sends the body as it is written, instead of
            // buffering it all to learn its length.
            httpUrlConnection.setChunkedStreamingMode(1024);

            written = 0;
            duration = 0;

            dos = new DataOutputStream(httpUrlConnection.getOutputStream());
            // getOutputStream opens the connection, so starting the clock after it leaves
            // connection setup out of the speed.
            startTime = System.currentTimeMillis();

            final Runnable r = new Runnable() {
                public void run() {
                    // Uses the same conversion as the download. For example, 4,000,000 bytes after
                    // 1600 ms gives 4 MB, 32 Mbit, and 32 / 1600 * 1000 = 20.0 Mbit/s, rounded to
                    // two decimals.
                    duration = System.currentTimeMillis() - startTime;
                    float megaBytes = written;
                    megaBytes = megaBytes / 1000000;
                    speed = megaBytes * 8 / duration;
                    speed = speed * 1000;
                    speed = Math.round(speed * 100) / 100f;

                    publishProgress(speed);
                    if (running) {
                        handler.postDelayed(this, 50);
                    }
                }
            };
            // The first sample waits 300 ms after startTime is set, so duration is at least 300
            // when it is divided by.
            handler.postDelayed(r, 300);

            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(8 * 1000);
                    } catch (InterruptedException e) {
                        CommunUtils.handleException(e);
                        Thread.currentThread().interrupt();
                    }
                    running = false;
                }
            }.start();
            // Writes the same buffer until running is cleared. written counts bytes handed to the
            // stream, some of which may still sit in the current chunk.
            while (running) {
                dos.write(buffer, 0, buffer.length);
                written += buffer.length;
            }
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
        // Returns true even after a caught exception, so result never marks a failed upload.
        return true;
    }

    @Override
    protected void onProgressUpdate(Float... value) {
        mListener.onProgress(value[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The last speed goes to onComplete before the flush and close, which run on a new thread
        // away from the UI thread.
        mListener.onComplete(speed);
        new Thread() {
            public void run() {
                try {
                    dos.flush();
                    dos.close();
                    httpUrlConnection.disconnect();
                } catch (Exception e) {
                    CommunUtils.handleException(e);
                }
            }
        }.start();
    }
}
