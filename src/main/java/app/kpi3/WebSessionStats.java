/*
 * Accumulates one web session's timing, transferred bytes, content size, distinct elements and
 * error count, then writes them into an EQWebKpiPart. Callers set the start and end times, bracket
 * the transfer with markDownloadStart and markDownloadEnd, and finally call fillKpi or
 * fillKpiPart.
 */
package app.kpi3;

import android.os.Process;

import com.v3d.equalcore.internal.kpi.part.EQWebKpiPart;

import java.util.HashSet;

public class WebSessionStats
{
  /**
   * -1 marks a byte counter not yet read; the sizes stay 0 until both the start and the end have
   * been read.
   */
  private long downloadEnd = -1L;
  private long downloadStart = -1L;
  /**
   * A set, so adding the same element twice counts once in the element number.
   */
  private HashSet<String> elements = new HashSet();
  private int errorCount = 0;
  private long endTime = 0L;
  private int contentSize = -1;
  private long startTime = 0L;
  private long uploadEnd = -1L;
  private long uploadStart = -1L;
  
  public void addElement(String element)
  {
    this.elements.add(element);
  }
  
  public void fillKpi(EQWebKpiPart kpiPart)
  {
    fillKpiPart(kpiPart, Long.MAX_VALUE);
  }
  
  public void fillKpiPart(EQWebKpiPart kpiPart, long sessionTime)
  {
    // Long.MAX_VALUE means the time is derived as endTime minus startTime, which happens only when
    // both were set above 0.
    if (sessionTime == Long.MAX_VALUE)
    {
      if ((this.endTime > 0L) && (this.startTime > 0L)) {
        kpiPart.setSessionTime(this.endTime - this.startTime);
      }
    }
    else {
      kpiPart.setSessionTime(sessionTime);
    }
    if (this.contentSize != -1) {
      kpiPart.setContentSize(this.contentSize);
    }
    kpiPart.setDownloadedSize(getDownloadedSize());
    kpiPart.setUploadedSize(getUploadedSize());
    // Reads the session time back from the part, so when none was set here the rate depends on the
    // value the part already held.
    if (kpiPart.getSessionTime() > 0L) {
      kpiPart.setMeanDataRateA((float)RateCalculator.calculate(getDownloadedSize(), kpiPart.getSessionTime()));
    }
    kpiPart.setElementNumber(this.elements.size());
    kpiPart.setElementNumberError(this.errorCount);
  }
  
  public long getDownloadedSize()
  {
    if ((this.downloadEnd >= 0L) && (this.downloadStart >= 0L)) {
      // Difference of the process's receive counters, e.g. 1,000 at start and 51,000 at end give
      // 50,000.
      return this.downloadEnd - this.downloadStart;
    }
    return 0L;
  }
  
  public long getStartTime()
  {
    return this.startTime;
  }
  
  public long getUploadedSize()
  {
    if ((this.uploadEnd >= 0L) && (this.uploadStart >= 0L)) {
      return this.uploadEnd - this.uploadStart;
    }
    return 0L;
  }
  
  public void incrementErrorCount()
  {
    this.errorCount += 1;
  }
  
  public void markDownloadEnd()
  {
    this.downloadEnd = DeviceUtils.getRxBytes(Process.myUid());
    this.uploadEnd = DeviceUtils.getTxBytes(Process.myUid());
  }
  
  public void markDownloadStart()
  {
    this.downloadStart = DeviceUtils.getRxBytes(Process.myUid());
    this.uploadStart = DeviceUtils.getTxBytes(Process.myUid());
  }
  
  public void setContentSize(int contentSize)
  {
    this.contentSize = contentSize;
  }
  
  public void setEndTime(long endTime)
  {
    this.endTime = endTime;
  }
  
  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }
}
