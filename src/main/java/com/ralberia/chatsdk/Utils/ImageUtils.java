package com.ralberia.chatsdk.Utils;

/** Sizes of the images that messages carry: the message text ends with "<width>x<height>". */
public class ImageUtils {
    /** "640x480" gives {640, 480}. */
    public static int[] getDimentionsFromString(String dimensions) {
        String[] parts = dimensions.trim().split("x");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    /** The size scaled to the given width, the ratio kept: {640, 480} at 320 gives {320, 240}. */
    public static int[] calcNewImageSize(int[] dimensions, int maxWidth) {
        if (dimensions[0] == 0) return dimensions;
        return new int[]{maxWidth, dimensions[1] * maxWidth / dimensions[0]};
    }
}
