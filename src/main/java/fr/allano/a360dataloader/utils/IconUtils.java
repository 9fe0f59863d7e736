package fr.allano.a360dataloader.utils;

import android.content.Context;

/**
 * The drawable of an icon named by the configuration, 0 when there is none.
 */
public class IconUtils {

    public static int getIconResource(Context context, String icon) {
        return ResourceUtils.getDrawableId(context, icon);
    }
}
