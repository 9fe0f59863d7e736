package fr.allano.a360dataloader.utils;

import com.google.gson.Gson;

import fr.allano.a360dataloader.objetjson.HRef;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON reading and writing with Gson, and the links of the API's objects.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Readies an object to be written as a request body: Gson writes the objects of the app as they are.
     */
    public static void prepare(Object object) {
    }

    /**
     * The href of the link named rel, null when there is none.
     */
    public static String getHref(Map<String, HRef> links, String rel) {
        HRef link = links != null ? links.get(rel) : null;
        return link != null ? link.href : null;
    }
}
