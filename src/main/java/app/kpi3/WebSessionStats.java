package app.kpi3;

import android.os.Process;

import com.v3d.equalcore.internal.kpi.part.EQWebKpiPart;

import java.util.HashSet;

public class WebSessionStats
{
  /**
   * -1 marks a traffic counter not yet sampled, and a zero time means unset.
   */
  private long downloadEnd = -1L;
  private long downloadStart = -1L;
  /**
   * A set, so a repeated element name counts once.
   */
  private HashSet<String> elements = new HashSet();
  private int errorCount = 0;
  private long endTime = 0L;
  private int contentSize = -1;
  private long startTime = 0L;
  private long uploadEnd = -1L;
  private long uploadStart = -1L;
  
  public void addElement(String paramString)
  {
    this.elements.add(paramString);
  }
  
  public void fillKpi(EQWebKpiPart paramEQWebKpiPart)
  {
    fillKpiPart(paramEQWebKpiPart, Long.MAX_VALUE);
  }
  
  /**
   * Long.MAX_VALUE means session time is end minus start, set only when both are positive; any
   * other value is used as given. Content size is written only when set, and the mean rate only
   * for a positive session time.
   */
  public void fillKpiPart(EQWebKpiPart paramEQWebKpiPart, long paramLong)
  {
    if (paramLong == Long.MAX_VALUE)
    {
      if ((this.endTime > 0L) && (this.startTime > 0L)) {
        paramEQWebKpiPart.setSessionTime(this.endTime - this.startTime);
      }
    }
    else {
      paramEQWebKpiPart.setSessionTime(paramLong);
    }
    if (this.contentSize != -1) {
      paramEQWebKpiPart.setContentSize(this.contentSize);
    }
    paramEQWebKpiPart.setDownloadedSize(getDownloadedSize());
    paramEQWebKpiPart.setUploadedSize(getUploadedSize());
    if (paramEQWebKpiPart.getSessionTime() > 0L) {
      paramEQWebKpiPart.setMeanDataRateA((float)RateCalculator.calculate(getDownloadedSize(), paramEQWebKpiPart.getSessionTime()));
    }
    paramEQWebKpiPart.setElementNumber(this.elements.size());
    paramEQWebKpiPart.setElementNumberError(this.errorCount);
  }
  
  public long getDownloadedSize()
  {
    // Zero until both ends are sampled. Counters 1000 then 6000 give 5000.
    if ((this.downloadEnd >= 0L) && (this.downloadStart >= 0L)) {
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
    // Counters cover this process's whole uid, so all app traffic in the interval is counted.
    // Upload counters are sampled together with download ones.
    this.downloadEnd = DeviceUtils.getRxBytes(Process.myUid());
    this.uploadEnd = DeviceUtils.getTxBytes(Process.myUid());
  }
  
  public void markDownloadStart()
  {
    this.downloadStart = DeviceUtils.getRxBytes(Process.myUid());
    this.uploadStart = DeviceUtils.getTxBytes(Process.myUid());
  }
  
  public void setContentSize(int paramInt)
  {
    this.contentSize = paramInt;
  }
  
  public void setEndTime(long paramLong)
  {
    this.endTime = paramLong;
  }
  
  public void setStartTime(long paramLong)
  {
    this.startTime = paramLong;
  }
}
