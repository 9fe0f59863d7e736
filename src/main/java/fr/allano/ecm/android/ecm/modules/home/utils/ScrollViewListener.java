/*
 * Callback contract for scroll position changes of a ScrollViewExt, passing new and previous
 * offsets.
 */
package fr.allano.ecm.android.ecm.modules.home.utils;

import fr.allano.ecm.android.ecm.modules.home.ScrollViewExt;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);

}
