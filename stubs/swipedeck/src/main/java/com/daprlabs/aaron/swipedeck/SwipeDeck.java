/* Stand-in for the card deck view com.daprlabs.aaron.swipedeck, which no registry serves (README: stubs). */
package com.daprlabs.aaron.swipedeck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A deck of cards from an adapter, the top one shown. A card swiped left or right goes away and
 * the callback hears which; the last swiped card can come back. While a card leaves, the image of
 * its side shows over it.
 */
public class SwipeDeck extends FrameLayout {

    /** How far a card turns as it leaves, in degrees. */
    public float ROTATION_DEGREES = 15f;

    public interface SwipeDeckCallback {
        void cardSwipedLeft(long position);

        void cardSwipedRight(long position);
    }

    private Adapter adapter;
    private SwipeDeckCallback callback;
    private int top = 0;
    private int leftImage;
    private int rightImage;

    public SwipeDeck(Context context) {
        super(context);
    }

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        top = 0;
        showTop();
    }

    public void setCallback(SwipeDeckCallback callback) {
        this.callback = callback;
    }

    public void setLeftImage(int imageResource) {
        leftImage = imageResource;
    }

    public void setRightImage(int imageResource) {
        rightImage = imageResource;
    }

    public void swipeTopCardLeft(int duration) {
        swipe(false, duration);
    }

    public void swipeTopCardRight(int duration) {
        swipe(true, duration);
    }

    /**
     * Brings back the card swiped last, if any.
     */
    public void unSwipeCard() {
        if (top > 0) {
            top--;
            showTop();
        }
    }

    private void swipe(boolean right, int duration) {
        if (adapter == null || top >= adapter.getCount()) {
            return;
        }
        final long position = adapter.getItemId(top);
        View card = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        int image = right ? rightImage : leftImage;
        if (card != null && image != 0) {
            ImageView mark = new ImageView(getContext());
            mark.setImageResource(image);
            addView(mark);
        }
        if (card != null) {
            card.animate().rotation(right ? ROTATION_DEGREES : -ROTATION_DEGREES)
                    .translationX(right ? getWidth() : -getWidth()).setDuration(duration).start();
        }
        top++;
        postDelayed(this::showTop, duration);
        if (callback != null) {
            if (right) {
                callback.cardSwipedRight(position);
            } else {
                callback.cardSwipedLeft(position);
            }
        }
    }

    private void showTop() {
        removeAllViews();
        if (adapter != null && top < adapter.getCount()) {
            addView(adapter.getView(top, null, this));
        }
    }
}
