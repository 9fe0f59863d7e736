/*
 * Runs one timed FTP transfer and records its phase timings, volume and outcome into the kpi, with
 * subclasses supplying the direction-specific steps through the abstract methods. run() arms a
 * timeout timer, then runTransfer walks DNS lookup, connect, login, change directory, retrieve and
 * byte count, stamping each phase's duration and turning failures into an end id and termination
 * code. While the byte count is read, the scheduler runs RawDataTask about once a second to sample
 * the app's traffic counter, compute throughput and post progress and ping RTT to the handler. The
 * timer or another caller may invoke abort, which flags the state and calls the subclass
 * disconnect. end() then runs once, settles the end id from volume against expected size, fills
 * derived kpi values and posts finish.
 */
package app.ftp;

import technology.ProtoTechnologyBearer;

import com.v3d.equalcore.internal.kpi.base.EQFtpKpi;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.rawdata.EQFtpRawData;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.kpi3.DeviceUtils;
import app.kpi3.FtpClient;
import app.kpi3.NetworkUtils2;
import app.kpi3.ThroughputUtils;
import org.apache.commons.net.ftp.FTPReply;
import params.ftp.FtpTestParams;
import util.log.Log2;

/**
 * This class defines a FTP Transfer (DownLink or UpLink)
 */
public abstract class FtpTransferTask implements Runnable {

    /**
     * The listener to inform of this test events
     */
    private FtpStepRunner.FtpEventHandler handler;
    
    /**
     * True if rawData is enabled
     */
    private boolean rawDataEnabled = true;
    
	/**
	 * The parsed settings for this run
	 */
	protected FtpTestParams settings;

	/**
	 * The kpi representing this run
	 */
	private EQFtpKpi kpi;

	public final String logTag = "V3D-EQ-FTP-SSM";

	/**
	 * contains the total nb of bytes transferred
	 */
	protected long totalBytesTransferred;
	
	/**
	 * Wall-clock start of the byte-count phase, set in runTransfer after retrieve returns;
	 * RawDataTask subtracts it to report total elapsed time.
	 */
	private long transferStart;

	/**
	 * Single client for this task, created in the constructor and used by every phase; it is
	 * disconnected in runTransfer's finally block and passed to the subclass disconnect by abort.
	 */
	private FtpClient connection;

	/**
	 * Reason passed to abort; end copies it into the termination code only when aborted is set.
	 */
	private String errorDetail;

	/**
	 * Runs the self-rescheduling RawDataTask chain; once stopRawDataCollect shuts it down, neither
	 * scheduleRawData nor RawDataTask schedules another run, so sampling ends.
	 */
	private ScheduledExecutorService scheduler;

	/**
	 * Timer that aborts the test on timeout
	 */
	private Timer timeoutTimer ;

	/**
	 * Buffer for the data copy
	 */
	protected byte[] buffer;

	/**
	 * Set by abort only when the timeout has not fired; end then uses errorDetail and forces end
	 * id 5.
	 */
	private boolean aborted;
	/**
	 * Set on the first end call so a second call returns at once; RawDataTask also checks it to
	 * stop posting progress and storing raw data.
	 */
	private boolean finished;
    /**
     * Set by the timer task before it calls abort, so abort skips the aborted branch and both the
     * FtpException catch and end report end id 4 with "TimeOut".
     */
    private boolean timedOut;

	/**
	 * The file size reported by the server
	 */
	protected long expectedSize;
	/**
	 * Previous traffic sample: scheduleRawData sets the baseline and each RawDataTask run replaces
	 * it after computing its delta.
	 */
	private long lastTime;
	private long lastBytes;

