/*
 * Reads a raw Android resource into a single string, line by line, through a BufferedReader.
 */
package fr.allano.ecm.android.assistance.utils;

import android.content.Context;

import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawReader {

  /**
   * Read a json file
   *
   * @param context
   * @param rawResource
   * @return the json
   */
  public static String getJsonFile(Context context, final int rawResource) {

    InputStream characterDataRawFile = context.getResources().openRawResource(rawResource);
    InputStreamReader inputStreamReader = new InputStreamReader(characterDataRawFile);
    BufferedReader reader = new BufferedReader(inputStreamReader);

    StringBuilder out = new StringBuilder();
    String line;
    try {
      while ((line = reader.readLine()) != null) {
        // readLine strips line terminators, so the lines are joined with no separator and line
        // breaks disappear from the result.
        out.append(line);
      }
    } catch (IOException e) {
      ExceptionManager.manage(
          e, RawReader.class.getSimpleName(), "can't read file");
      // On a read error the method reports it and returns null, and the finally block still closes
      // the reader.
      return null;
    } finally {
      try {
        reader.close();
      } catch (IOException e) {
        new ExceptionManager();
        ExceptionManager.manage(
            e,
            RawReader.class.getSimpleName() + " ",
            "not able to close the buffreader");
      }
    }
    return out.toString();
  }
}
