package fr.allano.ecm.android;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * A spinner's selection as the platform makes it: Robolectric's own shadow tells the selection listener at once and
 * without the row's view, which the app's line selectors read; the platform tells it once the spinner is laid out.
 * Set for every test in robolectric.properties.
 */
@Implements(AbsSpinner.class)
public class PlainSpinner extends ShadowAdapterView {
    @RealObject
    private AbsSpinner real;

    @ForType(value = AbsSpinner.class, direct = true)
    interface Platform {
        @Direct
        void setSelection(int position);
    }

    @Implementation
    protected void setSelection(int position) {
        Reflector.reflector(Platform.class, real).setSelection(position);
    }
}
