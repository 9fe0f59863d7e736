package fr.allano.a360dataloader.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Interface de configuration du parseur JSON
 * Centralise la création du Gson.
 */
public interface ParserUtils
{
    /** Parseur JSON partagé */
    Gson gson = createGson();

    /**
     * Création du Gson
     * @return Gson
     */
    static Gson createGson()
    {
        GsonBuilder builder = new GsonBuilder();

        builder.setPrettyPrinting();

        // Date format
        builder.setDateFormat("yyyy-MM-dd");

        // Dates are written and read as yyyy-MM-dd only, so the time of day is lost when
        // serialised.
        return builder.create();
    }
}
