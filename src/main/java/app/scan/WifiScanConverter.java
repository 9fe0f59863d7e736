/*
 * Converts Android Wi-Fi scan results into WifiScanResultItem objects, one per input and in the
 * same order. A null input yields an empty list rather than null.
 */
package app.scan;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import wifi.scan.WifiScanResultItem;

public final class WifiScanConverter {

   private final WifiScanResultItem convert(final ScanResult input){
      return WifiScanResultItem.Companion.fromScanResult(input);
   }

   public final List convertAll(final List input){

      final List result = new ArrayList();

      if(input!= null){
         for(final ScanResult item : (List<ScanResult>) input){
            result.add(convert(item));
         }
      }

      return result;
   }
}
