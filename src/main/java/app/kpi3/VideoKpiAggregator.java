package app.kpi3;

import android.net.TrafficStats;

import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.EQPercentile;
import com.v3d.equalcore.internal.kpi.part.EQVideoKpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.EQVideoRawData;

import java.util.ArrayList;
import java.util.List;

import util.log.Log2;

/**
 * This class will store all the different times additions in it. To finish, the
 * populateKpiPart method is called to fill all the kpiVideo part object.
 */
public class VideoKpiAggregator
{
    private long sessionStartTime;
    private long sessionEndTime;
    private long activityStart;
    private long activityEnd;
    /**
     * -1 marks a traffic counter value that was never captured.
     */
    private long trafficRxStart = -1, trafficRxEnd = -1;
    private long serviceAccessStart, serviceAccessEnd;
    private long reproductionStart, reproductionEnd;
    private long activityElapsed;
    private long activityMarkTime;
    private EQPercentile reproductionPercentile, bufferingPercentile;
    private int bufferingEventCount = 0;
    private int connectionType;
    private List<EQRawDataBase> rawDataBaseList;
    private List<EQVideoRawData> rawDataList;

    /**
     * Constructor
     */
    public VideoKpiAggregator()
    {
        reproductionPercentile = new EQPercentile();
        bufferingPercentile = new EQPercentile();
        this.rawDataList = new ArrayList<EQVideoRawData>();
        this.rawDataBaseList = new ArrayList<EQRawDataBase>();
    }

    /**
     * Store the received bytes at the start of the measure, for the given uid
     * or for the whole device if the uid is not supported
     * @param uid application uid
     */
    public void startTrafficMeasure(int uid)
    {
        // Prefers the per-uid counter and falls back to the device-wide total. If both are
        // unsupported, trafficRxStart keeps its previous value.
        long rxStart = DeviceUtils.getRxBytes(uid);
        if (rxStart != TrafficStats.UNSUPPORTED)
        {
            this.trafficRxStart = rxStart;
        }
        else
        {
            rxStart = TrafficStats.getTotalRxBytes();
            if (rxStart != TrafficStats.UNSUPPORTED)
            {
                this.trafficRxStart = rxStart;
            }
        }
    }

    /**
     * Store the received bytes at the end of the measure, for the given uid
     * or for the whole device if the uid is not supported
     * @param uid application uid
     */
    public void endTrafficMeasure(int uid)
    {
        long rxEnd = DeviceUtils.getRxBytes(uid);

        if (rxEnd != TrafficStats.UNSUPPORTED)
        {
            this.trafficRxEnd = rxEnd;
        }
        else
        {
            // The end value should come from the same source as the start, or the difference is
            // meaningless.
            rxEnd = TrafficStats.getTotalRxBytes();
            if (rxEnd != TrafficStats.UNSUPPORTED)
            {
                this.trafficRxEnd = rxEnd;
            }
        }
    }

    /**
     * Set the activity mark
     * @param markTimeMillis mark time in milliseconds
     */
    public void setActivityMark(long markTimeMillis)
    {
        this.activityMarkTime = markTimeMillis;
    }

    /**
     * Update the activity time only if a mark is set and update the mark
     */
    public void updateActivityTime()
    {
        // A mark of 0 means none is set. Clearing the mark after adding stops the same interval
        // from being counted twice. Example: mark 1000, now 1500 adds 500.
        if (this.activityMarkTime != 0)
        {
            this.activityElapsed += (System.currentTimeMillis() - this.activityMarkTime);
            this.activityMarkTime = 0;
        }
    }

    /**
     * Return the bytes received between the start and the end of the traffic measure
     * @return received bytes, 0 if the measure is not valid
     */
    public long getVolume()
    {
        // Only a strictly increasing pair yields a volume. Example: start 1000, end 5000 returns
        // 4000. Equal values or a decrease return 0.
        if (this.trafficRxStart < this.trafficRxEnd)
        {
            return (this.trafficRxEnd - this.trafficRxStart);
        }
        return 0;
    }

    /**
     * Increment the buffering event count if the reproduction has started
     */
    public void recordBufferingEvent()
    {
        // A reproductionStart of 0 means playback has not begun, so buffering before that, the
        // initial buffering, is not counted.
        if (reproductionStart > 0)
        {
            bufferingEventCount++;
        }
    }

    /**
     * Update the connection type
     * @param connectionType connection type
     */
    public void setConnectionType(int connectionType)
    {
        this.connectionType = connectionType;
    }

    /**
     * Update the activity start time
     * @param activityStart activity start time
     */
    public void setActivityStart(long activityStart)
    {
        this.activityStart = activityStart;
    }

