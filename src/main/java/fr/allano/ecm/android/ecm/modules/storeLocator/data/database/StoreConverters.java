/*
 * Converts the store's structured fields into strings that each fit in one database column, and
 * converts them back, using JsonUtils in both directions. Those fields are a map of opening-hour
 * lists keyed by integer, two lists of exceptional dates, a string-to-string map, a list of
 * descriptions and one link object. Room calls these static pairs whenever a Store is written or
 * read, so each ...Str writer and its matching reader must agree on the format.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data.database;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.utils.JsonUtils;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.DateExceptionnelles;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.OpeningHour;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.Href;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.JoursFermetureExceptionnelles;

import java.util.List;
import java.util.Map;

public class StoreConverters {

    /**
     * The anonymous TypeToken subclass keeps the full generic type, a Map of Integer to List of
     * OpeningHour, available at runtime. A plain class literal would lose it to erasure, so
     * fromJson is told the key and element types and not just Map.
     */
    @TypeConverter
    public static Map<Integer, List<OpeningHour>> toOpeningHours(String value) {
        return JsonUtils.fromJson(value, new TypeToken<Map<Integer, List<OpeningHour>>>(){}.getType());
    }

    /**
     * The string returned here is exactly what is stored in the column and later parsed by
     * toOpeningHours, so changing one side means changing the other.
     */
    @TypeConverter
    public static String toOpeningHoursStr(Map<Integer, List<OpeningHour>> openingHours) {
        return JsonUtils.toJson(openingHours);
    }

    /**
     * Same pattern as the opening hours: the TypeToken tells the reader that the elements are
     * DateExceptionnelles.
     */
    @TypeConverter
    public static List<DateExceptionnelles> toExceptionalOpeningHours(String value) {
        return JsonUtils.fromJson(value, new TypeToken<List<DateExceptionnelles>>(){}.getType());
    }

    @TypeConverter
    public static String toExceptionalOpeningHoursStr(List<DateExceptionnelles> exceptionalOpeningHours) {
        return JsonUtils.toJson(exceptionalOpeningHours);
    }

    @TypeConverter
    public static List<JoursFermetureExceptionnelles> toJoursFermetureExceptionnelles(String value) {
        return JsonUtils.fromJson(value, new TypeToken<List<JoursFermetureExceptionnelles>>(){}.getType());
    }

    @TypeConverter
    public static String toJoursFermetureExceptionnellesStr(List<JoursFermetureExceptionnelles> joursFermetureExceptionnelles) {
        return JsonUtils.toJson(joursFermetureExceptionnelles);
    }

    @TypeConverter
    public static List<String> toDescriptions(String value) {
        return JsonUtils.fromJson(value, new TypeToken<List<String>>(){}.getType() );
    }

    @TypeConverter
    public static String toDescriptionsStr(List<String> descriptions) {
        return JsonUtils.toJson(descriptions);
    }

    /**
     * Reads back the tabs column written by toTabStr as a map with string keys and string values.
     */
    @TypeConverter
    public static Map<String, String> toTabs(String value) {
        return JsonUtils.fromJson(value, new TypeToken<Map<String, String>>(){}.getType());
    }

    @TypeConverter
    public static String toTabStr(Map<String, String> tabs) {
        return JsonUtils.toJson(tabs);
    }


    /**
     * Href is not generic, so the TypeToken here carries the same type information as Href's class
     * literal.
     */
    @TypeConverter
    public static Href toHref(String value) {
        return JsonUtils.fromJson(value, new TypeToken<Href>(){}.getType() );
    }

    @TypeConverter
    public static String toHrefStr(Href href) {
        return JsonUtils.toJson(href);
    }
}
