/*
 * Null-tolerant helpers for a ViewPager. size returns 0 when the pager or its adapter is null, and
 * onNavigateTo moves only to positions that exist.
 */
package fr.allano.ecm.android.ecm.utils;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerUtils {

    public static boolean isNotEmpty(ViewPager mViewPager) {
        return size(mViewPager) > 0;
    }

    public static void onNavigateTo(ViewPager viewPager, Integer position) {
        if (position != null) {
            if (isNotEmpty(viewPager)) {
                // With 3 pages, positions 0 to 2 are accepted; 3 or -1 are ignored silently.
                if (position >= 0 && position < size(viewPager)) {
                    viewPager.setCurrentItem(position);
                }
            }
        }
    }
    
    public static int size(ViewPager mViewPager) {
        if (mViewPager != null) {
            if (mViewPager.getAdapter() != null) {
                return mViewPager.getAdapter().getCount();
            }
        }
        return 0;
    }
}
