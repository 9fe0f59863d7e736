/*
 * A ScrollView that passes every scroll change to one optional listener, together with the new and
 * old offsets.
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import fr.allano.ecm.android.ecm.modules.home.utils.ScrollViewListener;

/**
 * extension de la scrollview standard qui notifie un listener des changements de defilement
 */
public class ScrollViewExt extends ScrollView {

    /**
     * Null until setScrollViewListener is called; passing null stops the notifications.
     */
    private ScrollViewListener scrollViewListener = null;

    public ScrollViewExt(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the change first, then the listener receives the same offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollViewListener != null) {
            this.scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
