/*
 * Hides the IMBull view through NavigationUtils while a nested scroll moves down and shows it
 * again while the scroll moves up.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import fr.allano.ecm.android.ecm.utils.NavigationUtils;

public class IMBullScrollObserver implements NestedScrollView.OnScrollChangeListener {

    private AppCompatActivity activity;

    public IMBullScrollObserver(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A five-pixel dead band ignores jitter: from 100 to 105 nothing changes, while 106 hides
        // the view and 94 shows it.
        if (scrollY > oldScrollY + 5) {
            NavigationUtils.setIMBullVisibility(activity, View.INVISIBLE);
        }
        else
        if (scrollY < oldScrollY - 5) {
            NavigationUtils.setIMBullVisibility(activity, View.VISIBLE);
        }
    }
}
