package fr.allano.a360dataloader.utils;

import android.content.Context;

/**
 * The app's drawables by their names, 0 when there is none.
 */
public class ResourceUtils {

    public static int getDrawableId(Context context, String name) {
        if (context == null || StringUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getResourceId(Context context, String name) {
        return getDrawableId(context, name);
    }
}
