/*
 * Turns a latitude and longitude into a quadkey string at a given zoom: the point is projected to
 * Mercator pixels, grouped into 256-pixel tiles, and the tile's x and y bits are interleaved, one
 * digit per level.
 */
package app.kpi3;

import android.location.Location;

public abstract class TileUtils {
    /**
     * Example at zoom 1 for (0, 0): both coordinates map to pixel 256 on a 512-pixel map, giving
     * tile (1, 1) and quadkey "3". Zoom 0 gives an empty string.
     */
    public static String latLonToQuadKey(double lat, double lng, int zoom) {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);

        return tileToQuadKey(pixelToTile(latLonToTile(location, zoom)));
    }

    private static PixelPoint latLonToTile(Location l, int zoom) {
        // Clamping latitude keeps sinLatitude away from ±1, where the logarithm below would be
        // infinite.
        double latitude = clip(l.getLatitude(), -85.05112878d, 85.05112878d);
        double longitude = clip(l.getLongitude(), -180.0d, 180.0d);
        double sinLatitude = Math.sin((latitude * 3.141592653589793d) / 180.0d);
        double normalizedY = 0.5d - (Math.log((sinLatitude + 1.0d) / (1.0d - sinLatitude)) / 12.566370614359172d);
        longitude = (longitude + 180) / 360;
        long mapSize = tileSize(zoom);
        // Pixels are clipped to the last pixel, so a longitude of exactly 180 stays on the map;
        // the int cast then truncates.
        double pixelX = clip(longitude * ((double) mapSize) + 0.5d, 0.0d, (double) (mapSize - 1));
        double pixelY = clip((normalizedY * ((double) mapSize)) + 0.5d, 0.0d, (double) (mapSize - 1));
        return new PixelPoint((int) pixelX, (int) pixelY, zoom);
    }

    private static long tileSize(int mapZoom) {
        return ((long) 256) << mapZoom;
    }

    private static double clip(double n, double minValue, double maxValue) {
        return Math.min(Math.max(n, minValue), maxValue);
    }

    private static TileCoord pixelToTile(PixelPoint pixel) {
        return new TileCoord(pixel.x / 256, pixel.y / 256, pixel.zoom);
    }

    // Each digit combines one bit of x (worth 1) and one bit of y (worth 2).
    private static String tileToQuadKey(TileCoord tile) {
        StringBuilder quadKey = new StringBuilder(23);
        for (int level = tile.zoom; level > 0; level--) {
            // 48 is the character code of '0', so digits run from '0' to '3', with the most
            // significant bit first.
            int digit = 48;
            int mask = 1 << (level - 1);
            if ((tile.x & mask) != 0) {
                digit++;
            }
            if ((mask & tile.y) != 0) {
                digit += 2;
            }
            quadKey.append((char) digit);
        }
        return quadKey.toString();
    }

    static class PixelPoint {
        public final int zoom;
        public int x;
        public int y;

        public PixelPoint(int pixelX, int pixelY, int zoom) {
            this.x = pixelX;
            this.y = pixelY;
            this.zoom = zoom;
        }
    }

    static class TileCoord extends PixelPoint {
        public TileCoord(int x, int y, int zoom) {
            super(x, y, zoom);
        }
    }

}
