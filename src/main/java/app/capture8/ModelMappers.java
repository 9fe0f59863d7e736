/*
 * Converts a TrackDirective into a CaptureActivityPoint by parsing its id into an ElementName
 * through ValueParsers and converting its path with TraceConversions; a null directive or id maps
 * to null rather than failing.
 */
package app.capture8;

import analytics.event.TrackDirective;
import app.model2.TraceConversions;

public abstract class ModelMappers {
    public static final CaptureActivityPoint toModel(TrackDirective trackDirective) {
        return trackDirective != null ? new CaptureActivityPoint(parseNullable(trackDirective.getId()), TraceConversions.toHostOrNull(trackDirective.getPath()), null) : null;
    }

    public static final ElementName parseNullable(String str) {
        if (str != null) {
            return ValueParsers.parse(str);
        }
        return null;
    }
}