	/**
	 * setTechnology is an abstract method called from this constructor, so a subclass override
	 * runs before that subclass's own field initializers and must not rely on them.
	 */
	public FtpTransferTask(FtpStepRunner.FtpEventHandler fEH, EQFtpKpi kpi,
			FtpTestParams settings) {
		this.settings = settings;
		this.kpi = kpi;
		this.handler = fEH;
		this.finished = false;
		this.aborted = false;
		this.timedOut = false;
		setTechnology(kpi.getTechnologyStart().getTechnologyBearer().getNorm());
		this.connection = new FtpClient();
		// Instead of dropping a rejected runnable, the handler puts it straight onto the
		// executor's work queue; if that put is interrupted the runnable is only logged and lost.
		this.scheduler = new ScheduledThreadPoolExecutor(20, new RejectedExecutionHandler() {

            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                Log2.debug(logTag, "Thread Execution rejected, try to queue the runnable...");
                try {
                    executor.getQueue().put(r);
                } catch (InterruptedException e) {
                    Log2.verbose(logTag, "Failed to queue runnable from executor");
                }
            }
        });
	}

	/**
	 * Stop Raw Data Collect
	 */
	private void stopRawDataCollect() {
		Log2.verbose(logTag, "Stop rawdata collect");
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}

	/**
	 * Stop TimeoutTimer
	 */
	private void stopTimeoutTimer() {
		Log2.verbose(logTag, "Stop timeout timer");
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}

	/**
	 * Cancels any pending timer first so at most one timeout is armed; the delay is durationMS *
	 * 1000L, so a kpi timeout of 60 fires after 60000 ms.
	 */
	private void startTimeoutTimer(final int durationMS) {
		Log2.verbose(logTag, "Start timeout timer");
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}

        timeoutTimer = new Timer("TIMER_FtpTask_StartTimeOut_"+ System.currentTimeMillis());
		timeoutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
                // Flag is written before abort so abort takes its timeout branch rather than
                // setting aborted.
                timedOut = true;
				Log2.verbose(logTag, "Time's up!");
				abort("TimeOut");
			}
		}, durationMS * 1000L);
	}

	/**
	 * Takes the baseline sample now and schedules only the first RawDataTask one second later;
	 * each later run schedules its successor.
	 */
	private void scheduleRawData(URL u) {
		Log2.verbose(logTag, "Start rawdata collect");
		lastTime = System.currentTimeMillis();
		lastBytes = readTrafficBytes();

        if (!scheduler.isShutdown()) {
    		scheduler.schedule(new RawDataTask(u, settings.getDirection()), 1000,TimeUnit.MILLISECONDS);
        } else {
            Log2.debug(logTag, "rawDataScheduler was shutedDown when trying to reschedule rawData task");
        }

	}
	
    /**
     * The FTP SSM Transfer Task implementation
     */
    public void runTransfer() {

        // Each phase is separated by an aborted check; returning early still runs the finally
        // block, which disconnects and times any phase left running.
        Log2.verbose(logTag, "start transfer");

        URL url = null;
        // Start times of the phases still running, -1 when not running
        long start_time_DNSFetch = -1;
        long start_time_IPSetup = -1;
        long start_time_IPSetupA = -1;
        long start_time_Login = -1;
        long start_time_Transfer = -1;
        long start_time_TransferB = -1;

        // End id starts at 1, and the catch blocks and end() treat a value still equal to 1 as no
        // failure recorded yet.
        this.kpi.getFtpKpiPart().setEndId(1);

        try {

            if (aborted) {
                Log2.debug(logTag, "Stop Transfer.");
                return;
            }

            url = new URL(this.kpi.getFtpKpiPart().getServer());
            Log2.verbose(logTag, "URL: " + url);
            Log2.verbose(logTag, "Size: " + this.kpi.getFtpKpiPart().getSize());

            if (aborted) {
                Log2.debug(logTag, "Stop Transfer.");
                return;
            }

            // DNS
            Log2.debug(logTag, "DNS Resolver");
            start_time_DNSFetch = System.currentTimeMillis();
            resolveDns(url);
            this.kpi.getFtpKpiPart().setDNSResolveTime(System.currentTimeMillis() - start_time_DNSFetch);
            start_time_DNSFetch = -1;

            if (aborted) {
                Log2.debug(logTag, "Stop Transfert.");
                return;
            }

            // Connect
            Log2.debug(logTag, "Connect to the FTP");
            // IPSetup spans connect, login and change directory, while IPSetupA spans connect and
            // login only, since IPServiceAccessA is written right after login.
            start_time_IPSetup = System.currentTimeMillis();
            start_time_IPSetupA = start_time_IPSetup;
            // The settings timeout is multiplied by 1000 before being passed on as the connect
            // timeout.
            connect(connection, url, this.settings.getTimeout() * 1000);
            Log2.info(logTag, "Connected to " + url + " on "
                    + connection.getReplyString());
            
            if (aborted) {
                Log2.debug(logTag, "Stop Transfer.");
                return;
            }

            // Login
            Log2.debug(logTag, "Login on the FTP");
            start_time_Login = System.currentTimeMillis();
            // TransferB starts at login, so TransferTimeB covers login, change directory, retrieve
            // and the byte count.
            start_time_TransferB = start_time_Login;
            login(connection, this.settings.getLogin(), this.settings.getPassword());
            this.kpi.getFtpKpiPart().setLoginTime(System.currentTimeMillis() - start_time_Login);

            this.kpi.getFtpKpiPart().setIPServiceAccessA(System.currentTimeMillis() - start_time_IPSetupA);
            start_time_Login = -1;
            start_time_IPSetupA = -1;

            if (aborted) {
                Log2.debug(logTag, "Stop Transfer.");
                return;
            }

            // Change dir
            Log2.debug(logTag, "Change pwd to " + url.getPath());
            // The subclass returns the remote file name that retrieve and verifyTransfer then
            // receive.
            String remoteFile = changeDirectory(connection, url.getPath());
            this.kpi.getFtpKpiPart().setIPSetupTime(System.currentTimeMillis() - start_time_IPSetup);
            start_time_IPSetup = -1;

            if (aborted) {
                Log2.debug(logTag, "Stop Transfer.");
                return;
            }


            // Send data
            if (handler != null) {
                // Posts an initial raw data item carrying only the starting technology, before any
                // bytes move.
                EQFtpRawData ftpdata = new EQFtpRawData();
                ftpdata.setTechno(this.kpi.getTechnologyStart().getTechnologyBearer().getNorm());
                handler.postData(ftpdata);
            }

            // Transfer
            retrieve(connection, remoteFile);
            // Sampling and the transfer timer both start after retrieve returns, so TransfertTime
            // measures only readTransferredBytes.
            scheduleRawData(url);
            Log2.debug(logTag, "Transfer data");
            start_time_Transfer = System.currentTimeMillis();

            transferStart = start_time_Transfer;

            this.kpi.getFtpKpiPart().setVolume(readTransferredBytes(connection));
            this.kpi.getFtpKpiPart().setTransfertTime(System.currentTimeMillis() - start_time_Transfer);
            this.kpi.getFtpKpiPart().setTransferTimeB(System.currentTimeMillis() - start_time_TransferB);
            start_time_Transfer = -1;
            start_time_TransferB = -1;

            // Stopping the scheduler here ends the progress stream once the volume is known.
            stopRawDataCollect();

            Log2.info(logTag, "Tranfer finished, bytes transferred: " + this.kpi.getFtpKpiPart().getVolume());

            // Read / Get Status
            Log2.debug(logTag, "Get response");
            readResponse(connection);

            //verify dernière réponse après transfert
            verifyTransfer(connection, remoteFile);
            
            Log2.debug(logTag, "Logout from the FTP");
            // A logout failure is only logged and does not change the recorded outcome.
            try {
                logout(connection);
            } catch (FtpException e) {
                Log2.warning(logTag, "Exception throw when logout from FTP (" + e + ")");
            }
            Log2.debug(logTag, "File size get by FTP command SIZE " + expectedSize);
        } catch (FtpException e) {
            Log2.errorThrowable(logTag, e, "");
            stopRawDataCollect();

            // Termination code takes the exception message and extended code takes the failure
            // type's ordinal.
            this.kpi.getFtpKpiPart().setTerminaisonCode(e.getMessage());
            this.kpi.getFtpKpiPart().setExtendedCode(e.getErrorType().ordinal());

            // DNS, socket and HTTP failures give end id 2; any other type leaves it at 1, and the
            // lines below then turn that into 3, or 4 when the timeout fired, which overrides even
            // the 2 set here.
            switch (e.getErrorType()) {
                case HTTP_FAILED :
                    this.kpi.getFtpKpiPart().setEndId(2);

                    break;
                case SOCKET_FAILED :
                    this.kpi.getFtpKpiPart().setEndId(2);

                    break;
                case DNS_FAILED :
                    this.kpi.getFtpKpiPart().setEndId(2);

                    break;
                default:
                    break;
            }

            if (timedOut) {
                this.kpi.getFtpKpiPart().setEndId(4);
                this.kpi.getFtpKpiPart().setTerminaisonCode("TimeOut");
            } else if (this.kpi.getFtpKpiPart().getEndId() == 1) {
                this.kpi.getFtpKpiPart().setEndId(3);
            }
        } catch (MalformedURLException e) {
            Log2.errorThrowable(logTag, e, "");
            // This path has no raw data collection running yet, so only the kpi fields are set,
            // with extended code 4.
            this.kpi.getFtpKpiPart().setEndId(2);
            this.kpi.getFtpKpiPart().setTerminaisonCode(e.getMessage());
            this.kpi.getFtpKpiPart().setExtendedCode(4);
        } catch (NullPointerException e) {
            // End id stays 1 here, so end() alone decides the outcome from the recorded volume.
            Log2.errorThrowable(logTag, e, "");
            stopRawDataCollect();
        } finally {

            // Captured before disconnect so release time is not counted into any interrupted
            // phase.
            long end_time_all = System.currentTimeMillis();

            // Release
            long start_time_Release = System.currentTimeMillis();
            try {
                connection.disconnect();
            } catch (IOException e) {
                Log2.warning(logTag, "Exception throw when close the FTP connection (" + e + ")");
            }
            this.kpi.getFtpKpiPart().setReleaseTime(System.currentTimeMillis() - start_time_Release);

            // A start time still not -1 marks a phase cut short by an exception or early return;
            // for example DNS started at 1000 and ended by failure at 1250 records 250 ms.
            if (start_time_DNSFetch != -1) {
                this.kpi.getFtpKpiPart().setDNSResolveTime(end_time_all - start_time_DNSFetch);
            }

            if (start_time_IPSetup != -1) {
                this.kpi.getFtpKpiPart().setIPSetupTime(end_time_all - start_time_IPSetup);
            }

            if (start_time_Login != -1) {
                this.kpi.getFtpKpiPart().setLoginTime(end_time_all - start_time_Login);
            }

            if (start_time_Transfer != -1) {
                this.kpi.getFtpKpiPart().setTransfertTime(end_time_all - start_time_Transfer);
            }

            if (start_time_TransferB != -1) {
                this.kpi.getFtpKpiPart().setTransferTimeB(end_time_all - start_time_TransferB);
            }

            if (start_time_IPSetupA != -1) {
                this.kpi.getFtpKpiPart().setIPServiceAccessA(end_time_all - start_time_IPSetupA);
            }
        }

        Log2.info(logTag, this.kpi.getFtpKpiPart().getVolume() + " kbytes in " + this.kpi.getFtpKpiPart().getTransfertTime() + " ms = " + this.kpi.getFtpKpiPart().getMeanThroughputA() + " kpbs");

    }

	/**
	 * Computes the end status of the test and notifies the handler
	 */
	public void end()  {
		Log2.verbose(logTag, "setEnd");

        if (finished) {
            Log2.warning(logTag, "setEnd->already stop...");
            return;
        }

		finished = true;

		// Both sizes are cut to thousands of bytes by integer division, so volume 1048576 and
		// expected 1048000 both give 1048 and match, while 1047999 gives 1047 and mismatches.
		long size = this.kpi.getFtpKpiPart().getVolume() / 1000;
		long expected = this.expectedSize / 1000 ;

        // The kpi session id is used as the session start timestamp.
        this.kpi.getFtpKpiPart().setSessionTime(System.currentTimeMillis() - this.kpi.getSessionId());

        // Only runs when no failure was recorded; an expected size of 0 skips the size comparison,
        // and a mismatch gives 4 if timed out, otherwise 3.
        if (this.kpi.getFtpKpiPart().getEndId() == 1) {
            if (expectedSize > 0 && size != expected) {
                if (timedOut) {
                    this.kpi.getFtpKpiPart().setEndId(4);
                    this.kpi.getFtpKpiPart().setTerminaisonCode("TimeOut");
                } else {
                    this.kpi.getFtpKpiPart().setEndId(3);
                    this.kpi.getFtpKpiPart().setTerminaisonCode("unknown");
                }
            }

            // Checked after the mismatch test, so a volume under 1000 bytes overrides any end id
            // it set with 2.
            if (size == 0) {
                this.kpi.getFtpKpiPart().setEndId(2);
                this.kpi.getFtpKpiPart().setTerminaisonCode("unknown");
            }
        }

        // The detail is applied before populating and logging, but end id 5 is set afterwards, so
        // the logged EndCode shows the earlier value.
        if (aborted) {
            this.kpi.getFtpKpiPart().setTerminaisonCode(errorDetail);
        }
       
        this.kpi.populateLatency();
        this.kpi.populateThroughput();

		Log2.info(logTag, "EndCode: " + this.kpi.getFtpKpiPart().getEndId());
		Log2.info(logTag, "EndMsg: " + this.kpi.getFtpKpiPart().getTerminaisonCode());
		Log2.info(logTag, "DNSResolveTime: " + this.kpi.getFtpKpiPart().getDNSResolveTime() + "ms");
		Log2.info(logTag, "IPSetupTime: " + this.kpi.getFtpKpiPart().getIPSetupTime() + "ms");
		Log2.info(logTag, "ActivityTime: " + this.kpi.getFtpKpiPart().getTransfertTime() + "ms");
		Log2.info(logTag, "ReleaseTime: " + this.kpi.getFtpKpiPart().getReleaseTime() + "ms");
		Log2.info(logTag, "SessionTime: " + this.kpi.getFtpKpiPart().getSessionTime() + "ms");
		Log2.info(logTag, "AbstractSize: " + this.kpi.getFtpKpiPart().getSize() + "kb");
		Log2.info(logTag, "Tansfered bytes: " + this.kpi.getFtpKpiPart().getVolume() + "kb");
		Log2.info(logTag, "ApplicationThroughput: " + this.kpi.getFtpKpiPart().getMeanThroughputA() + "kbps");

        if (aborted) {
            this.kpi.getFtpKpiPart().setEndId(5);
        }

        // Guarded by finished, so the handler gets at most one finish notification per task.
        if (handler != null) {
		    handler.postFinish();
        } else {
            Log2.warning(logTag, "Ftp Handler is null");
        }

	}

	/**
	 * The current transferTask should end
	 * 
	 * @param pDetail the reason of the end
	 */
	public void abort(String pDetail)  {
		Log2.info(logTag, "pDetail:=" + pDetail);

		// Cancelling here also keeps the timeout from firing after an external abort.
		stopTimeoutTimer();

        // If no volume has been recorded yet, the running byte count maintained by the subclass is
        // used instead.
        if (kpi.getFtpKpiPart().getVolume() == 0) {
            this.kpi.getFtpKpiPart().setVolume(this.totalBytesTransferred);
        }

        // Timeout leaves aborted unset; a dropped connection sets aborted with extended code 3;
        // any other case sets aborted only.
        if (timedOut) {
            Log2.info(logTag,"TIMEOUT");
        } else if (!connection.isConnected()) {
			Log2.info(logTag,"SOCKET FAILURE");
			this.aborted = true;
			errorDetail = pDetail;
            this.kpi.getFtpKpiPart().setExtendedCode(3);
		} else {
			Log2.info(logTag,"UNKNOWN");
			this.aborted = true;
			errorDetail = pDetail;
		}

		// Reached on every branch, so the subclass disconnect runs for timeouts as well as aborts.
		disconnect(connection);
	}

	/**
	 * The resolved address is discarded; only success matters, and lookup or permission errors
	 * become DNS_FAILED.
	 */
	public void resolveDns(URL url) throws FtpException {
		try {
			// Check if the hostname is resolvable
			InetAddress.getByName(url.getHost());
		} catch (IOException ex) {
			throw new FtpException(FtpException.FtpFailureType.DNS_FAILED, ex);
		} catch (SecurityException e) {
			throw new FtpException(FtpException.FtpFailureType.DNS_FAILED, e);
		}

	}

	@Override
	public void run() {
        // Order matters: the timer is stopped before end so it cannot fire while end settles the
        // outcome.
        startTimeoutTimer(this.kpi.getFtpKpiPart().getTimeout());
        this.timedOut = false;
		runTransfer();
        stopTimeoutTimer();
		end();

	}

	/**
	 * Direction-specific steps supplied by subclasses; all but verifyTransfer and disconnect may
	 * fail with FtpException, which runTransfer maps to end codes.
	 */
	public abstract void readResponse(FtpClient connection)
			throws FtpException;

	public abstract void verifyTransfer(FtpClient connection, String remoteFile);

	protected abstract void disconnect(FtpClient connection);

	public abstract long readTransferredBytes(FtpClient connection)
			throws FtpException;
	
	public abstract void retrieve(FtpClient connection, String remoteFile)
			throws FtpException;

	/**
	 * Called from the constructor with the start technology's norm.
	 */
	public abstract void setTechnology(ProtoTechnologyBearer technology);

	public abstract String changeDirectory(FtpClient connection,
			String currentDir) throws FtpException;


	/**
	 * A rejected login logs out and is reported as HTTP_FAILED; an IOException from that logout is
	 * wrapped the same way.
	 */
	public void login(FtpClient connection, String user, String password)
			throws FtpException {
		try {
			if (!connection.login(user, password)) {
				connection.logout();
				throw new IOException("Login failed");
			}
		} catch (IOException e) {
			throw new FtpException(FtpException.FtpFailureType.HTTP_FAILED, e);
		}
	}

	/**
	 * Connect timeout is set before connecting; any IOException, including the refusal below,
	 * becomes SOCKET_FAILED.
	 */
	public void connect(FtpClient connection, URL url, int timeout)
			throws FtpException {
		try {
			connection.setConnectTimeout(timeout);
			connection.connect(url.getHost());
			// Any reply that FTPReply does not accept as success after connect closes the
			// connection and reports SOCKET_FAILED.
			if (!FTPReply.isPositiveCompletion(connection.getReplyCode())) {
				connection.disconnect();
				throw new IOException("FTP server refused connection.");
			}
		} catch (IOException e) {
			throw new FtpException(FtpException.FtpFailureType.SOCKET_FAILED, e);
		}

	}

	/**
	 * Only gates the ping and raw data storage in RawDataTask; throughput sampling and the first
	 * progress post still happen.
	 */
	public void setRawDataEnabled(boolean enabled) {
	    this.rawDataEnabled = enabled;
	}
	
	/**
	 * Returns the traffic counter of this app for the test direction
	 */
	public long readTrafficBytes() {
		// Counters are per app uid, so they include all traffic of this app, not just this
		// connection.
		int id = android.os.Process.myUid();
		if (settings.getDirection() == EQDirection.INCOMING) {
			return DeviceUtils.getRxBytes(id);
		} else {
			return DeviceUtils.getTxBytes(id);
		}
	}


	/**
	 * Logout errors are wrapped as RELEASE_FAILED; runTransfer only logs them.
	 */
	public void logout(FtpClient connection) throws FtpException {
		try {
			connection.logout();
		} catch (IOException ex) {
			throw new FtpException(FtpException.FtpFailureType.RELEASE_FAILED,ex);
		}
	}

	/**
	 * Task that collects raw data
	 */
	protected class RawDataTask extends TimerTask {

		/**
		 * Target pinged on each sample for the RTT.
		 */
		private URL url;
		/**
		 * Direction under which throughput samples are added to the percentile.
		 */
		private EQDirection direction;

		public RawDataTask(URL url, EQDirection pDirection) {
			this.url =  url;
			this.direction = pDirection;

		}

		@Override
		public void run() {
            // The pool thread is renamed on each run.
            Thread.currentThread().setName("SCHEDULE_FTPTask_RawDataTask_"+System.currentTimeMillis());

			// Schedule a new rawDataTask to re-run in 1sec
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.schedule(new RawDataTask(url, settings.getDirection()), 1000,
                        TimeUnit.MILLISECONDS);
            } else {
                Log2.debug(logTag, "rawDataScheduler was shutedDown when trying to reschedule rawData task");
            }

			long curTime = System.currentTimeMillis();
			long byteRead = readTrafficBytes();
			// Delta against the previous sample; for example counter 5000000 after 4800000 over
			// 1000 ms gives 200000 bytes for computeThroughput.
			long deltaBytes = byteRead - lastBytes;
			long deltaMS = curTime - lastTime;
			lastBytes = byteRead;
			lastTime = curTime;
			
			double throughput = ThroughputUtils.computeThroughput(deltaBytes, deltaMS);
			kpi.getFtpKpiPart().getPercentile().addPerc(direction, throughput);
			
			Log2.verbose(logTag, deltaBytes + " bytes in " + deltaMS + "ms Th="
					+ throughput + "kbs");

			// send data
			EQFtpRawData ftpdata = new EQFtpRawData();
			ftpdata.setSessionId(curTime);
			ftpdata.setRTT(null);
			ftpdata.setBytesTransfered((long) deltaBytes);
			ftpdata.setActivityTime((long) deltaMS);
			ftpdata.setTotalBytesTransferred((long) totalBytesTransferred);
			ftpdata.setTotalTime(System.currentTimeMillis() - transferStart);
			// Size is in thousands of bytes, so totalBytesTransferred 2500000 with size 5000 gives
			// perc 50.
			long perc = (totalBytesTransferred * 100) / (kpi.getFtpKpiPart().getSize()*1000);
			if (finished || aborted) {
				Log2.warning(logTag,"RawDataTask ran while test is done, don't send progress info");
			} else {
				// Code 300 is the progress post without RTT; code 400 below repeats it with the
				// measured RTT.
				handler.postProgress((int) perc, 300, ftpdata);
			}

            if (FtpTransferTask.this.rawDataEnabled) {
                try {

                    long rtt = NetworkUtils2.pingUrl(url, 30000);
                    // Rechecked after the blocking ping so no raw data is added after end has run.
                    if (finished) {
                        return;
                    }

                    // Locking on kpi serialises adding raw data and the matching progress post
                    // across overlapping sample runs.
                    synchronized (kpi) {
                        ftpdata.setRTT(rtt);

                        kpi.addRawData(ftpdata);
                        handler.postProgress((int) perc, 400,
                                ftpdata);
                    }

                } catch (IOException e) {
                    Log2.warning(logTag, "Error during the ping process (" + e + ")");
                }
            }
		}
	}

}
