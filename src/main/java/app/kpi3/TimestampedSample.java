/*
 * Pairs a CellInformation sample with the time the object was created. The public constructor
 * stamps new Date(), so outside code cannot supply the time.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.CellInformation;

import java.util.Date;

public class TimestampedSample
  implements DateFilter
{
  private final CellInformation sample;
  private final Date timestamp;
  
  private TimestampedSample(Date paramDate, CellInformation paramCellInformation)
  {
    this.timestamp = paramDate;
    this.sample = paramCellInformation;
  }
  
  public TimestampedSample(CellInformation paramCellInformation)
  {
    this(new Date(), paramCellInformation);
  }
  
  public CellInformation getSample()
  {
    return this.sample;
  }
  
  public Date getDate()
  {
    return this.timestamp;
  }
}
