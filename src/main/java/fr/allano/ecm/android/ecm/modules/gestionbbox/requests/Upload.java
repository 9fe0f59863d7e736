/*
 * Measures upload throughput by streaming 8-byte blocks of zeros to a speed-test host for about 8
 * seconds, on the AsyncTask background thread. A timer thread ends the run by clearing running.
 * That stops both the write loop and a Handler task that publishes the rate every 50 ms after a
 * first 300 ms delay. The listener gets onStart, then onProgress with each rate in megabits per
 * second, then onComplete with the last rate. The connection is closed afterwards on its own
 * thread.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import fr.allano.a360dataloader.utils.ExceptionLogger;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Upload extends AsyncTask<Void, Float, Boolean> {

    private final OnFileTransfertListener mListener;

    /**
     * Bound to the looper of the thread that constructs Upload, which is where the rate task runs.
     */
    private final Handler handler = new Handler();
    private float speed = 0;

    private DataOutputStream dos;
    private HttpURLConnection httpUrlConnection;
    /**
     * Set by the timer thread and read by the write loop and the rate task; volatile makes the
     * stop visible across these threads.
     */
    private volatile Boolean running = false;
    private long written, duration, startTime;

    public Upload(Context ctx, OnFileTransfertListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected Boolean doInBackground(Void... aVoid) {
        try {
            // The speed-test host; the setting "ecm.speedtest" (a stand-in on this machine, stubs/bbox) takes its place.
            URL url = new URL(System.getProperty("ecm.speedtest", "http://bwifi.testdebit.info"));
            byte[] b = new byte[8];
            running = true;
            // The 8000 passed here matches the timer thread's sleep below.
            mListener.onStart(8000);
            publishProgress(0f);
            httpUrlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setConnectTimeout(10 * 1000);
            httpUrlConnection.setReadTimeout(10 * 1000);
            httpUrlConnection.setRequestProperty("Transfer-Encoding", "chunked");
            httpUrlConnection.setRequestProperty("connection", "close");
            httpUrlConnection.setRequestProperty("Cache-Control", "no-cache");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
            // Chunked streaming in 1024-byte chunks sends data as it is written instead of
            // buffering the whole body, which lets the write loop run with no set length.
            httpUrlConnection.setChunkedStreamingMode(1024);
            written = 0;
            duration = 0;
            //Envoyer le data
            dos = new DataOutputStream(httpUrlConnection.getOutputStream());
            startTime = System.currentTimeMillis();
            final Runnable mUpdateDebitTask = new Runnable() {
                public void run() {
                    duration = System.currentTimeMillis() - startTime;
                    // Megabits per second: bytes / 1e6 × 8 / ms × 1000. For example, 12,345,678
                    // bytes in 2000 ms gives 98.765424 / 2000 × 1000 = 49.382712, which the next
                    // line rounds to 49.38.
                    speed = ((float) written / 1000000) * 8 / (float) duration * 1000;
                    speed = (float) Math.round(speed * 100) / 100;
                    publishProgress(speed);
                    if (running) {
                        // Rescheduling stops once running is false, so the task ends on its own
                        // after the timer fires.
                        handler.postDelayed(this, 50);
                    }
                }
            };
            handler.postDelayed(mUpdateDebitTask, 300);
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        ExceptionLogger.log(e);
                        Thread.currentThread().interrupt();
                    }
                    // Clearing the flag is how the write loop ends when no exception occurs.
                    running = false;
                }
            }.start();

            // write data
            while (running) {
                dos.write(b, 0, b.length);
                written += b.length;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        // Returned even after an exception, so onPostExecute is always called with true.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Reports the last computed rate; if the rate task never ran, this is still 0.
        mListener.onComplete(speed);
        // Flush, close and disconnect can block on the network, so they run on a new thread
        // instead of the main thread, where onPostExecute is called.
        new Thread() {
            public void run() {
                try {
                    dos.flush();
                    dos.close();
                    httpUrlConnection.disconnect();
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        }.start();
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        // Runs on the main thread with the single value given to publishProgress.
        mListener.onProgress(values[0]);
    }
}