    public void addRawData(EQRawDataBase raw)
    {
        this.rawDataBaseList.add(raw);
    }

    public void addVideoRawData(EQVideoRawData raw)
    {
        // contains() relies on equals(), so equal samples are stored once. addRawData has no such
        // check.
        if(!this.rawDataList.contains(raw))
        {
            this.rawDataList.add(raw);     
        }
    }    
    
    /**   
     * Update the activity end time
     * @param activityEnd activity end time
     */
    public void setActivityEnd(long activityEnd)
    {
        // If the value is already set, it is not overwritten
        if (this.activityEnd == 0)
        {
            // 0 is the "unset" marker. Passing 0 leaves the field open for a later call.
            this.activityEnd = activityEnd;
        }
    }

    /**
     * Update the session end time
     * @param sessionEndTime session end time
     */
    public void setSessionEnd(long sessionEndTime)
    {
        this.sessionEndTime = sessionEndTime;
    }

    /**
     * Update the session start time
     * @param sessionStartTime session start time
     */
    public void setSessionStart(long sessionStartTime)
    {
        this.sessionStartTime = sessionStartTime;
    }

    /**
     * Update the service access end time
     * @param serviceAccessEnd service access end time
     */
    public void setServiceAccessEnd(long serviceAccessEnd)
    {
        // Dont override the value
        if (this.serviceAccessEnd == 0)
        {

            this.serviceAccessEnd = serviceAccessEnd;
        }
    }

    /**
     * Update the reproduction end time
     * @param reproductionEnd reproduction end time
     */
    public void setReproductionEnd(long reproductionEnd)
    {
        this.reproductionEnd = reproductionEnd;
    }

    /**
     * Update the service access start time
     * @param serviceAccessStart service access start time
     */
    public void setServiceAccessStart(long serviceAccessStart)
    {
        this.serviceAccessStart = serviceAccessStart;
    }

    /**
     * Update the reproduction start time
     * @param reproductionStart reproduction start time
     */
    public void setReproductionStart(long reproductionStart)
    {
        this.reproductionStart = reproductionStart;
    }

    /**
     * Return the activity start time
     * @return activity start time
     */
    public long getActivityStart()
    {
        return activityStart;
    }

    /**
     * Return the activity end time
     * @return activity end time
     */
    public long getActivityEnd()
    {
        return activityEnd;
    }

    /**
     * Return the reproduction percentile object
     * @return reproduction percentile
     */
    public EQPercentile getReproductionPercentile()
    {
        return reproductionPercentile;
    }

    /**
     * Return the buffering percentile object
     * @return buffering percentile
     */
    public EQPercentile getBufferingPercentile()
    {
        return bufferingPercentile;
    }

