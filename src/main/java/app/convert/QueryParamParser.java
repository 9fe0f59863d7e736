/*
 * Converts a Uri's query string into Properties, mapping each parameter name to its value in query
 * order.
 */
package app.convert;

import android.net.Uri;

import com.zalbetia.mxo.internal.runtime.Properties;

import kotlin.ranges.RangesKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public  abstract class QueryParamParser {

  /**
   * This never throws. A null uri or any failure yields the same default Properties.
   */
  public static final Properties parseQueryParams(Uri uri){

    try {
      if (uri == null) {
        return new Properties(MapsKt.emptyMap());
      } else {
        Iterable names = uri.getQueryParameterNames();
        if (names == null) {
          names = (Iterable) SetsKt.emptySet();
        }

        // Sizing: a collection gives its size and anything else counts as 10, with a floor of 16;
        // three names give a capacity of 5, raised to 16.
        Map map = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(names, 10)), 16));

        for (Object name : names) {
          // For a repeated name only the first value is kept, and a missing value is stored as an
          // empty string.
          String parameter = uri.getQueryParameter((String) name);
          if (parameter == null) {
            parameter = "";
          }

          map.put(name, parameter);
        }

        return new Properties(map);
      }
    } catch (Throwable e) {
      return new Properties(MapsKt.emptyMap());
    }
  }

}
