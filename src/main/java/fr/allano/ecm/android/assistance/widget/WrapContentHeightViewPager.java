/*
 * A ViewPager whose height follows its first child unless it is given an exact height.
 */
package fr.allano.ecm.android.assistance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the first child is measured, so other pages do not affect the height.
        View firstChild = getChildAt(0);
        if (firstChild != null) {
            // The child is measured with the pager's own specs, so under AT_MOST it cannot grow
            // taller than the pager's limit.
            firstChild.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int height = measureHeight(heightMeasureSpec, firstChild);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private int measureHeight(int measureSpec, View view) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // For example, EXACTLY 800 gives 800, AT_MOST 800 with a 500px child gives 500, and
        // UNSPECIFIED gives the child's 500. With no child, the non-exact modes give 0.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int childHeight = view != null ? view.getMeasuredHeight() : 0;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(childHeight, specSize);
            } else {
                result = childHeight;
            }
        }
        return result;
    }
}
