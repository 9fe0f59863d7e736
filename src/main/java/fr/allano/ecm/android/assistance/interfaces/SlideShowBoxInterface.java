/*
 * Callbacks reporting whether a touch landed on the box or not.
 */
package fr.allano.ecm.android.assistance.interfaces;

public interface SlideShowBoxInterface {
    void onTouchIsNOTTheBox();

    void onTouchIsTheBox();
}
