/*
 * Converts an analytics Capture into a CaptureAttributePoint field by field. Small static mappers
 * handle each field and turn nulls into null, zero or fixed defaults.
 */
package app.effects;

import analytics.event.Capture;
import analytics.event.SourceKind;
import app.model2.TraceConversionsKt;

public abstract class ElementMapper {
    /**
     * A null capture yields null; otherwise each field is mapped independently, and the path is
     * reduced with TraceConversionsKt.toHostOrNull.
     */
    public static final CaptureAttributePoint toElement(Capture capture) {
        if (capture != null) {
            return new CaptureAttributePoint(
                    toLogSink(capture.getId()),
                    toPlainText(capture.getElementAttributeName()),
                    toKind(capture.getElementType()),
                    toIdentifier(capture.getElementName()),
                    TraceConversionsKt.toHostOrNull(capture.getPath()),
                    toLevel(capture.getDelay()),
                    toType(capture.getSourceKind()),
                    toAction(capture.getTriggerType())
            );
        }
        return null;
    }

    public static final PointId toLogSink(String id) {
        return id != null ? PointId.Companion.of(id) : null;
    }

    /**
     * A missing delay becomes 0, otherwise the boxed value is unboxed; example: null gives 0, 250
     * gives 250.
     */
    public static final int toLevel(Integer delay) {
        return delay != null
                ? delay
                : 0;
    }

    public static final String toPlainText(String text) {
        return text;
    }

    public static final String toIdentifier(String id) {
        return id;
    }

    public static final FormElementType toKind(String type) {
        // Looks the value up by name; only a null type short-circuits to null.
        return type != null ? FormElementType.valueOf(type) : null;
    }

    public static final TriggerType toAction(analytics.event.TriggerType action) {
        // Maps by constant name from the analytics enum to the app enum; a null action falls back
        // to ON_CLICK.
        if (action != null) {
            String name = action.name();
            TriggerType value = name != null ? TriggerType.valueOf(name) : null;
            return value != null ? value : TriggerType.ON_CLICK;
        }
        return TriggerType.ON_CLICK;
    }

    public static final CaptureSource toType(SourceKind type) {
        // Uses the same name-based mapping as toAction, with TEXT as the fallback for a null
        // source kind.
        if (type != null) {
            String name = type.name();
            CaptureSource value = name != null ? CaptureSource.valueOf(name) : null;
            return value != null ? value : CaptureSource.TEXT;
        }
        return CaptureSource.TEXT;
    }
}
