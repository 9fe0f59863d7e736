// Stand-in for the page dots library (com.rd), which no registry serves (README, Stand-ins).
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.AnimationType;
import com.rd.animation.ValueAnimation;

/**
 * Stand-in (stubs/pageindicatorview): one dot a page of a ViewPager, the selected one dark; while the pages
 * scroll, the selected dot moves to the next by the chosen animation.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ValueAnimation.UpdateListener {
    private static final int SELECTED_COLOR = 0xFF424242;
    private static final int UNSELECTED_COLOR = 0xFFBDBDBD;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int radius;
    private final int padding;
    private final ValueAnimation animation = new ValueAnimation(this);
    private AnimationType animationType = AnimationType.NONE;
    private ViewPager viewPager;
    private int selected;
    private boolean scrolling;
    private int leftX;
    private int rightX;
    private int height;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = Math.round(4 * density);
        padding = Math.round(8 * density);
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            selected = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getSelection() {
        return selected;
    }

    private int dotX(int position) {
        return getPaddingLeft() + radius + position * (2 * radius + padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int width = count == 0 ? 0 : count * 2 * radius + (count - 1) * padding;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * radius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int y = getPaddingTop() + radius;
        for (int i = 0; i < getCount(); i++) {
            paint.setColor(UNSELECTED_COLOR);
            canvas.drawCircle(dotX(i), y, radius, paint);
        }
        paint.setColor(SELECTED_COLOR);
        if (scrolling && animationType != AnimationType.NONE) {
            rect.set(leftX, y - height / 2f, rightX, y + height / 2f);
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else if (selected < getCount()) {
            canvas.drawCircle(dotX(selected), y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrolling = positionOffset > 0 && position + 1 < getCount();
        if (scrolling) {
            height = 2 * radius;
            if (animationType == AnimationType.THIN_WORM) {
                animation.thinWorm().with(dotX(position), dotX(position + 1), radius, true).progress(positionOffset);
            } else if (animationType == AnimationType.WORM) {
                animation.worm().with(dotX(position), dotX(position + 1), radius, true).progress(positionOffset);
            }
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrolling = false;
            invalidate();
        }
    }

    @Override
    public void onWormAnimationUpdated(int leftX, int rightX) {
        this.leftX = leftX;
        this.rightX = rightX;
    }

    @Override
    public void onThinWormAnimationUpdated(int leftX, int rightX, int height) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.height = height;
    }
}
