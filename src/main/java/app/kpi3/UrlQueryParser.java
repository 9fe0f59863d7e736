/*
 * Turns the query part of a URL string into a map of URL-decoded keys and values.
 */
package app.kpi3;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public abstract class UrlQueryParser
{
   protected Map parseQuery(String query)
   {
      Map params = new HashMap();

      // Only the text between the first and the second ? is parsed. With no ? the map stays empty.
      String[] pairs = query.split("\\?");
      if (pairs.length > 1)
      {
         String[] paramsList = pairs[1].split("&");
         for (String param : paramsList)
         {
            try
            {
               // A key without = maps to an empty string, and a repeated key keeps its last value.
               // For example, a=1&b&a=2 gives a=2 and b empty.
               String[] keyAndValue = param.split("=");
               String key = URLDecoder.decode(keyAndValue[0], "UTF-8");
               String value = "";

               if (keyAndValue.length > 1)
               {
                  value = URLDecoder.decode(keyAndValue[1], "UTF-8");
               }

               params.put(key, value);

            } catch (UnsupportedEncodingException e)
            {
               //should not happen
            }
         }
      }

      return params;
   }
}
