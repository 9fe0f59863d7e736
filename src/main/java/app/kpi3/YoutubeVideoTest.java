/*
 * Runs a timed video-streaming measurement through a YoutubePlayerView. startTest sets up a player
 * listener, loads the configured video and starts a one-second sampling loop that reads the app's
 * received-byte counter. Player callbacks for duration, progress, quality and state update
 * buffering time, quality time slices and progress, and send events to the OverlayStepListener.
 * The start-timeout Timer and the sample executor hand their work to the main-looper TestHandler,
 * which feeds the VideoKpiAggregator or ends the test. finishTest does its work once per run,
 * guarded by the finished flag: it fills the EQVideoKpiPart, stops the player, receiver and
 * timers, and reports the populated part through onFinishStep.
 */
package app.kpi3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import app.config.VideoStreamingConfig;

import com.v3d.equalcore.inpc.client.youtube.YoutubePlayerView;
import com.v3d.equalcore.internal.kpi.part.EQVideoKpiPart;
import com.v3d.equalcore.internal.kpi.part.VideoQualityPercentile;
import com.v3d.equalcore.internal.kpi.rawdata.EQVideoRawData;
import com.v3d.equalcore.internal.scenario.overlay.OverlayStepHandler.OverlayStepListener;

import util.log.Log2;