    /**
     * Fills the part from two lists: rawDataList gives phase durations and volumes, and
     * rawDataBaseList gives RTT and throughput statistics. The same part is returned. Setters
     * whose condition is not met leave the part's earlier value.
     */
    public EQVideoKpiPart populateKpiPart(EQVideoKpiPart part)
    {
        long rebufferingTime     = 0; /**< Re-buffering time */
        long initBufferingTime = 0;
        long activityTimeBuffering = 0; /**< Total buffering activity time */
        long volumeReproduction = 0;
        long volumeBuffering = 0;
        long activityTimeReproduction = 0;
        int countBuffering = 0;
             
        for (int i = 0; i < this.rawDataList.size(); i++) 
        {
            EQVideoRawData raw = this.rawDataList.get(i);         
            // The first sample in rawDataList counts as initial buffering. If it is not a
            // buffering sample, it is logged and its duration and bytes are dropped. After that,
            // every buffering sample counts as rebuffering. Example: buffer 2000, play 10000,
            // buffer 500, play 3000 gives init 2000, rebuffering 500, count 1 and reproduction
            // 13000.
            if(i == 0)
            {
                if(raw.isBuffering())
                {                    
                    initBufferingTime = raw.getDuration();
                    volumeBuffering += raw.getBytesTransfered();
                }     
                else
                {
                    Log2.error("V3D-EQ-VIDEO-SSM", "First raw data is not buffering. Weird Oo");
                }
            }
            else
            {
                if(raw.isBuffering())
                {
                    countBuffering++; 
                    rebufferingTime += raw.getDuration();
                    volumeBuffering += raw.getBytesTransfered();
                }
                else
                {
                    activityTimeReproduction += raw.getDuration();
                    volumeReproduction += raw.getBytesTransfered();
                }
            }
        }
        // Example: init 2000 plus rebuffering 500 gives 2500.
        activityTimeBuffering = initBufferingTime + rebufferingTime;
        
        part.setBufferingCount(countBuffering);
        part.setInitBufferingTime(initBufferingTime);        
        part.setActivityTimeBuffering(activityTimeBuffering);
        part.setRebufferingTime(rebufferingTime);
        part.setVolumeBuffering(volumeBuffering);      
        part.setActivityTimeReproduction(activityTimeReproduction);
        part.setVolumeReproduction(volumeReproduction);
        
        int rttSumBuffering = 0; /**< RTT sum */
        int rttSumReproduction = 0; /**< RTT sum */
        
        int rttLengthBuffering = 0;
        int rttLengthReproduction = 0;
        
        long rttMinReproduction = 0; /**< Minimum RTT */
        long rttMaxReproduction = 0; /**< Maximum RTT */
        
        long rttMinBuffering = 0; /**< Minimum RTT */
        long rttMaxBuffering = 0; /**< Maximum RTT */
    
        long activityTimeMinReproduction = 0; /**< Minimum activity time */
        long activityTimeMaxReproduction = 0; /**< Maximum activity time */
        long activityTimeMinBuffering = 0; /**< Minimum activity time */
        long activityTimeMaxBuffering = 0; /**< Maximum activity time */
        
        long volumeMinReproduction = 0; /**< Minimum volume */
        long volumeMaxReproduction = 0; /**< Maximum volume */
        long volumeMinBuffering = 0; /**< Minimum volume */
        long volumeMaxBuffering = 0; /**< Maximum volume */
    
        double throughputMaxReproduction = 0.0;   /**< Maximum throughput */
        double throughputMaxBuffering = 0.0;   /**< Maximum throughput */
        double throughputMinReproduction = 0.0;   /**< Minimum throughput */
        double throughputMinBuffering = 0.0;   /**< Minimum throughput */
        
        int countEventBuffering = 0;
        int countEventReproduction = 0;
        
        for(EQRawDataBase item : this.rawDataBaseList)
        {
            // Every item added through addRawData must be an EQVideoRawData, or this cast throws
            // ClassCastException.
            EQVideoRawData raw = (EQVideoRawData)item;
            if(raw.isBuffering())
            {
                countEventBuffering++;
                // Here && binds tighter than ||. While the minimum is 0 (unset) or -1, any latency is
                // taken, including -1. After that, only a positive, smaller latency replaces it.
                // The max test below works the same way.
                if ((rttMinBuffering  <= 0l ) || (raw.getLatency() > 0L) && (rttMinBuffering > raw.getLatency())) 
                {
                    rttMinBuffering = raw.getLatency();
                }
                if ((rttMaxBuffering  == 0l ) || (raw.getLatency() > 0L) && (rttMaxBuffering < raw.getLatency()))
                {
                    rttMaxBuffering = raw.getLatency();
                }
                
                // A latency of -1 is kept out of the average's sum and count.
                if(raw.getLatency() != -1)
                {
                    ++rttLengthBuffering;
                    rttSumBuffering += raw.getLatency();
                }
                
                // Duration and volume are taken from the sample holding the highest throughput.
                // They describe that sample, not their own maxima.
                if ((throughputMaxBuffering == 0)
                        || ((raw.getThroughput() > 0)
                        && (throughputMaxBuffering < raw.getThroughput()))) 
                {
                    throughputMaxBuffering = raw
                            .getThroughput();
                    activityTimeMaxBuffering = raw.getDuration();
                    volumeMaxBuffering = raw.getBytesTransfered();
                }

                // The continue skips the unset-minimum block below for this sample. That block
                // only acts while the minimum is still 0.
                if ((throughputMinBuffering != 0)
                        && ((raw.getThroughput() > 0) && (throughputMinBuffering > raw
                        .getThroughput()))) {
                    throughputMinBuffering = raw
                            .getThroughput();

                    activityTimeMinBuffering = raw.getDuration();
                    volumeMinBuffering = raw.getBytesTransfered();
                    continue;
                }
                
                if ((throughputMinBuffering == 0)
                        || ((raw.getThroughput() > 0) 
                            && (throughputMinBuffering > raw.getThroughput()))) 
                {
                    throughputMinBuffering = raw
                            .getThroughput();
                    activityTimeMinBuffering = raw.getDuration();
                    volumeMinBuffering = raw.getBytesTransfered();
                }
            }
            else
            {
                countEventReproduction++; 
                if ((rttMinReproduction <= 0l) || (raw.getLatency() > 0L)
                        && (rttMinReproduction > raw.getLatency())) 
                {
                    rttMinReproduction = raw.getLatency();
                }
                if ((rttMaxReproduction == 0l) || (raw.getLatency() > 0L)
                        && (rttMaxReproduction < raw.getLatency())) 
                {
                    rttMaxReproduction = raw.getLatency();
                }

                if(raw.getLatency() != -1)
                {
                    ++rttLengthReproduction;
                    rttSumReproduction += raw.getLatency();
                }

                if ((throughputMaxReproduction == 0)
                        || ((raw.getThroughput() > 0)
                                && (throughputMaxReproduction < raw
                                        .getThroughput()))) 
                {
                    throughputMaxReproduction = raw
                            .getThroughput();
                    activityTimeMaxReproduction = raw.getDuration();
                    volumeMaxReproduction = raw.getBytesTransfered();
                }

                if ((throughputMinReproduction != 0)
                        && ((raw.getThroughput() > 0) && (throughputMinReproduction > raw
                                .getThroughput()))) 
                {
                    throughputMinReproduction = raw
                            .getThroughput();

                    activityTimeMinReproduction = raw.getDuration();
                    volumeMinReproduction = raw.getBytesTransfered();
                    continue;
                }

                if ((throughputMinReproduction == 0)
                        || ((raw.getThroughput() > 0) && (throughputMinReproduction > raw
                                .getThroughput()))) 
                {
                    throughputMinReproduction = raw
                            .getThroughput();

                    activityTimeMinReproduction = raw.getDuration();
                    volumeMinReproduction = raw.getBytesTransfered();
                }
            }
        }
        
        if (rttLengthBuffering > 0) 
        {
            // The sum is an int and the division is integer division, so the average is truncated.
            // Example: 35 over 2 samples gives 17.
            part.setRttAverageBuffering((long) (rttSumBuffering/ (long) rttLengthBuffering));
        }
        
        if (rttLengthReproduction > 0) 
        {
            part.setRttAverageReproduction((long) (rttSumReproduction/ (long) rttLengthReproduction));
        }
        
        // Min and max are only reported once a phase has at least 3 samples. Averages are reported
        // from a single sample on.
        if (countEventReproduction >= 3) 
        {
            part.setRttMaxReproduction(rttMaxReproduction);
            part.setRttMinReproduction(rttMinReproduction);
            
            part.setActivityTimeMaxReproduction(activityTimeMaxReproduction);
            part.setActivityTimeMinReproduction(activityTimeMinReproduction);

            part.setVolumeMaxReproduction(volumeMaxReproduction);
            part.setVolumeMinReproduction(volumeMinReproduction);
        }

        if (countEventBuffering >= 3) 
        {
            part.setRttMaxBuffering(rttMaxBuffering);
            part.setRttMinBuffering(rttMinBuffering);

            part.setActivityTimeMaxBuffering(activityTimeMaxBuffering);
            part.setActivityTimeMinBuffering(activityTimeMinBuffering);

            part.setVolumeMaxBuffering(volumeMaxBuffering);
            part.setVolumeMinBuffering(volumeMinBuffering);
        }
        
        // Evaluate KPI values

        // Service Access time
        if (serviceAccessStart > 0 && serviceAccessEnd > 0)
        {
            part.setServiceAccessTime(serviceAccessEnd - serviceAccessStart);
        }

        // Calculate reproduction time, reset first when service access end and session end are known
        if (serviceAccessEnd > 0 && sessionEndTime > 0) {
            // Reproduction time is cleared first. It stays null unless one of the branches below
            // can compute it.
            part.setReproductionTime(null);
        }

        // Take reproduction end if we catch all reproduction start and end events.
        if (reproductionEnd > 0 && reproductionStart > 0) {
            // Rebuffering is subtracted but initial buffering is not. Example: start 1000, end
            // 21000, rebuffering 2500 gives 17500.
            part.setReproductionTime(reproductionEnd - reproductionStart - rebufferingTime);
        }
        // No reproduction end event: consider session end time
        else if (reproductionStart > 0 && sessionEndTime > 0) {
            // With no reproduction end, the session end closes reproduction.
            part.setReproductionTime(sessionEndTime - reproductionStart - rebufferingTime);
        }

        // Tiredown time
        if (reproductionEnd > 0 && sessionEndTime > 0)
        {
            // Tiredown is the time from reproduction end to session end.
            part.setTiredownTime(this.sessionEndTime - this.reproductionEnd);
        }

        // Activity time
        if (activityEnd > 0 && activityStart > 0)
        {
            part.setActivityTime(this.activityEnd - this.activityStart);
        }

        // Rx volume
        part.setVolume(this.getVolume());

        // Session duration
        part.setSessionTime(this.sessionEndTime - this.sessionStartTime);
        
        // The aggregator's own percentile instances, filled by callers through the getters, are
        // handed to the part.
        part.setPercentileBuffering(this.bufferingPercentile);

        part.setPercentileReproduction(this.reproductionPercentile);

        return part;
    }
}
