/*
 * Declares a single method that maps a list of wifiQueriers to a MappedResult.
 */
package app.kpi3;

import app.result.MappedResult;
import java.util.List;

public interface WifiResultProvider
{

    MappedResult getWifiResult(List wifiQueriers);

}