import youtube.PlayerState;
import youtube.YoutubeQuality;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeVideoTest implements Runnable {

    /********************************************
     * Youtube Player management
     ********************************************/
    private final static String TAG = "V3D-EQ-VIDEO-OCM";
    /**
     * Message codes read by TestHandler.dispatch; the values are only compared with msg.what.
     */
    private static final int MSG_START_TIMEOUT = 1;
    private static final int MSG_PUSH_RAW_EVENT = 2;
    private static final int MSG_DONE = 4;
    /**
     * Ends the test with code 5 when the screen turns off; registered in startVideoPlayback and
     * unregistered in finishTest.
     */
    private final ScreenOffReceiver screenReceiver;
    private Context context;
    /**
     * Holds timing, traffic and throughput data; finishTest copies it into kpiPart through
     * populateKpiPart.
     */
    private VideoKpiAggregator rawDataCollector = new VideoKpiAggregator();
    private Handler handler;
    /**
     * Current quality code set in onQualityChanged, from 0 for TINY up to 7 for HD1440; finishTest
     * sets it back to -1.
     */
    private int quality;
    /**
     * Quality whose time slice is still open; its elapsed seconds go to the percentile when the
     * quality changes or the test ends.
     */
    private int lastQuality;
    private int qualityChangeCount = 0;
    /**
     * Start of the open quality slice; set at the first quality report, again at playback start,
     * and on each change.
     */
    private long qualityStartMillis;
    private long qualityEndMillis;
    /**
     * Played share of the video in whole percent, computed in onProgress and sent with each sample
     * event.
     */
    private int percentage;
    /**
     * True until the first quality report, which sets the KPI start quality instead of counting a
     * change.
     */
    private boolean firstQualityPending = true;
    private VideoQualityPercentile qualityPercentile = new VideoQualityPercentile();
    /**
     * Runs SampleTask one second after scheduling; each run schedules the next until the executor
     * is shut down.
     */
    private ScheduledExecutorService sampleExecutor;
    /**
     * Fires getBitrate() seconds after startTest; it is only cancelled in disableTimers, after the
     * test has finished.
     */
    private Timer startTimeoutTimer;
    private Timer playbackTimer;
    /**
     * Volatile because the sample and timer threads read it while player callbacks write it.
     */
    private volatile boolean buffering = true;
    /**
     * Set when finishTest starts; the callbacks return early when it is set, and run() clears it
     * so the object can be run again.
     */
    private volatile boolean finished = false;
    private long bufferingTotalMillis = 0;
    private long bufferingStartMillis = 0;
    private EQVideoKpiPart kpiPart;
    /**
     * Baseline for recordSample; 0 means no reading yet, so the first call only stores a baseline.
     */
    private long lastRawTime = 0;
    private long lastRawBytes = 0;
    private long durationMillis = 0;
    private VideoStreamingConfig resultListener;
    private long playedMillis = 0;
    /**
     * Baseline for the per-second byte deltas in SampleTask, first taken in startVideoPlayback.
     */
    private long lastSampleTime;
    private long lastSampleBytes;
    private OverlayStepListener overlayListener;
    private YoutubePlayerView playerView;
    private YoutubePlayerListener playerListener;
    /**
     * Last state seen by onStateChanged; a repeated state is ignored, so each transition is
     * handled once.
     */
    PlayerState playerState = PlayerState.Unstarted;

    /**
     * The handler is bound to the main looper, so messages from the timer and sample threads are
     * handled there. kpiPart gets protocol UNKNOWN so a result exists even if the test ends early.
     */
    public YoutubeVideoTest(YoutubePlayerView yplayer, VideoStreamingConfig testParameters, OverlayStepListener overlayListener) {
        this.context = yplayer.getContext();
        screenReceiver = new ScreenOffReceiver();

        //Set default values in case the test is not completed successfully
        kpiPart = new EQVideoKpiPart();
        kpiPart.setProtocol("UNKNOWN");

        this.resultListener = testParameters;
        this.overlayListener = overlayListener;
        this.percentage = 0;

        this.playerView = yplayer;
        handler = new TestHandler(this);
    }

    /**
     * Pauses and then resumes the WebView and its timers; resetWebView posts this to the WebView's
     * own thread.
     */
    private static void reloadWebView(WebView webView) {

        webView.onPause();
        webView.pauseTimers();

        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * Maps a quality code to a percentile slot: 2→1, 3→2, 4→3, 5→4, 6 and 7→5. Codes 0 and 1 and
     * any other value, including -1, go to slot 0. For example, HD1080 has code 5, so its seconds
     * land in slot 4.
     */
    private int toQualityIndex(int quality) {
        switch (quality) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 7:
            case 6:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Runs on the main looper when MSG_DONE arrives. After shutdown, a SampleTask that is already
     * queued can still run once, but it does not schedule another because it checks isShutdown.
     */
    private void disableTimers() {
        Log2.verbose(TAG, "disable timers");
        if (startTimeoutTimer != null) {
            startTimeoutTimer.cancel();
        }

        if (sampleExecutor != null) {
            sampleExecutor.shutdown();
        }

        releaseTimer();

        Log2.verbose(TAG, "timers disabled");
    }


    /**
     * synchronized plus the finished flag means the first caller wins; later calls from the
     * timeout, screen-off, error or completion paths only log. endId values used in this class: 1
     * ended normally, 2 player error, 4 start timeout, 5 abort, screen off or setup failure.
     */
    private synchronized void finishTest(int endId, String error) {
        if (finished) {
            Log2.warning(TAG, "Test is already finishing");
            return;
        }

        finished = true;
        Log2.verbose(TAG, "Test is finished");

        long now = System.currentTimeMillis();
        qualityEndMillis = now;
        // A slice of 1000 ms or less counts as 0 seconds; longer slices are cut to whole seconds,
        // so 2600 ms adds 2.
        long qualityDuration = qualityEndMillis - qualityStartMillis;

        // Add percentile quality time
        qualityPercentile.addVideoQualityPercentile(toQualityIndex(lastQuality), qualityDuration > 1000 ? qualityDuration / 1000 : 0);
        kpiPart.setEndId(endId);
        kpiPart.setQualityEnd(quality);
        kpiPart.setQualityChangeNumber(qualityChangeCount);
        kpiPart.setVideoQualityPercentile(qualityPercentile);
        kpiPart.setTerminaisonCode(error);

        Log2.verbose(TAG, "Quality start:" + kpiPart.getProtoQualityStart() + ", Quality end:" + kpiPart.getProtoQualityEnd() + ", number change:" + kpiPart.getProtoQualityChangeNumber());
        int[] percentile = kpiPart.getProtoVideoQualityPercentile().getPercentile();
        int count = 1;
        for (int i : percentile) {
            Log2.verbose(TAG, "percentile " + count++ + ": " + i + " seconds");
        }

        // Clears quality tracking for a later run; the percentile is replaced with a new object
        // rather than cleared, after kpiPart has been given the old one.
        qualityStartMillis = 0;
        qualityEndMillis = 0;
        firstQualityPending = true;
        qualityChangeCount = 0;
        quality = -1;
        qualityPercentile = new VideoQualityPercentile();

        // Handled later on the main looper, where disableTimers stops the start timeout and the
        // sampler.
        handler.sendEmptyMessage(MSG_DONE);

        //Stop the receiver
        try {
            // Unregistering a receiver that was never registered throws, for example when the test
            // ends before startVideoPlayback; the exception is caught and logged.
            context.unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            Log2.warning(TAG, "Failed to stop screen receiver (" + e + ")");
        }

        // Stop the player
        if (playerView != null) {
            playerView.stop();
        }

        releaseTimer();

        //Set reproduction and activity end time
        rawDataCollector.setReproductionEnd(now);
        rawDataCollector.setActivityEnd(now);

        //reset webview
        resetWebView();

        //Set session end date
        rawDataCollector.setSessionEnd(now);

        Log2.info(TAG, "Stop bytes " + DeviceUtils.getRxBytes(getAppUid()));

        //stop traffic capture
        rawDataCollector.endTrafficMeasure(getAppUid());
        rawDataCollector.updateActivityTime();

        // The only point where results leave the test; the finished guard limits it to once per
        // run.
        overlayListener.onFinishStep(rawDataCollector.populateKpiPart(kpiPart));
    }

    /**
     * oldState Unknown marks the first buffering, any other state marks a rebuffering; both only
     * log here, and setBuffering does the counting.
     */
    private void onBuffering(PlayerState oldState) {
        setBuffering(true);
        if (oldState != PlayerState.Unknown) {
            Log2.info(TAG, "Buffering count += 1");
        } else {
            Log2.info(TAG, "Initial buffering = " + System.currentTimeMillis());
        }
    }

    /**
     * Reached when the player moves to Unstarted from another state; ends the test with code 2 and
     * extended code 0.
     */
    private void onPlayerError() {
        kpiPart.setExtendedCode(0);
        finishTest(2, "The video could not be started.");
    }

    /**
     * Runs on the main looper for each MSG_PUSH_RAW_EVENT; the throughput goes to the buffering or
     * the reproduction percentile, depending on the flag when the message is handled.
     */
    private void onRawData(EQVideoRawData rawData) {
        Log2.info(TAG, "Detail : " + rawData.getBytesTransfered() + " bytes transferred in " + (rawData.getDuration()) + " ms with latency " + rawData.getLatency() + "(" + rawData.isBuffering() + ")");

        rawDataCollector.addRawData(rawData);

        if (buffering) {
            rawDataCollector.getBufferingPercentile().addPercDl(rawData.getThroughput());
        } else {
            rawDataCollector.getReproductionPercentile().addPercDl(rawData.getThroughput());
        }
    }

    /**
     * Rejection handler for the sample executor: the task is put straight onto the work queue
     * instead of being dropped, and an interrupt while queueing is only logged.
     */
    private static void requeueRejected(Runnable runnable, ThreadPoolExecutor executor) {
        Log2.debug(TAG, "Thread Execution rejected, try to queue the runnable...");
        try {
            executor.getQueue().put(runnable);
        } catch (InterruptedException failedToQueue) {
            Log2.verbose(TAG, "Failed to queue runnable from executor");
        }
    }

    /**
     * Can be called more than once: it null-checks the timer and clears the field after
     * cancelling.
     */
    private void releaseTimer() {
        Log2.verbose(TAG, "releaseTimer()");

        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        playbackTimer = null;
    }


    /**
     * Called from startTest once the listener is set. It loads the video with player options (no
     * controls, JS API on), registers the screen-off receiver, takes the byte baseline and
     * schedules the first SampleTask after one second. IllegalStateException ends the test with
     * code 5; a JSON error is only printed and leaves playback unstarted.
     */
    private void startVideoPlayback() {
        Log2.verbose(TAG, "startVideoPlayback");

        // Marks the test as not buffering before the player reports anything; onBuffering sets it
        // back to true.
        buffering = false;

        try {
            JSONObject playerParams = new JSONObject();
            playerParams.put("controls", 0);
            playerParams.put("playsinline", 0);
            playerParams.put("autohide", 1);
            playerParams.put("showinfo", 0);
            playerParams.put("modestbranding", 1);
            playerParams.put("rel", 0);
            playerParams.put("enablejsapi", 1);

            if (playerView != null) {
                playerView.loadVideo(resultListener.getVideoUrl(), playerParams);
            }


            //Register the screen receiver
            ContextCompat.registerReceiver(context, screenReceiver,
                    new IntentFilter(Intent.ACTION_SCREEN_OFF),
                    ContextCompat.RECEIVER_NOT_EXPORTED);

            // Without this baseline the first SampleTask would compare against 0 and report the
            // whole byte counter as one second of traffic.
            lastSampleTime = System.currentTimeMillis();
            lastSampleBytes = DeviceUtils.getRxBytes(getAppUid());

            Log2.info(TAG, "Start bytes " + DeviceUtils.getRxBytes(getAppUid()));
            // Core pool of 20 threads, although only one SampleTask is queued at a time; rejected
            // tasks go to requeueRejected.
            sampleExecutor = new ScheduledThreadPoolExecutor(20,
                    YoutubeVideoTest::requeueRejected);

            if (!sampleExecutor.isShutdown()) {
                sampleExecutor.schedule(new SampleTask(),
                        1000, TimeUnit.MILLISECONDS);
            } else {
                Log2.warning(TAG, "Thread Schedulor was shutdown while trying to schedule task");
            }

        } catch (IllegalStateException e) {
            Log2.warning(TAG, "" + e);
            finishTest(5, e.getLocalizedMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs each offered quality and logs the first entry as the best one.
     */
    private static void logQualities(List qualities) {
        Log2.verbose(TAG, "found available qualities : " + qualities.size());
        for (Object q : qualities) {
            YoutubeQuality qu = (YoutubeQuality) q;
            Log2.verbose(TAG, "found available quality : " + qu);

        }
        Log2.verbose(TAG, "Best quality available: " + qualities.get(0));
    }

    /**
     * Adds a sample covering the time and received bytes since the previous call; the first call
     * only sets the baseline. Called from the start-timeout timer, setBuffering and completeTest.
     */
    private void recordSample(boolean buffering) {
        EQVideoRawData sample = new EQVideoRawData();
        long now = System.currentTimeMillis();
        long bytes = DeviceUtils.getRxBytes(getAppUid());
        if (lastRawTime != 0) {
            sample.setDuration(now - lastRawTime);
            sample.setIsBuffering(buffering);
            sample.setBytesTransfered(bytes - lastRawBytes);
            rawDataCollector.addVideoRawData(sample);
        }
        lastRawTime = now;
        lastRawBytes = bytes;
    }

    /**
     * Each callback calls super first and then returns if the test has finished, so events that
     * arrive after finishTest change nothing; onQualityChanged logs before its check.
     */
    YoutubePlayerListener createPlayerListener(boolean muted) {
        return new YoutubePlayerListener() {

            @Override
            public void onDuration(YoutubePlayerView view, double duration) {
                super.onDuration(view, duration);
                if (finished) return;
                Log2.info(TAG, "onPlayerReady = [" + "duration= " + duration + "]");
                // Converts seconds to ms; for example, 212.5 s becomes 212500.
                durationMillis = (long) (duration * 1000);

                EQVideoRawData sample = new EQVideoRawData();
                sample.setBytesTransfered(null);
                sample.setDuration(durationMillis);
                sample.setIsBuffering(true);
                sample.setPosition(0);

                //Notify ready event
                overlayListener.onProgressStep(0,
                        100, sample);

                if (muted) {
                    view.mute();
                }

                view.play();
            }


            @Override
            public void onProgress (YoutubePlayerView youTubePlayer,float playedSeconds){
                super.onProgress(youTubePlayer, playedSeconds);

                if (finished) return;

                // Progress means the video is playing, so a Playing transition is sent; if the
                // state is already Playing, onStateChanged ignores it.
                onStateChanged(youTubePlayer, PlayerState.Playing);


                playedMillis = (long) (playedSeconds * 1000);
                Log2.info(TAG, "onPlayerPlayedTime: " + playedMillis + "ms");

                if (durationMillis > 0) {
                    // Computed in long arithmetic; for example, 30000 ms played of 120000 ms gives
                    // 100*30000/120000 = 25.
                    percentage = (int) (100 * playedMillis / durationMillis);
                } else {
                    percentage = 0;
                }

                Log2.verbose(TAG, "Duration : " + durationMillis + " , Position : "
                        + playedMillis + ", Percentage : " + percentage + "%");


                EQVideoRawData sample = new EQVideoRawData();
                sample.setDuration(durationMillis != 0 ? durationMillis : null);
                sample.setPosition(playedMillis != 0 ? (int) playedMillis : 0);

                overlayListener.onProgressStep(-1,
                        300, sample);

                // The played percentage is stored through setConnectionType; SampleTask does the
                // same each second.
                rawDataCollector.setConnectionType(percentage);
                // Integer division gives 100 only once the position reaches the full duration; for
                // example, 119900 ms of 120000 ms still gives 99.
                if (percentage == 100) {
                    //end of test on normal process
                    rawDataCollector.setActivityEnd(System.currentTimeMillis());
                    rawDataCollector.endTrafficMeasure(getAppUid());

                    // Shutting down the sampler stops further samples; the final type-500 event at
                    // 100% carries the total volume and the activity time.
                    if (sampleExecutor != null) {
                        sampleExecutor.shutdown();
                        sample = new EQVideoRawData();
                        sample.setBytesTransfered(rawDataCollector.getVolume());
                        sample.setActivityTime(rawDataCollector.getActivityEnd() - rawDataCollector.getActivityStart());

                        overlayListener.onProgressStep(100,
                                500, sample);
                    }
                }
            }

            @Override
            public void onQualityChanged(YoutubePlayerView youTubePlayer, YoutubeQuality quality) {
                super.onQualityChanged(youTubePlayer, quality);

                Log2.info(TAG, "onPlayerChangedToQuality: " + quality.toString());
                if (finished) return;
                // Quality values that are not listed keep the previous code. HighRes and HD2160
                // both map to 6 and HD1440 to 7; toQualityIndex puts 6 and 7 in the same top slot.
                switch (quality) {
                    case HD720:
                        YoutubeVideoTest.this.quality = 4;
                        break;
                    case HD1080:
                        YoutubeVideoTest.this.quality = 5;
                        break;
                    case HighRes:
                    case HD2160:
                        YoutubeVideoTest.this.quality = 6;
                        break;
                    case HD1440:
                        YoutubeVideoTest.this.quality = 7;
                        break;
                    case LARGE:
                        YoutubeVideoTest.this.quality = 3;
                        break;
                    case MEDIUM:
                        YoutubeVideoTest.this.quality = 2;
                        break;
                    case TINY:
                        YoutubeVideoTest.this.quality = 0;
                        break;
                    case SMALL:
                        YoutubeVideoTest.this.quality = 1;
                        break;
                    default:
                        break;
                }

                //Check if the quality is already the same
                if (YoutubeVideoTest.this.quality != lastQuality) {
                    EQVideoRawData sample = new EQVideoRawData();
                    sample.setQuality(YoutubeVideoTest.this.quality);

                    //Notify the quality change
                    overlayListener.onProgressStep(-1,
                            600, sample);

                    // Notify first quality
                    if (firstQualityPending) {
                        qualityStartMillis = System.currentTimeMillis();
                        firstQualityPending = false;
                        kpiPart.setQualityStart(YoutubeVideoTest.this.quality);

                    } else {
                        qualityChangeCount++;
                        qualityEndMillis = System.currentTimeMillis();
                        long qualityDuration = qualityEndMillis - qualityStartMillis;

                        qualityPercentile.addVideoQualityPercentile(toQualityIndex(lastQuality), qualityDuration > 1000 ? qualityDuration / 1000 : 0);
                        qualityStartMillis = qualityEndMillis;
                    }
                    lastQuality = YoutubeVideoTest.this.quality;
                }
            }

            @Override
            public void onStateChanged(YoutubePlayerView youTubePlayer, PlayerState state) {
                super.onStateChanged(youTubePlayer, state);

                if (finished) return;

                // Only transitions are handled: Unstarted goes to the error path, Buffering to
                // onBuffering, Playing to onPlaybackStarted, Ended to completeTest, and other
                // states are ignored. playerState starts as Unstarted, so a first Unstarted report
                // does nothing.
                if (playerState != state) {

                    //Keep the previous state and store the new one
                    PlayerState savedState = playerState;
                    playerState = state;
                    Log2.info(TAG, "onPlayerStateChanged(old: " + savedState.toString() + ", new: " + state.toString() + ")");

                    switch (playerState) {
                        case Unstarted:
                            onPlayerError();
                            break;
                        case Buffering:
                            onBuffering(savedState);
                            break;
                        case Playing:
                            onPlaybackStarted();
                            break;
                        case Ended:
                            completeTest();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * The reload is posted to the WebView's thread because finishTest can run on the timer,
     * sampler, handler or receiver thread.
     */
    public void resetWebView() {
        playerListener = null;
        if (playerView != null) {
            WebView webView = playerView.getWebView();
            if (webView != null) {
                webView.post(() -> reloadWebView(webView));
            }
        }
    }

    /**
     * Steps run in this order: session start, timeout timer, KPI identity, service and activity
     * start, traffic measure, then the listener and playback. A null player view ends the test
     * with code 5, and the MSG_DONE that follows cancels the timer already started.
     */
    public void startTest(boolean isMuted) {

        rawDataCollector.setSessionStart(System.currentTimeMillis());
        //Start timeout timer
        startTimeoutTimer = new Timer("TIMER_VideoTask_StartTimeout_" + System.currentTimeMillis());
        startTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordSample(buffering);
                handler.sendEmptyMessage(MSG_START_TIMEOUT);
            }
        }, resultListener.getBitrate()*1000);

        kpiPart.setService(String.valueOf(resultListener.getProfile()));
        kpiPart.setEndId(1);
        kpiPart.setVideoId(resultListener.getVideoUrl());

        rawDataCollector.setServiceAccessStart(System.currentTimeMillis());
        rawDataCollector.setActivityStart(System.currentTimeMillis());
        //Start measuring traffic
        rawDataCollector.startTrafficMeasure(getAppUid());

        if (playerView == null) {
            finishTest(5, "Failed to get YouTube Player view reference to launch test");
        } else {
            playerListener = createPlayerListener(isMuted);
            playerView.setYoutubePlayerViewHandler(playerListener);
            startVideoPlayback();
        }
    }

    /**
     * If the screen is already off, the test ends with code 5 without starting; otherwise it runs
     * unmuted.
     */
    public void start() {
        Log2.verbose(TAG, "Start (" + finished + ")");

        //Stop the test if the screen was turned OFF
        if (!ScreenKpiProvider.isScreenOn(context)) {
            finishTest(5, "Screen is turned OFF");
        } else {
            startTest(false);
        }

    }

    public void abortSession(String reason) {
        Log2.verbose(TAG, "abort session (" + reason + ")");
        finishTest(5, reason);
    }

    /**
     * Clears finished so the same object can run again after an earlier run ended.
     */
    @Override
    public void run() {

        finished = false;
        start();
    }


    /**
     * UID whose received-byte counter every traffic reading in this class uses.
     */
    public int getAppUid() {
        return context.getApplicationInfo().uid;
    }


    /**
     * Reopens the quality slice at playback start so the time before playback is not credited to a
     * quality. The duration is stored in whole seconds, so 212500 ms becomes 212.
     */
    private void onPlaybackStarted() {
        if (playerView != null) {
            playerView.getAvailableQualities(qualities -> logQualities((List) qualities));
        }
        //Set variables
        setBuffering(false);

        Log2.info(TAG, "Video Duration : " + durationMillis + "ms");
        kpiPart.setDuration((int) durationMillis / 1000);
        qualityStartMillis = System.currentTimeMillis();
        rawDataCollector.setReproductionStart(System.currentTimeMillis());

    }

    /**
     * Handles the Ended state: takes a last non-buffering sample, then finishes with endId 1 and
     * no error text.
     */
    private void completeTest() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        recordSample(false);
        finishTest(1, null);
    }

    /**
     * Called with true from onBuffering and with false from onPlaybackStarted; the service access
     * end is refreshed on every call. Only a real change acts: entering buffering counts an event
     * and marks the activity time, and leaving adds the elapsed time to the total, so 1200 ms plus
     * 800 ms gives 2000. The type-200 event carries the running total.
     */
    private void setBuffering(boolean value) {
        Log2.info(TAG, "setBuffering() : " + value);

        rawDataCollector.setServiceAccessEnd(System.currentTimeMillis());

        if (buffering != value) {
            buffering = value;
            EQVideoRawData mEvent = new EQVideoRawData();
            if (buffering) {
                rawDataCollector.recordBufferingEvent();
                rawDataCollector.setActivityMark(System.currentTimeMillis());
                bufferingStartMillis = System.currentTimeMillis();
            } else {
                rawDataCollector.updateActivityTime();
                bufferingTotalMillis += (System.currentTimeMillis() - bufferingStartMillis);
            }
            mEvent.setDurationBuffering(bufferingTotalMillis);
            mEvent.setIsBuffering(buffering);

            // The sample covers the interval that just ended, so it is labelled with the state
            // before this change.
            recordSample(!value);
            overlayListener.onProgressStep(-1,
                    200, mEvent);
        }
    }

    /**
     * Any screen-off broadcast ends the test with code 5; finishTest ignores it if the test has
     * already finished.
     */
    class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                finishTest(5, "Screen is turned OFF");
            }
        }
    }

    /**
     * Runs about once per second on the sample executor. It reports the bytes received since the
     * last run, updates the played percentage, ends the traffic capture at 100%, measures latency
     * if enabled, and posts its event to the main looper.
     */
    private class SampleTask extends TimerTask {

        /**
         * Latency is the time taken by connect() alone, with a 10 s connect timeout; the finally
         * block disconnects whenever a connection was opened.
         */
        private long pingHost(String ipAdress) throws IOException {
            HttpURLConnection connection = null;
            try {
                URL serverAddress = new URL("http://" + ipAdress);
                connection = (HttpURLConnection) serverAddress.openConnection();
                connection.setRequestProperty("Connection", "close");
                connection.setConnectTimeout(10000);
                long now = System.currentTimeMillis();
                connection.connect();
                return System.currentTimeMillis() - now;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        public void run() {
            long bytes = 0;
            long duration = 0;
            long activityTime = 0;
            int newConnectionType = 0;
            long latency = -1;
            long currentTime = System.currentTimeMillis();
            long currentBytes = DeviceUtils.getRxBytes(getAppUid());
            long durationTemp = currentTime - lastSampleTime;
            long bytesTemp = currentBytes - lastSampleBytes;

            Log2.warning(TAG, "duration = " + durationTemp + " ms , last bytes = " + lastSampleBytes
                    + " , current bytes = " + currentBytes + " Diff = " + bytesTemp
                    + " bytes");

            lastSampleTime = currentTime;
            lastSampleBytes = currentBytes;

            // A delta under 1000 bytes is reported as 0; for example, 850 gives 0 and 4200 gives
            // 4200.
            bytes = bytesTemp >= 1000 ? bytesTemp : 0;
            duration = durationTemp;
            activityTime = durationTemp;

            EQVideoRawData mEvent = new EQVideoRawData();
            mEvent.setBytesTransfered(bytes);
            mEvent.setDuration(duration);
            mEvent.setActivityTime(activityTime);
            mEvent.setIsBuffering(buffering);
            // Sends a type-500 event each second with the current percentage.
            overlayListener.onProgressStep(percentage, 500, mEvent);

            try {
                if (durationMillis > 0 && playedMillis > 0) {
                    newConnectionType = (int) (100 * playedMillis / durationMillis);
                } else {
                    newConnectionType = 0;
                }
                rawDataCollector.setConnectionType(newConnectionType);

                // Ends the traffic capture at 100% as onProgress does, so both paths can run; the
                // final event here carries only this run's byte delta.
                if (newConnectionType == 100) {

                    // Set activity end time
                    rawDataCollector.setActivityEnd(System.currentTimeMillis());

                    //stop traffic capture
                    rawDataCollector.endTrafficMeasure(getAppUid());

                    if (sampleExecutor != null) {
                        sampleExecutor.shutdown();
                        mEvent = new EQVideoRawData();
                        mEvent.setBytesTransfered(bytesTemp);
                        Log2.debug(TAG, "duration=" + duration + " bytes=" + bytesTemp);

                        mEvent.setDuration(duration);
                        mEvent.setActivityTime(activityTime);
                        mEvent.setIsBuffering(buffering);
                        overlayListener.onProgressStep(newConnectionType, 500, mEvent);

                    }
                }
            } catch (IllegalStateException e) {
                Log2.warning(TAG, "Youtube player already released");
            }

            // Schedules the next run only while the executor is live; once it is shut down, the
            // chain stops.
            if (sampleExecutor != null && !sampleExecutor.isShutdown()) {
                sampleExecutor.schedule(new SampleTask(), 1000, TimeUnit.MILLISECONDS);
            } else {
                Log2.warning(TAG, "Thread Schedulor was shutdown while trying to schedule task");
            }

            // Latency is optional and can be disabled in the scenario
            if (resultListener.isLatencyTestEnabled()) {
                Log2.debug(TAG, "Run latency test on Video");

                //Ping a website if enabled in scenario
                try {
                    // The latency is attached to the latest event before it is posted, which can
                    // be the final 100% event.
                    latency = pingHost("youtube.com");

                } catch (IOException ex) {
                    Log2.debug(TAG, "Ping failed : " + ex.getMessage());
                }

                // Set the latency in ms
                if (latency != -1)
                    mEvent.setLatency(latency);

            } else {
                Log2.debug(TAG, "No latency test will be launched ; deactivated in scenario");
            }

            // Posted to the main looper, where onRawData adds it to the aggregator and the
            // throughput percentiles.
            handler.sendMessage(handler.obtainMessage(MSG_PUSH_RAW_EVENT, mEvent));
        }

    }

    /**
     * Static, so it holds no implicit reference to the outer test; the test is passed to
     * WeakHandler and handed back in onMessage.
     */
    private static class TestHandler extends WeakHandler {
        TestHandler(YoutubeVideoTest parent) {
            super(parent, Looper.getMainLooper());
        }

        @Override
        protected void onMessage(Object parent, Message msg) {
            dispatch((YoutubeVideoTest) parent, msg);
        }

        protected void dispatch(YoutubeVideoTest test, Message msg) {
            // MSG_START_TIMEOUT ends the test with code 4, MSG_PUSH_RAW_EVENT stores a sample, and
            // MSG_DONE stops the timers.
            switch (msg.what) {

                case MSG_START_TIMEOUT:
                    test.finishTest(4, null);
                    break;
                case MSG_PUSH_RAW_EVENT:
                    test.onRawData((EQVideoRawData) msg.obj);
                    break;
                case MSG_DONE:
                    test.disableTimers();
                    break;
                default:
                    break;
            }
        }
    }
}
