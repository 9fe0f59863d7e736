/*
 * Wraps nullable boxed numbers and strings into value messages built through their builders. Null
 * input returns null rather than a message.
 */
package app.kpi3;

import com.v3d.android.library.mscore.passive_information.PassiveIntValue;
import com.v3d.android.library.mscore.passive_information.PassiveLongValue;
import com.v3d.android.library.mscore.passive_information.TextValue;

public abstract class ProtoWrappers {

    public static PassiveIntValue wrapInteger(Integer value) {
        if (value != null) {
            // Unboxing is reached only after the null check, so it cannot throw here.
            return (PassiveIntValue) PassiveIntValue.newBuilder().setValue(value.intValue()).build();
        }
        return null;
    }

    public static PassiveLongValue wrapLong(Long value) {
        if (value != null) {
            return (PassiveLongValue) PassiveLongValue.newBuilder().setValue(value.longValue()).build();
        }
        return null;
    }

    public static TextValue wrapString(String value) {
        if (value != null) {
            return (TextValue) TextValue.newBuilder().setValue(value).build();
        }
        return null;
    }
}
