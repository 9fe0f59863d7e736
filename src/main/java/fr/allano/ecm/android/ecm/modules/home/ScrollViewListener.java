/*
 * Callback for scroll changes of a ScrollViewExt, giving the new and old offsets.
 */
package fr.allano.ecm.android.ecm.modules.home;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);

}
