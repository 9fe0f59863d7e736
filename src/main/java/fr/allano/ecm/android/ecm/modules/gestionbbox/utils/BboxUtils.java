/*
 * Shares one pretty-printing Gson instance, created when the interface is initialised, so
 * serialised JSON comes out indented over several lines.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public interface BboxUtils {
    Gson gson = createGson();

    static Gson createGson() {
        final GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();
        return builder.create();
    }
}
