package app.tracking.listeners;

import android.widget.RadioGroup;

import java.lang.reflect.Field;

/**
 * Finds the checked-change listener that a radio group holds, so a capture listener bound to the
 * group can pass each change on to it.
 */
public abstract class RadioGroupTracker {

    /** The group's own checked-change listener, or null when it has none or it can't be read. */
    public static Object forGroup(RadioGroup group) {
        Field field = BaseTrackingListener.findDeclaredField(RadioGroup.class, "mOnCheckedChangeListener");
        if (field == null) {
            return null;
        }
        try {
            field.setAccessible(true);
            return field.get(group);
        } catch (Exception e) {
            return null;
        }
    }
}
