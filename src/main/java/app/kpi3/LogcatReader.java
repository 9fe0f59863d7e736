/*
 * Streams Android logcat output to callbacks that are keyed by regular expressions. start runs a
 * background thread that optionally clears the chosen buffer, then launches logcat on it in brief
 * format with the given filters and reads its output line by line. Each non-empty line is stamped
 * with the current time and posted to a Handler on the main looper. That Handler calls every
 * callback whose regex matches the whole line. The running flag is shared by the reader object and
 * its thread; the thread's interrupt override stops the loop and releases the process and reader.
 */
package app.kpi3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.log.Log2;

public class LogcatReader {

    private LogcatThread logcatThread;
    private String tag;
    private boolean running = false;

    /**
     * Maps a regex to its callback; adding a second callback with the same regex replaces the
     * first.
     */
    private Map listeners;

    private String bufferName;

    private String[] filters;
    private boolean clearOnStart;

    /**
     * Runs on the main thread, so callbacks never run on the reading thread. It iterates every
     * listener for each line, skipping blank regex keys and null callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (listeners != null &&
                    msg.obj != null &&
                    msg.obj instanceof LogEntry) {

                LogEntry entry = (LogEntry) msg.obj;

                Set<Map.Entry<String, EventCallback>> eventCallbackEntries = listeners.entrySet();

                for (Map.Entry<String, EventCallback> eventCallbackEntry : eventCallbackEntries) {

                    String eventRegexp = eventCallbackEntry.getKey();
                    EventCallback eventCallback = eventCallbackEntry.getValue();

                    // String.matches requires the whole line to match the regex, not just part of
                    // it.
                    if (!TextUtils.isEmpty(eventRegexp) && eventCallback != null && entry.line.matches(eventRegexp)) {

                        eventCallback.onEvent(entry.timestamp, entry.line);
                    }
                }
            } else {
                Log2.warning("ACME-EQ-LOG", "[" + tag + "] error during procress for send message");
            }
        }
    };

    public LogcatReader(Context context,String bufferName,String[] filters,boolean clearOnStart) {

        tag = context.getClass().getSimpleName();

        Log2.info("ACME-EQ-LOG","[" + tag + "] initialization");

        this.clearOnStart = clearOnStart;
        this.bufferName = bufferName;
        this.filters = filters;

        this.listeners = new HashMap();
    }

    public void start() {
        Log2.verbose("ACME-EQ-LOG","[" + tag + "] start");

        // A new thread is started only when not already running; any earlier thread is first
        // interrupted so its process and stream are released.
        if (!this.running) {

            if (null != logcatThread) {
                logcatThread.interrupt();
            }

            logcatThread = new LogcatThread();
            logcatThread.start();
        } else {
            Log2.info("ACME-EQ-LOG","[" + tag + "] Already running");
        }

    }

    public void addListener(String eventRegexp,EventCallback callback) {

        this.listeners.put(eventRegexp, callback);
    }


    private class LogEntry {

        public long timestamp;
        public String line;

        public LogEntry (long timestamp, String line) {
            this.timestamp = timestamp;
            this.line = line;
        }
    }

    private class LogcatThread extends Thread {

        private Process process = null;
        private BufferedReader reader = null;

        @Override
        public void interrupt() {
            Log2.verbose("ACME-EQ-LOG","[" + tag + "] interrupt");

            // Clearing the flag makes the read loop exit. Destroying the process and closing the
            // reader also unblock a readLine call that is waiting for output.
            running = false;

            if (process != null) {
                process.destroy();
                process = null;
            }

            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (Exception e) {
                    Log2.warning("ACME-EQ-LOG","[" + tag + "] Can't close reader, already closed ? (" + e + ")");
                }
            }
        }

        @Override
        public void run() {

            running = true;

            try {

                if (clearOnStart) {

                    // The clear command is awaited and its three streams closed before the reading
                    // process starts, so clearing finishes first.
                    Process clearProcess = Runtime.getRuntime().exec(new String[]{"logcat","-c","-b",bufferName});
                    try {
                        clearProcess.waitFor();
                    } catch (InterruptedException e) {
                        Log2.warning("ACME-EQ-LOG","[" + tag + "] clear interrupted (" + e + ")");
                    } finally {
                        clearProcess.getInputStream().close();
                        clearProcess.getErrorStream().close();
                        clearProcess.getOutputStream().close();
                        clearProcess.destroy();
                    }
                }

                List<String> cmdList = new ArrayList<>();

                cmdList.add("logcat");
                cmdList.add("-v");
                cmdList.add("brief");
                cmdList.add("-b");
                cmdList.add(bufferName);

                // Each filter string becomes its own logcat argument after the buffer name.
                for (String s : filters) {
                    cmdList.add(s);
                }

                process = Runtime.getRuntime().exec(cmdList.toArray(new String[cmdList.size()]));

                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

                String line = "";

                // The flag is checked both before and after the blocking read, so a line that
                // arrives after interrupt is not dispatched.
                while (running && (line = reader.readLine()) != null) {

                    if (!running) {
                        break;
                    }

                    if (line.length() == 0) {
                        continue;
                    }

                    Log2.info("ACME-EQ-LOG","[" + tag + "] " + line);

                    // Message code 1 carries a LogEntry; the Handler checks only the object's
                    // type, not the code.
                    handler.sendMessage(handler.obtainMessage(1, new LogEntry(System.currentTimeMillis(),line)));

                }

            } catch (IOException e) {

                Log2.warning("ACME-EQ-LOG","[" + tag + "] error reading log (" + e + ")");

                // On an IOException the finally block still releases resources, but the running
                // reset below is skipped.
                return;
            } finally {

                if (process != null) {
                    process.destroy();
                    process = null;
                }

                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (Exception e) {
                        Log2.warning("ACME-EQ-LOG","[" + tag + "] error closing stream, already closed ? (" + e + ")");
                    }
                }

                Log2.verbose("ACME-EQ-LOG","[" + tag + "] stopped");
            }

            // The flag is reset only if this thread is still the current one, so a thread that is
            // ending does not clear the flag of a newer one.
            if (logcatThread == this) {
                running = false;
            }
        }


    }




}
