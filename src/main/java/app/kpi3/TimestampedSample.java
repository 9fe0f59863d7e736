package app.kpi3;

import java.util.Date;

public class TimestampedSample
  implements DateFilter
{
  private final CellSample sample;
  private final Date timestamp;
  
  private TimestampedSample(Date paramDate, CellSample paramCellSample)
  {
    this.timestamp = paramDate;
    this.sample = paramCellSample;
  }
  
  /**
   * Stamps the moment of wrapping, not any time carried by the sample.
   */
  public TimestampedSample(CellSample paramCellSample)
  {
    this(new Date(), paramCellSample);
  }
  
  public CellSample getSample()
  {
    return this.sample;
  }
  
  public Date getDate()
  {
    return this.timestamp;
  }
}
