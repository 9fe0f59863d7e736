/*
 * Receives an upload's outcome: an error, a result, or the report's URL and id.
 */
package app.kpi3;

import java.net.URL;

public interface UploadListener
{
   public void onError(MeasurementEvent ex);

   public void onResult(ConsumerException ex);

   public void onUploaded(URL url, String reportId);
}
